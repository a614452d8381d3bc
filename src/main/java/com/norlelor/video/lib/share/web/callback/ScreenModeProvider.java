package com.norlelor.video.lib.share.web.callback;

import com.norlelor.sdk.player.ScreenMode;

/** The page's embedded player's screen mode, as the page's activity knows it. */
public interface ScreenModeProvider {
    ScreenMode getScreenMode();
}
