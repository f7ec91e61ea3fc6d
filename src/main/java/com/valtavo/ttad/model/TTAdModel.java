/*
 * Holds the settings for one ad request: an orientation, a list of reward entries and a user id,
 * each set and read through plain accessors with no checks.
 */
package com.valtavo.ttad.model;

import java.util.List;

public class TTAdModel {
    private int orientation = 0; //广告方向 默认 0
    private List<String> rewarded; //奖励内容
    private String userId; //用户id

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
        // Prints all three fields, quoting only the user id; a null list or id shows as null.
        return "TTAdModel{" +
                "orientation=" + orientation +
                ", rewarded=" + rewarded +
                ", userId='" + userId + '\'' +
                '}';
    }
}
