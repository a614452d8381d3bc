package com.norlelor.video.app.tob.auth.model;

/**
 * Answer of one device-auth request, parsed with fastjson; code is checked by DeviceAuthTask.
 */
public class DeviceAuthSvcCodesData {
    public String code;
    public String description;

    @Override
    public String toString() {
        return "DeviceAuthSvcCodesData{code=" + code + ", description=" + description + "}";
    }
}
