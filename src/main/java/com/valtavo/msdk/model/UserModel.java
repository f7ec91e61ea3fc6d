/*
 * Holds one account's tokens, flags and credentials, bound to JSON keys through its setter and
 * getter names. String getters give "" for absent values, and the boolean flags default to false.
 * is_newuser() and is_report() are not bean-style getter names, so they carry @JSONField to be
 * written under is_newuser and is_report. isIs_next_retain and isIs_login_report follow the bean
 * rule for a boolean field, so they map to is_next_retain and is_login_report without annotations.
 */
package com.valtavo.msdk.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Logged-in account, parsed from the userentity of a login reply. The client adds username and
 * password itself, and the account list is saved and read back as JSON with the same keys.
 */
public class UserModel extends BaseModel {
    private String openid;
    private String accessToken;
    private String sign;
    private String times;
    private boolean is_newuser;
    private boolean is_report;
    private boolean is_next_retain;
    private boolean is_login_report;
    private String phone;
    private String username;
    /**
     * getPassword is a bean getter, so the password is written along with the other fields when
     * the model is serialized; only toString leaves it out.
     */
    private String password;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Binds the key "accesstoken" to the camel-case field; the getter carries the same name, so a
     * saved account list reads back into this field.
     */
    @JSONField(name = "accesstoken")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setIs_newuser(boolean is_newuser) {
        this.is_newuser = is_newuser;
    }

    public void setIs_report(boolean is_report) {
        this.is_report = is_report;
    }

    public void setIs_next_retain(boolean is_next_retain) {
        this.is_next_retain = is_next_retain;
    }

    public void setIs_login_report(boolean is_login_report) {
        this.is_login_report = is_login_report;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOpenid() {
        return retString(openid);
    }

    @JSONField(name = "accesstoken")
    public String getAccessToken() {
        return retString(accessToken);
    }

    public String getSign() {
        return retString(sign);
    }

    public String getTimes() {
        return retString(times);
    }

    /**
     * The account was created by this login.
     */
    @JSONField(name = "is_newuser")
    public boolean is_newuser() {
        return is_newuser;
    }

    /**
     * Media attribution reports are sent for this user.
     */
    @JSONField(name = "is_report")
    public boolean is_report() {
        return is_report;
    }

    public boolean isIs_next_retain() {
        return is_next_retain;
    }

    public boolean isIs_login_report() {
        return is_login_report;
    }

    public String getPhone() {
        return retString(phone);
    }

    public String getUsername() {
        return retString(username);
    }

    public String getPassword() {
        return retString(password);
    }

    /**
     * The password is left out of the log text.
     */
    @Override
    public String toString() {
        // Prints the raw fields, so an absent value shows as "null" rather than the "" the getters
        // give; the access token and sign do appear here.
        return "UserModel{" +
                "openid='" + openid + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", sign='" + sign + '\'' +
                ", times='" + times + '\'' +
                ", is_newuser=" + is_newuser +
                ", is_report=" + is_report +
                ", is_next_retain=" + is_next_retain +
                ", is_login_report=" + is_login_report +
                ", phone='" + phone + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
