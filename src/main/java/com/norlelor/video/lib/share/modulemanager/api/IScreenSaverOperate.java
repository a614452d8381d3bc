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

    /** Starts the screen saver's idle count from the home page (HomeScreenSaverHelper's param). */
    void StartSS(android.os.Bundle startParam);

    /** Drops the screen saver's reference to the activity it shows over. */
    void cleanReference();

    /** Deletes the screen saver's downloaded temporary images. */
    void clearScreensaverTempFiles();

    /** Lets the screen saver come (or keeps it away, e.g. while a video plays); reason names the caller. */
    void setScreenSaverEnable(boolean enable, String reason);
}
