package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "AndroidTV" module of Android TV builds: the home screen's recommendation notifications.
 */
@ModuleApi(name = "AndroidTV")
public interface IAndroidTVApi extends IMMApi {
    void sendBroadcastToAndroidTV(Context context);

    void clearNotification();
}
