/*
 * Holds an identify_status integer and a birth string, and parcels them for Android. writeToParcel
 * and the Parcel constructor share one int-then-string layout.
 */
package com.valtavo.msdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthenticationModel extends BaseModel implements Parcelable {

    private int identify_status;
    private String birth;

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setIdentify_status(int identify_status) {
        this.identify_status = identify_status;
    }

    /**
     * Delegates to the protected Parcel constructor, so the read order lives in one place.
     */
    public static final Creator<AuthenticationModel> CREATOR = new Creator<AuthenticationModel>() {
        @Override
        public AuthenticationModel createFromParcel(Parcel in) {
            return new AuthenticationModel(in);
        }

        @Override
        public AuthenticationModel[] newArray(int size) {
            return new AuthenticationModel[size];
        }
    };

    public AuthenticationModel () {

    }

    public AuthenticationModel(int identify_status, String birth) {
        this.identify_status = identify_status;
        this.birth = birth;
    }

    /**
     * Must read the int before the string, mirroring writeToParcel; Parcel has no keys, so a
     * swapped order misreads both fields.
     */
    protected AuthenticationModel(Parcel in) {
        identify_status = in.readInt();
        birth = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(identify_status);
        dest.writeString(birth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Goes through retString, while getIdentify_status returns the raw int, which stays 0 until
     * set.
     */
    public String getBirth() {
        return retString(birth);
    }

    public int getIdentify_status() {
        return identify_status;
    }
}
