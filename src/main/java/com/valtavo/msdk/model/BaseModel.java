package com.valtavo.msdk.model;

/**
 * Base of the SDK models. String getters pass their field through retString, so they give "" and
 * never null for a value the server left out.
 */
public class BaseModel {

    public BaseModel() {
    }

    protected String retString(String value) {
        return value == null ? "" : value;
    }
}
