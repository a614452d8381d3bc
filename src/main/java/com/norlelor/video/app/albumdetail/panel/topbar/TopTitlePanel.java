package com.norlelor.video.app.albumdetail.panel.topbar;

import com.norlelor.sdk.player.ScreenMode;

/**
 * 详情页上方title panel
 */
public interface TopTitlePanel
{
    /**
     * 屏幕模式改变
     * @param screenMode
     *      屏幕模式
     */
    void onScreenModeChanged(final ScreenMode screenMode);

    /**
     * Called when the panel exits; the outside panel sends its buttons' block pingbacks here.
     */
    void release();
}
