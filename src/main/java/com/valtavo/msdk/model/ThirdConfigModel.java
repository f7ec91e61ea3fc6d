/*
 * Wraps a single TTAdBaseModel in the ttad field. Java serialization of this object also needs
 * that nested type to be Serializable, which it is.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;

public class ThirdConfigModel implements Serializable {

    private TTAdBaseModel ttad;

    public void setTtad(TTAdBaseModel ttad) {
        this.ttad = ttad;
    }

    public TTAdBaseModel getTtad() {
        return ttad;
    }

    @Override
    public String toString() {
        return "ThirdConfigModel{" +
                "ttad=" + ttad +
                '}';
    }
}
