/*
 * Holds an orientation number, a list of strings and a user ID. It is Serializable and does not
 * extend BaseModel. ThirdConfigModel keeps one of these in its ttad field. The rewarded list is
 * stored and returned by reference, so the caller and this object share the same list.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;
import java.util.List;

public class TTAdBaseModel implements Serializable {

    private int orientation;
    private List<String> rewarded;
    private String userId;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRewarded(List<String> rewarded) {
        this.rewarded = rewarded;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOrientation() {
        return orientation;
    }

    public List<String> getRewarded() {
        return rewarded;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "TTAdModel{" +
                "orientation=" + orientation +
                ", rewarded=" + rewarded +
                ", userId='" + userId + '\'' +
                '}';
    }
}
