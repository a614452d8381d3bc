package com.norlelor.video.app.player.business.controller.widget.views;

import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * One way of drawing the player's loading screen in its part of the shared loading layout
 * (NormalStrategy: full player, ImmersiveStrategy: the small window of an immersive detail page).
 */
public interface LoadingStrategy {
    void bind(LoadingViewApi loadingView);

    void show(boolean isVip);

    /** Hides the layout and calls the listener once it is hidden. */
    void hide(LoadingView.HideListener listener);

    boolean isShowing();

    /** Clears what the last show set, ready for the next one. */
    void reset();

    void setLoadingText(String text);

    void setSourceType(SourceType sourceType, IVideo video);

    void setVideoImage(Object videoImage);

    void switchScreen(GalaPlayerViewMode playerViewMode, boolean isFullScreen, float aspectRatio);

    void showSpeed(String speed);

    void hideSpeed();
}
