/*
 * Watches the player's state events from construction until release and keeps the last error that
 * got past the optional filter. getSdkError reports the kept error and onErrorClicked acts on it.
 * A start of the video or of an ad clears the kept error, so a click after playback resumes does
 * nothing. release unregisters the receiver and drops the context, after which clicks have no
 * effect.
 */
package com.norlelor.video.app.player.business.error;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.util.BiFilter;

/**
 * Keeps the current playback error of one player and posts it (as a SdkErrorWrapper) to the error
 * panel. An error the filter interrupts is dropped; a new start clears the error; clicking the
 * error replays the video.
 */
public class ErrorHelper {
    /**
     * The instance hash in the tag tells several players' logs apart.
     */
    private final String TAG = "ErrorHelper@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private final SourceType mSourceType;
    private final ErrorInfo mErrorInfo;
    private final BiFilter<IVideo, ISdkError> mErrorFilter;
    private ISdkError mSdkError;

    /**
     * Only ON_ERROR, ON_STARTED and ON_AD_STARTED are handled; every other state leaves the kept
     * error as it is.
     */
    private final EventReceiver<OnPlayerStateEvent> mPlayerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            if (event.getState() == OnPlayState.ON_ERROR) {
                handleError(event.getVideo(), event.getError());
            } else if (event.getState() == OnPlayState.ON_STARTED || event.getState() == OnPlayState.ON_AD_STARTED) {
                mSdkError = null;
            }
        }
    };

    /**
     * errorFilter may be null: then every error is kept.
     */
    public ErrorHelper(OverlayContext overlayContext, SourceType sourceType, ErrorInfo errorInfo, BiFilter<IVideo, ISdkError> errorFilter) {
        this.mOverlayContext = overlayContext;
        this.mSourceType = sourceType;
        this.mErrorInfo = errorInfo;
        this.mErrorFilter = errorFilter;
        // Events arrive only while this registration stands, and release removes it.
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.mPlayerStateReceiver);
    }

    private void handleError(IVideo video, ISdkError error) {
        // The filter runs before anything is stored, so an interrupted error neither replaces the
        // kept error nor reaches the panel, and any earlier error stays kept.
        if (this.mErrorFilter != null && this.mErrorFilter.shouldInterruptError(video, error)) {
            LogUtils.i(TAG, "handleError interrupted by filter, error=", error);
            return;
        }
        LogUtils.i(TAG, "handleError sourceType=", this.mSourceType, ", immersive=", this.mErrorInfo.isImmersive(), ", error=", error);
        // The error is stored first, so getSdkError already returns it when the event is posted.
        this.mSdkError = error;
        this.mOverlayContext.postEvent(new SdkErrorWrapper(error));
    }

    public ISdkError getSdkError() {
        return this.mSdkError;
    }

    /**
     * Clicking a shown error plays the current video again.
     */
    public void onErrorClicked() {
        LogUtils.i(TAG, "onErrorClicked error=", this.mSdkError);
        // A replay needs a kept error and a live context. Clearing the error before replaying
        // means a second click gives no second replay until a new error arrives.
        if (this.mSdkError != null && this.mOverlayContext != null && !this.mOverlayContext.isReleased()) {
            this.mSdkError = null;
            this.mOverlayContext.getPlayerManager().replay();
        }
    }

    public void clearError() {
        this.mSdkError = null;
    }

    /**
     * The null check makes a second release skip the unregister step.
     */
    public void release() {
        if (this.mOverlayContext != null) {
            this.mOverlayContext.unregisterReceiver(OnPlayerStateEvent.class, this.mPlayerStateReceiver);
            this.mOverlayContext = null;
        }
        this.mSdkError = null;
    }
}
