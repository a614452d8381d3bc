/*
 * Drives one RelativeLayout through the LoadingStrategy calls. show sets the background to opaque
 * or half-alpha black, depending on the bound LoadingViewApi, and makes the layout visible. hide
 * makes it GONE and calls the listener at once. updateText recomputes the shown text whenever
 * show, setLoadingText or setSourceType runs, so an explicit loading text wins over the video's
 * album name. switchScreen sets isFullScreen, which decides whether showSpeed makes the speed
 * visible. reset clears the stored text inputs and the speed; the text view itself is only
 * rewritten at the next update.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.gitvvideo.letv.R;

/**
 * The full player's loading screen: the loading text (the video's name unless a text is set) and
 * the download speed on black, or over the picture when the bound view asks for a translucent
 * loading. The speed only shows in full screen.
 */
public class NormalStrategy implements LoadingStrategy {
    /** Opaque black, and black at half alpha for a translucent loading. */
    private static final int COLOR_OPAQUE = 0xFF000000;
    private static final int COLOR_TRANSLUCENT = 0x80000000;

    /**
     * Built per instance from the runtime class name and identity hash, so a subclass such as
     * ImmersiveStrategy logs under its own name.
     */
    protected final String tag = "Player/Ui/" + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    protected final RelativeLayout layout;
    /**
     * Null until bind; show treats null as not translucent and uses opaque black.
     */
    protected LoadingViewApi loadingView;
    private final TextView textView;
    private final TextView speedView;
    protected IVideo video;
    private String loadingText;
    /**
     * Starts true, so the speed can show before any switchScreen call.
     */
    protected boolean isFullScreen = true;

    public NormalStrategy(RelativeLayout layout) {
        this.layout = layout;
        this.textView = (TextView) layout.findViewById(R.id.player_loading_text);
        this.speedView = (TextView) layout.findViewById(R.id.player_loading_speed);
    }

    @Override
    public void bind(LoadingViewApi loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void show(boolean isVip) {
        LogUtils.d(tag, "show() isVip=", isVip);
        // The translucent value 0x80000000 is black at alpha 128 of 255, so the picture shows
        // through at about half strength.
        layout.setBackgroundColor(loadingView != null && loadingView.isTranslucentLoading() ? COLOR_TRANSLUCENT : COLOR_OPAQUE);
        updateText();
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(LoadingView.HideListener listener) {
        LogUtils.d(tag, "hide()");
        // The listener is called synchronously right after the layout goes GONE; no animation is
        // waited on.
        layout.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public boolean isShowing() {
        return layout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reset() {
        video = null;
        loadingText = null;
        speedView.setText("");
        speedView.setVisibility(View.GONE);
    }

    @Override
    public void setLoadingText(String text) {
        loadingText = text;
        updateText();
    }

    @Override
    public void setSourceType(SourceType sourceType, IVideo video) {
        this.video = video;
        updateText();
    }

    /**
     * This layout draws no image; ImmersiveStrategy overrides this.
     */
    @Override
    public void setVideoImage(Object videoImage) {
    }

    @Override
    public void switchScreen(GalaPlayerViewMode playerViewMode, boolean isFullScreen, float aspectRatio) {
        this.isFullScreen = isFullScreen;
        // Leaving full screen hides a speed already shown. Returning to full screen does not show
        // it again until the next showSpeed.
        if (!isFullScreen) {
            speedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSpeed(String speed) {
        speedView.setText(speed);
        speedView.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideSpeed() {
        speedView.setVisibility(View.GONE);
    }

    private void updateText() {
        String text = loadingText;
        // Falls back to the album's getAlbumSubTvName value only when no text is set or it is
        // empty; for example, setLoadingText("") still shows the album name.
        if ((text == null || text.length() == 0) && video != null && video.getAlbum() != null) {
            text = video.getAlbum().getAlbumSubTvName();
        }
        // If both sources are null, the text view is set to an empty string.
        textView.setText(text == null ? "" : text);
    }
}
