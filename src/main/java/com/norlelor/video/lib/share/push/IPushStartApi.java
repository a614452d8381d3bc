package com.norlelor.video.lib.share.push;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * The IM push service (module "PushStart"): started once the app is up, restarted when the
 * account changes so that the connection follows the current user.
 */
@ModuleApi(name = "PushStart")
public interface IPushStartApi {
    void startPushService(Context context);

    void reStartImPush(Context context);
}
