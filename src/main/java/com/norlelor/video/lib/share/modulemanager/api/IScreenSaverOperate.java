package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * The screen saver (module "ScreenSaver"): whether it shows, hiding it, starting its idle count
 * again.
 */
@ModuleApi(name = "ScreenSaver")
public interface IScreenSaverOperate {
    boolean isShowScreenSaver();

    void hideScreenSaver();

    /** Starts the idle count again; reason names the caller for the log. */
    void reStart(String reason);

    /** Stops the screen saver for good (the app is exiting). */
    void stop();
}
