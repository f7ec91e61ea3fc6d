/*
 * Describes one menu entry with a name, a show flag, a base URL, two icons and a badge count,
 * parceled for Android in a fixed six-field layout. The CREATOR rebuilds an instance through the
 * protected Parcel constructor, and most string getters route through retString.
 */
package com.valtavo.msdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BallMenuModel extends BaseModel implements Parcelable {
    private String menu_name;
    private int is_show;
    private String base_url;
    private String icon;
    private int badge;
    private String selected_icon;

    public static final Creator<BallMenuModel> CREATOR = new Creator<BallMenuModel>() {
        @Override
        public BallMenuModel createFromParcel(Parcel in) {
            return new BallMenuModel(in);
        }

        @Override
        public BallMenuModel[] newArray(int size) {
            return new BallMenuModel[size];
        }
    };

    public BallMenuModel() {

    }

    /**
     * Reads string, int, string, string, int, string. This sequence must match writeToParcel field
     * for field, because Parcel has no keys and one mismatch shifts every following value.
     */
    protected BallMenuModel(Parcel in) {
        menu_name = in.readString();
        is_show = in.readInt();
        base_url = in.readString();
        icon = in.readString();
        badge = in.readInt();
        selected_icon = in.readString();
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setSelected_icon(String selected_icon) {
        this.selected_icon = selected_icon;
    }

    /**
     * The order of the writes here defines the layout that the Parcel constructor relies on; keep
     * the two in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menu_name);
        dest.writeInt(is_show);
        dest.writeString(base_url);
        dest.writeString(icon);
        dest.writeInt(badge);
        dest.writeString(selected_icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBadge() {
        return badge;
    }

    public String getBase_url() {
        return retString(base_url);
    }

    public String getIcon() {
        return retString(icon);
    }

    public int getIs_show() {
        return is_show;
    }

    public String getMenu_name() {
        return retString(menu_name);
    }

    /**
     * Returns the raw field, which is null until set, while the other string getters go through
     * retString.
     */
    public String getSelected_icon() {
        return selected_icon;
    }

    /**
     * Prints the raw fields rather than the getter results, so unset strings appear as null.
     */
    @Override
    public String toString() {
        return "BallMenuModel{" +
                "menu_name='" + menu_name + '\'' +
                ", is_show=" + is_show +
                ", base_url='" + base_url + '\'' +
                ", icon='" + icon + '\'' +
                ", badge=" + badge +
                ", selected_icon='" + selected_icon + '\'' +
                '}';
    }
}
