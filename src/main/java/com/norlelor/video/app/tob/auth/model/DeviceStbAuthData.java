package com.norlelor.video.app.tob.auth.model;

/**
 * Answer of one device-auth request, parsed with fastjson; code is checked by DeviceAuthTask.
 */
public class DeviceStbAuthData {
    public String code;
    public String description;
    public String openid;

    @Override
    public String toString() {
        return "DeviceStbAuthData{code=" + code + ", description=" + description + "}";
    }
}
