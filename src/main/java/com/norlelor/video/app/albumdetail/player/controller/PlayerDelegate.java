/*
 * Facade a detail screen uses over playback. It exposes the PlayerManager, routes key events and
 * voice actions, reports the screen mode, takes the detail panel, and sets which overlay controls
 * are visible.
 */
package com.norlelor.video.app.albumdetail.player.controller;

import android.view.KeyEvent;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.albumdetail.panel.DetailPanel;

import java.util.List;

public interface PlayerDelegate {
    PlayerManager getPlayerManager();
    boolean handleKeyEvent(KeyEvent event);
    List<AbsVoiceAction> filterVoiceActions(List<AbsVoiceAction> actions);
    ScreenMode getScreenMode();
    void setPanel(DetailPanel panel);
    void updateControls(boolean hideAll, boolean showCloudView, boolean showForceLoginView, boolean showVideoLoadingView, boolean forceHide);
    /**
     * Same as updateControls, with an extra showGalaxyView flag.
     */
    void updateControlsFull(boolean hideAll, boolean showCloudView, boolean showGalaxyView, boolean showForceLoginView, boolean showVideoLoadingView, boolean isForceHide);

    void startPlayback();
    void stopPlayback();
}
