/*
 * Holds an image string and a URL, and can be carried either as a Parcelable or through Java
 * serialization. Instead of calling a Parcel constructor, CREATOR fills a new instance directly,
 * reading image then url in the order writeToParcel writes them. Getters pass both values through
 * retString from BaseModel.
 */
package com.valtavo.msdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class QuitModel extends BaseModel implements Parcelable, Serializable {
    private String image;
    private String url;

    public QuitModel() {
    }

    public QuitModel(String image, String url) {
        this.image = image;
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(url);
    }

    public static final Creator<QuitModel> CREATOR = new Creator<QuitModel>() {
        @Override
        public QuitModel createFromParcel(Parcel source) {
            // The anonymous Creator can assign the private fields directly because it is nested
            // inside QuitModel.
            QuitModel quitModel = new QuitModel();
            quitModel.image = source.readString();
            quitModel.url = source.readString();
            return quitModel;
        }

        @Override
        public QuitModel[] newArray(int size) {
            return new QuitModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImage() {
        return retString(image);
    }

    public String getUrl() {
        return retString(url);
    }
}
