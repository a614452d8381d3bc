package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The share events of the AI-launcher builds (served by the "Voice" module there).
 */
@ModuleApi(name = "Voice")
public interface IAlLandeRelApi extends IMMApi {
    void notifyEvent(Context context, int event);

    /** Registers the receiver of the TV-guo (LandeRel) device's broadcasts. */
    void registerLandeRelReceiver();
}
