/*
 * Returns the trimmed cpuPart entry of the cloud device info, or N/A when that entry is empty, and
 * logs the value.
 */
package com.norlelor.video.app.epg.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.cloudconfig.CloudConfig;

public class CpuAndGpuInfo {
    private static final String TAG = "CpuAndGpuInfo";

    public static String getCpuName() {
        // AppMethodBeat.i and AppMethodBeat.o share the number 65823 and bracket the body, so any
        // added return needs its own o call before it.
        AppMethodBeat.i(65823);
        String deviceInfo = CloudConfig.get().getDeviceInfo("cpuPart");
        String cpuName = !StringUtils.isEmpty(deviceInfo) ? deviceInfo.trim() : "N/A";
        LogUtils.i(TAG, "cpuName = ", cpuName);
        AppMethodBeat.o(65823);
        return cpuName;
    }
}
