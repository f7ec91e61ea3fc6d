/*
 * Carries an alert text, an is_quit integer and an hour string, and passes them between Android
 * components as a Parcelable. It writes and reads the three fields in one fixed order.
 */
package com.valtavo.msdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AntiAddictionModel extends BaseModel implements Parcelable {
    private String alert_text;
    private int is_quit;
    private String hour;

    public void setAlert_text(String alert_text) {
        this.alert_text = alert_text;
    }

    public void setIs_quit(int is_quit) {
        this.is_quit = is_quit;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    /**
     * Reads string, int, string in exactly the order writeToParcel writes them. Adding or
     * reordering a field means changing both places together, or every later value is read from
     * the wrong slot.
     */
    public static final Creator<AntiAddictionModel> CREATOR = new Creator<AntiAddictionModel>() {
        @Override
        public AntiAddictionModel createFromParcel(Parcel source) {
            AntiAddictionModel antiAddictionModel = new AntiAddictionModel();
            antiAddictionModel.alert_text = source.readString();
            antiAddictionModel.is_quit = source.readInt();
            antiAddictionModel.hour = source.readString();
            return antiAddictionModel;
        }

        @Override
        public AntiAddictionModel[] newArray(int size) {
            return new AntiAddictionModel[size];
        }
    };

    public AntiAddictionModel () {

    }

    public AntiAddictionModel(String alert_text, int is_quit, String hour) {
        this.alert_text = alert_text;
        this.is_quit = is_quit;
        this.hour = hour;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alert_text);
        dest.writeInt(is_quit);
        dest.writeString(hour);
    }

    /**
     * 0 declares that the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes the value through retString from BaseModel, while getHour returns the raw field.
     */
    public String getAlert_text() {
        return retString(alert_text);
    }

    public String getHour() {
        return hour;
    }

    public int getIs_quit() {
        return is_quit;
    }
}
