package com.norlelor.video.app.pugc.api.internal;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * The PUGC module ("PUGCManager"): hands out the module's PugcManager.
 */
@ModuleApi(name = "PUGCManager")
public interface IMMPugc {
    PugcManager getPugcManager();
}
