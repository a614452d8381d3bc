/*
 * Looks up the screen saver module through ModuleManager and falls back to a shared do-nothing
 * implementation, so callers can use the result without a null check.
 */
package com.norlelor.video.lib.share.modulemanager.creator;

import com.norlelor.video.lib.share.modulemanager.api.IScreenSaverOperate;
import com.norlelor.video.module.v2.ModuleManager;

/**
 * Gives the screen saver module; in a build without one, a screen saver that never shows.
 */
public class ScreenSaverCreator {
    /**
     * Fallback whose isShowScreenSaver is always false and whose other methods do nothing; one
     * instance is shared by every caller.
     */
    private static final IScreenSaverOperate NONE = new IScreenSaverOperate() {
        @Override
        public boolean isShowScreenSaver() {
            return false;
        }

        @Override
        public void hideScreenSaver() {
        }

        @Override
        public void reStart(String reason) {
        }

        @Override
        public void stop() {
        }

        @Override
        public void StartSS(android.os.Bundle startParam) {
        }

        @Override
        public void cleanReference() {
        }

        @Override
        public void clearScreensaverTempFiles() {
        }

        @Override
        public void setScreenSaverEnable(boolean enable, String reason) {
        }
    };

    public static IScreenSaverOperate getIScreenSaver() {
        IScreenSaverOperate module = ModuleManager.getModule(IScreenSaverOperate.class);
        // A missing module (null from getModule) yields NONE, so the result is never null.
        return module != null ? module : NONE;
    }
}
