/*
 * Holds a title, a URL and an integer show flag, and carries them through Android Parcels.
 * writeToParcel writes title, is_show and url in that order, and the Parcel constructor reached
 * through CREATOR reads them back in the same order, so both sides must change together. String
 * getters pass through retString from BaseModel, while is_show is returned as stored.
 */
package com.valtavo.msdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PolicyModel extends BaseModel implements Parcelable {

    private String title;
    /**
     * Kept as an int rather than a boolean. No range is applied to it, so any int value
     * round-trips through the Parcel unchanged.
     */
    private int is_show;
    private String url;

    public PolicyModel() {
    }

    protected PolicyModel(Parcel in) {
        title = in.readString();
        is_show = in.readInt();
        url = in.readString();
    }

    public static final Creator<PolicyModel> CREATOR = new Creator<PolicyModel>() {
        @Override
        public PolicyModel createFromParcel(Parcel in) {
            return new PolicyModel(in);
        }

        @Override
        public PolicyModel[] newArray(int size) {
            return new PolicyModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(is_show);
        dest.writeString(url);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIs_show() {
        return is_show;
    }

    public String getTitle() {
        return retString(title);
    }

    public String getUrl() {
        return retString(url);
    }

    @Override
    public String toString() {
        return "PolicyModel{" +
                "title='" + title + '\'' +
                ", is_show=" + is_show +
                ", url='" + url + '\'' +
                '}';
    }
}
