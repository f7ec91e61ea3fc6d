/*
 * Carries one ball image. getUrl maps a null url to "" through retString, while width and height
 * are plain ints that read back as 0 when they were never set.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;

/**
 * One image of the dynamic ball: its url and its size in design px.
 */
public class DynamicMenuModel extends BaseModel implements Serializable {
    private String url;
    private int width;
    private int height;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return retString(url);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Prints the raw url field, so a missing url shows as "null" here but as "" from getUrl.
     */
    @Override
    public String toString() {
        return "DynamicMenuModel{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
