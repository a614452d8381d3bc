package com.norlelor.video.app.tob.model;

/**
 * The app store's answer to thirdAppVersion: msg ("success" when it worked) and one JSON string
 * per app version (see AppStoreDataModel).
 */
public class AppStoreModel {
    private String msg;
    private String[] data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}
