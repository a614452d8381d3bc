package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.share.push.pushservice.api.IMsgContent;

/**
 * Api of the push message module "Msg": the home page tells it when it is running and when its
 * other start-up dialogs are done; pushed messages arrive through onMessage.
 */
@ModuleApi(name = "Msg")
public interface IMsgApi {
    void setHomeActivityFlag(boolean isHomeActivityRunning, Context context);

    void onMessage(IMsgContent iMsgContent);

    void otherDialogCompleted();
}
