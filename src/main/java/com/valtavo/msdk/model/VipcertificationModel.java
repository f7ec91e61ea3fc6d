package com.valtavo.msdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the other Parcelable models here, this one does not extend BaseModel, and its getters
 * return fields as stored, except that an unset is_open reads as false.
 */
public class VipcertificationModel implements Parcelable {

    private String url;
    private String img;
    private String qq;
    private Boolean is_open;

    public VipcertificationModel() {
    }

    /**
     * This reads url, img, qq and is_open in the order writeToParcel writes them, so keep both sides in
     * step.
     */
    protected VipcertificationModel(Parcel in) {
        url = in.readString();
        img = in.readString();
        qq = in.readString();
        is_open = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<VipcertificationModel> CREATOR = new Creator<VipcertificationModel>() {
        @Override
        public VipcertificationModel createFromParcel(Parcel in) {
            return new VipcertificationModel(in);
        }

        @Override
        public VipcertificationModel[] newArray(int size) {
            return new VipcertificationModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(img);
        dest.writeString(qq);
        dest.writeValue(is_open);
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * The setter name has no underscore, unlike the field and isIs_open. Callers must use
     * setIsopen.
     */
    public void setIsopen(Boolean is_open) {
        this.is_open = is_open;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImg() {
        return img;
    }

    public String getQq() {
        return qq;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_open() {
        return is_open != null && is_open;
    }

    @Override
    public String toString() {
        // is_open is quoted like a string in this output, and a null value prints as 'null'.
        return "VipcertificationModel{" +
                "url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", qq='" + qq + '\'' +
                ", is_open='" + is_open + '\'' +
                '}';
    }
}
