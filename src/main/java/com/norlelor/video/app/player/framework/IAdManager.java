/*
 * Declares the ad controls the player framework uses: pause and paster ad display, access to the
 * ad view and listener, state queries, and forwarding of ad and key events. Ten of the thirteen
 * calls report their outcome as a boolean.
 */
package com.norlelor.video.app.player.framework;

import android.view.KeyEvent;
import android.view.View;

import com.norlelor.sdk.player.IAdController;

public interface IAdManager {
    void enablePauseAd(boolean enable);

    void setAdEventListener(IAdController.AdEventListener listener);

    View getAdView();

    boolean handleTrunkAdEvent(int eventType, Object data);

    boolean showPasterAd(boolean show);

    boolean hidePauseAd();

    boolean isAdTypeShowing(int adType);

    boolean isBriefAdPlaying();

    boolean isPauseAudioPlaying();

    boolean dispatchAdEvent(int event);

    boolean isAdLanding();

    boolean showMaxView(boolean show, boolean withAnimation);

    boolean dispatchKeyEvent(KeyEvent event);
}
