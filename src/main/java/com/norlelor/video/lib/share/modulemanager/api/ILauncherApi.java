package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "Launcher" module of operator launcher builds: told when the app is launched.
 */
@ModuleApi(name = "Launcher")
public interface ILauncherApi extends IMMApi {
    void appLaunch(boolean isLaunch);
}
