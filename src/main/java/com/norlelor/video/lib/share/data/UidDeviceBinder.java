package com.norlelor.video.lib.share.data;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * Reports that an account (uid) is signed in (type 1) on this device, as a pingback.
 */
public class UidDeviceBinder {
    public static void report(String uid, String deviceId, int type) {
        PingBackParams params = new PingBackParams();
        params.add("t", "11").add("ct", "uid_device").add("pu", uid).add("device_id", deviceId)
                .add("bind_type", String.valueOf(type));
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
