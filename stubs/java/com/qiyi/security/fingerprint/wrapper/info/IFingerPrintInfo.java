/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint.wrapper.info;

import android.content.Context;

import com.qiyi.security.fingerprint.constants.DfpServerUrlEnum;

/** What the app tells the SDK about the device and user. */
public interface IFingerPrintInfo {
    String getDeviceId(Context context);

    String getAuthCookie();

    String getUserId();

    boolean isTv();

    String getOaid(Context context);

    String getIqid(Context context);

    DfpServerUrlEnum getServerUrl();
}
