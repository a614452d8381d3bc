package com.norlelor.video.app.tob.auth.model;

/**
 * Answer of one device-auth request, parsed with fastjson; code is checked by DeviceAuthTask.
 */
public class DeviceSysAuthData {
    public String code;
    public String description;
    public String accessToken;

    @Override
    public String toString() {
        return "DeviceSysAuthData{code=" + code + ", description=" + description + "}";
    }
}
