package com.valtavo.ttad.model;

/**
 * Parameters of one rewarded ad request: code id, user id and video orientation.
 */
public class AdConfig {
    private String ad_id;       //广告位id
    private String user_id;     //用户id
    private int orientation;    //期望视频的播放方向

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getOrientation() {
        return orientation;
    }
}
