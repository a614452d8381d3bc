package com.norlelor.video.lib.share.web.data;

/**
 * A native event for the open web pages, posted on the data bus (e.g. "login_success" after a
 * quick login, so an H5 page can refresh its user state).
 */
public class WebNotifyData {
    private final String type;

    public WebNotifyData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "WebNotifyData{" + type + "}";
    }
}
