// Stand-in for the pool framework's PoolLoginInfo, which no registry serves: what the login check
// sends.
package com.sybevio.app.sdk.framework;

public class PoolLoginInfo {
    String token;
    String timestamp;
    String openId;
    String custom;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
