/*
 * Holds one config entry: device info, a free-text extra string and a Customcfg. It has plain
 * accessors and a toString that nests the other models' own toString output.
 */
package com.norlelor.video.app.tob.project;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

public class CustomModel implements Serializable {
    private DeviceInfoModel device_info;
    private String extra;
    private Customcfg config;

    public DeviceInfoModel getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfoModel device_info) {
        this.device_info = device_info;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Customcfg getConfig() {
        return config;
    }

    public void setConfig(Customcfg config) {
        this.config = config;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(38264);
        // device_info and extra are wrapped in single quotes but config is not, so a null extra
        // prints as extra='null' and a null config as config=null.
        String result = "CustomModel{" +
                "device_info='" + device_info + '\'' +
                ", extra='" + extra + '\'' +
                ", config=" + config +
                '}';
        AppMethodBeat.o(38264);
        return result;
    }
}
