/*
 * Holds the settings carried in ConfigModel's game_outer_config entry: an open URL, an image, a
 * width and height, an orientation and several int timings, as a Serializable bean.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;

public class GameConfigModel extends BaseModel implements Serializable {
    /**
     * The int fields duration, interval, width, height and close_time default to 0, and this class
     * attaches no unit to them.
     */
    private int duration;
    private String open_url;
    private String image;
    private int interval;
    private int width;
    private int height;
    private String orientation;
    private int close_time;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setClose_time(int close_time) {
        this.close_time = close_time;
    }

    public int getClose_time() {
        return close_time;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    /**
     * String getters route through retString; the int getters return the raw values.
     */
    public String getImage() {
        return retString(image);
    }

    public int getInterval() {
        return interval;
    }

    public String getOpen_url() {
        return retString(open_url);
    }

    public String getOrientation() {
        return retString(orientation);
    }

    public int getWidth() {
        return width;
    }

    /**
     * Prints the raw fields, so unset strings print as null whatever their getters return.
     */
    @Override
    public String toString() {
        return "GameConfigModel{" +
                "duration=" + duration +
                ", open_url='" + open_url + '\'' +
                ", image='" + image + '\'' +
                ", interval=" + interval +
                ", width=" + width +
                ", height=" + height +
                ", orientation='" + orientation + '\'' +
                ", close_time=" + close_time +
                '}';
    }
}
