/*
 * Shared player context that groups key and voice dispatch, touch and interaction state, the
 * current video with its index, and the visibility of controls and the panel, plus data loading
 * and the container view group.
 */
package com.norlelor.video.app.albumdetail.player.core;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

public interface PlayerContext {
    boolean dispatchKeyEvent(KeyEvent event);
    List<AbsVoiceAction> filterVoiceActions(List<AbsVoiceAction> actions);
    /**
     * Key handling is split into two queries by key code, apart from dispatching the full
     * KeyEvent.
     */
    boolean shouldInterceptKey(int keyCode);
    boolean isKeyCodeHandled(int keyCode);

    void refreshView();
    boolean isTouchEnabled();
    boolean isInteractionEnabled();


    IVideo getCurrentVideo();
    boolean matchesTag(String videoTag);
    int getCurrentIndex();
    void setCurrentVideo(IVideo video);

    void hideControls();
    void showControls();
    void hidePanel();
    void reloadData();
    boolean isDataLoading();
    boolean isFullScreen();
    boolean isPanelShowing();
    ViewGroup getContainer();


}
