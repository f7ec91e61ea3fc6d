/*
 * Holds a set of schedule strings, repeat and offset numbers, a text, a link, an update stamp and
 * an on/off flag, and carries them across Android Parcels. Values arrive through the ten-argument
 * constructor or the setters. writeToParcel flattens them in a fixed order, and CREATOR rebuilds
 * an instance through the Parcel constructor, which reads that same order back. String getters
 * pass each value through retString inherited from BaseModel, while the int and boolean getters
 * return fields directly. The ten-argument constructor leaves updated_at null and is_open false,
 * so those two can only be filled through their setters.
 */
package com.valtavo.msdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MarqueeModel extends BaseModel implements Parcelable {

    private String start_date;
    private String end_date;
    private String start_time;
    private String end_time;
    private int circle_times;
    private int interval;
    private int distance_y;
    private int distance_x;
    private String content;
    private String link;
    private String updated_at;
    /**
     * Travels through a Parcel as a single byte, 1 for true and 0 for false, because Parcel is
     * written here with writeByte rather than a boolean call.
     */
    private boolean is_open;

    public MarqueeModel() {
    }

    public MarqueeModel(String start_date, String end_date, String start_time, String end_time, int circle_times,
                        int interval, int distance_y, int distance_x, String content, String link) {
        this.start_date = start_date;
        this.end_date = end_date;
        this.start_time = start_time;
        this.end_time = end_time;
        this.circle_times = circle_times;
        this.interval = interval;
        this.distance_y = distance_y;
        this.distance_x = distance_x;
        this.content = content;
        this.link = link;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: four strings, four ints,
     * then content, link, updated_at and is_open. Changing, adding or moving a field on one side only
     * shifts every later value.
     */
    protected MarqueeModel(Parcel in) {
        start_date = in.readString();
        end_date = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        circle_times = in.readInt();
        interval = in.readInt();
        distance_y = in.readInt();
        distance_x = in.readInt();
        content = in.readString();
        link = in.readString();
        updated_at = in.readString();
        // Any nonzero byte reads back as true, and writeToParcel only ever writes 1 or 0.
        is_open = in.readByte() != 0;
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<MarqueeModel> CREATOR = new Creator<MarqueeModel>() {
        @Override
        public MarqueeModel createFromParcel(Parcel in) {
            return new MarqueeModel(in);
        }

        @Override
        public MarqueeModel[] newArray(int size) {
            // The returned array holds only nulls; the Parcel machinery fills its slots
            // afterwards.
            return new MarqueeModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeInt(circle_times);
        dest.writeInt(interval);
        dest.writeInt(distance_y);
        dest.writeInt(distance_x);
        dest.writeString(content);
        dest.writeString(link);
        dest.writeString(updated_at);
        dest.writeByte((byte) (is_open ? 1 : 0));
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setCircle_times(int circle_times) {
        this.circle_times = circle_times;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setDistance_y(int distance_y) {
        this.distance_y = distance_y;
    }

    public void setDistance_x(int distance_x) {
        this.distance_x = distance_x;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public int getCircle_times() {
        return circle_times;
    }

    public String getContent() {
        // The string getters go through retString, but toString below reads the raw fields, so its
        // output shows stored values without that step.
        return retString(content);
    }

    public int getDistance_x() {
        return distance_x;
    }

    public int getDistance_y() {
        return distance_y;
    }

    public String getEnd_date() {
        return retString(end_date);
    }

    public String getEnd_time() {
        return retString(end_time);
    }

    public int getInterval() {
        return interval;
    }

    public String getLink() {
        return retString(link);
    }

    public String getStart_date() {
        return retString(start_date);
    }

    public String getStart_time() {
        return retString(start_time);
    }

    public String getUpdated_at() {
        return retString(updated_at);
    }

    /**
     * An instance whose flag was never set, including one built with the ten-argument constructor,
     * reports false here.
     */
    public boolean isIs_open() {
        return is_open;
    }

    @Override
    public String toString() {
        return "MarqueeModel{" +
                "start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", circle_times=" + circle_times +
                ", interval=" + interval +
                ", distance_y=" + distance_y +
                ", distance_x=" + distance_x +
                ", content='" + content + '\'' +
                ", link='" + link + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", is_open=" + is_open +
                '}';
    }
}
