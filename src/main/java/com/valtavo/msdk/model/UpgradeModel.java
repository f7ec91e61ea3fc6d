/*
 * Fixes title, description and download url at construction and offers no setters; each getter
 * gives "" for a value that was passed as null.
 */
package com.valtavo.msdk.model;

/**
 * New version offered by the server.
 */
public class UpgradeModel extends BaseModel {
    private String title;
    private String description;
    private String downloadUrl;

    public UpgradeModel(String title, String description, String downloadUrl) {
        this.title = title;
        this.description = description;
        this.downloadUrl = downloadUrl;
    }

    public String getTitle() {
        return retString(title);
    }

    public String getDescription() {
        return retString(description);
    }

    public String getDownloadUrl() {
        return retString(downloadUrl);
    }
}
