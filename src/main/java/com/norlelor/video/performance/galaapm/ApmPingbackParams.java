package com.norlelor.video.performance.galaapm;

import android.os.Build;

import com.norlelor.video.apm.base.Apm;

import java.util.Map;

/**
 * The parameters every APM pingback carries: the APM version and the device.
 */
public class ApmPingbackParams {

    public static void append(Map<String, String> params) {
        params.put("apmv", Apm.VERSION);
        params.put("os", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
    }
}
