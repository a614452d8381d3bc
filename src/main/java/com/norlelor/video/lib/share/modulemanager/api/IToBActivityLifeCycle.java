package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IActivityLifeCycle2;

/**
 * The "ToBVoiceActivityLife" module: the activity lifecycle hooks of the ToB voice assistant.
 */
@ModuleApi(id = 1149239296, name = "ToBVoiceActivityLife")
public interface IToBActivityLifeCycle extends IMMApi {
    IActivityLifeCycle2 getActivityLifeCycle();
}
