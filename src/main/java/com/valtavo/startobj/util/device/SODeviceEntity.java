/*
 * A plain holder whose fields are package-private, so SODeviceUtils in the same package fills them
 * directly. Outside this package it can only be read, and the getters return each field as stored,
 * with no mapping of null to "".
 */
package com.valtavo.startobj.util.device;

/**
 * Device and app information filled by SODeviceUtils.acquireDeviceInfo. A value that could not
 * be read is "".
 */
public class SODeviceEntity {

    String manufacturer;
    String model;
    String serial;
    String macAddress;
    String imei1;
    String imei2;
    String meid1;
    String meid2;
    String network;
    /**
     * Text of the form "width*height,dpi,flag", e.g. "1080*2340,440,1", where the flag is 1
     * because 2340/1080 ≈ 2.17 is at least 1.9.
     */
    String screen;
    String androidID;
    String phone;
    /**
     * Stays 0 when the package info cannot be read.
     */
    int versionCode;
    String versionName;
    String packageName;
    /**
     * Longitude first, then latitude, joined by a comma.
     */
    String location;
    String OSVersionName;
    /**
     * The SDK level as text, e.g. "26", kept beside OSVersionName, which comes from
     * Build.VERSION.RELEASE.
     */
    String OSVersionCode;
    String kid;

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getSerial() {
        return serial;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public String getMeid1() {
        return meid1;
    }

    public String getMeid2() {
        return meid2;
    }

    public String getNetwork() {
        return network;
    }

    public String getScreen() {
        return screen;
    }

    public String getAndroidID() {
        return androidID;
    }

    public String getPhone() {
        return phone;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLocation() {
        return location;
    }

    public String getOSVersionName() {
        return OSVersionName;
    }

    public String getOSVersionCode() {
        return OSVersionCode;
    }

    public String getKid() {
        return kid;
    }
}
