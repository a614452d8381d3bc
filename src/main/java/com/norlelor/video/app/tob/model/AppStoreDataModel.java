package com.norlelor.video.app.tob.model;

/**
 * One app version in the app store: its version name and update text.
 */
public class AppStoreDataModel {
    private String verName;
    private String updateInfo;

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
