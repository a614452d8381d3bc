/*
 * Sends live watermark and live tag flags to the player when an ad first starts. A receiver
 * registered in the constructor listens for player state events and, on the first ad start, calls
 * initData. initData reads the current video and the live video from the video provider and
 * derives both flags. Only when the current video is live does it pass the flags to the player
 * through applyWatermarkParams. The overlay shows no view of its own: its show hooks are empty and
 * its tag name is null.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.os.Bundle;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class VideoMarkerOverlay extends Overlay {
    private IVideo currentVideo;
    /**
     * Taken from LiveVideoProvider when the provider is one; otherwise it is the provider's
     * current video.
     */
    private IVideo liveVideo;
    private boolean shouldShowLiveTag;
    private boolean shouldShowWatermark;
    private final EventReceiver<OnPlayerStateEvent> stateReceiver;

    public VideoMarkerOverlay(OverlayContext overlayContext) {
        super(overlayContext);
        AppMethodBeat.i(83262);
        this.stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
            @Override
            public void onReceive(OnPlayerStateEvent event) {
                AppMethodBeat.i(56724);
                handleEvent(event);
                AppMethodBeat.o(56724);
            }

            public void handleEvent(OnPlayerStateEvent event) {
                AppMethodBeat.i(56718);
                LogUtils.d("VideoMarkerOverlay", "receive OnPlayerStateEvent: ", event);
                switch (event.getState()) {
                    case  ON_AD_STARTED:
                        // Only the first start of an ad triggers initData; later starts and all
                        // other states are ignored.
                        if (event.isFirstStart()) {
                            VideoMarkerOverlay.this.initData();
                            break;
                        }
                        break;
                    default:
                        break;
                }
                AppMethodBeat.o(56718);
            }
        };
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.stateReceiver);
        AppMethodBeat.o(83262);
    }

    private void initData() {
        AppMethodBeat.i(83264);
        IVideoProvider videoProvider = this.context.getVideoProvider();
        this.currentVideo = videoProvider.getCurrent();
        if (videoProvider instanceof LiveVideoProvider) {
            this.liveVideo = ((LiveVideoProvider) videoProvider).getLiveVideo();
        } else {
            this.liveVideo = videoProvider.getCurrent();
        }
        // If either video is null, both flags keep their earlier values and nothing is sent to the
        // player.
        if (this.currentVideo == null || this.liveVideo == null) {
            LogUtils.e("VideoMarkerOverlay", "video is null!!! mCurrentVideo=", this.currentVideo, " mLiveVideo=", this.liveVideo);
            AppMethodBeat.o(83264);
            return;
        }
        LogUtils.d("VideoMarkerOverlay", "initData mLiveVideo=", this.liveVideo.toLiveStringBrief(), " mCurrentVideo=", this.currentVideo.toLiveStringBrief());
        // Both flags come from the live video, while the send condition below checks the current
        // video.
        this.shouldShowWatermark = this.liveVideo.isLiveShowWatermark();
        this.shouldShowLiveTag = VideoUtils.isLiveVideo(this.liveVideo);
        // A non-live current video still updates the flags, but nothing is sent.
        if (this.currentVideo.isLive()) {
            applyWatermarkParams();
        }
        AppMethodBeat.o(83264);
    }

    // Passes the watermark and live tag flags to the player.
    private void applyWatermarkParams() {
        AppMethodBeat.i(83266);
        Parameter invokeParam = Parameter.createInstance();
        invokeParam.setBoolean("b_show_live_water_mark", this.shouldShowWatermark);
        invokeParam.setBoolean("b_show_live_sample", this.shouldShowLiveTag);
        LogUtils.d("VideoMarkerOverlay", "invokeParam mShouldShowWatermark:", Boolean.valueOf(this.shouldShowWatermark), "; mShouldShowLiveTag:", Boolean.valueOf(this.shouldShowLiveTag));
        this.context.getPlayerManager().invokeOperation(1021, invokeParam);
        AppMethodBeat.o(83266);
    }

    @Override
    protected String getTagName(int flag) {
        return null;
    }

    @Override
    protected void onShowDetailed(int flag, Bundle bundle, boolean ignore, int animation) {
    }

    @Override
    protected void onShow2(int flag, Bundle bundle) {
    }
}
