/*
 * Holds one login announcement as plain text. The setters store values unchanged, and every getter
 * passes its field through retString, so a key the reply left out reads back as "" and never as
 * null. Nothing here parses or checks the values, so a caller must convert them itself.
 */
package com.valtavo.msdk.model;

/**
 * Login announcement (the notification of the login reply). type is "txt", "img" or "html";
 * can_close is "0" or "1"; width and height are dp as strings.
 */
public class AnnouncementModel extends BaseModel {
    private String type;
    private String title;
    private String content;
    private String can_close;
    private String url;
    private String image;
    /**
     * Kept as text, so the caller turns "300" into a number and then into px itself; a missing
     * width reads back as "", which Integer.parseInt would reject.
     */
    private String width;
    private String height;

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCan_close(String can_close) {
        this.can_close = can_close;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getType() {
        return retString(type);
    }

    public String getTitle() {
        return retString(title);
    }

    public String getContent() {
        return retString(content);
    }

    public String getCan_close() {
        return retString(can_close);
    }

    public String getUrl() {
        return retString(url);
    }

    public String getImage() {
        return retString(image);
    }

    public String getWidth() {
        return retString(width);
    }

    public String getHeight() {
        return retString(height);
    }
}
