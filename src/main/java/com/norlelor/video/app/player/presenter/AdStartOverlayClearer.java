/*
 * Clears whatever overlay is showing when an ad starts playing. The constructor registers the
 * state receiver with the overlay context, so clearing is active as soon as an instance exists.
 * Whether to clear depends only on the event: its state, first-start flag, video source and ad
 * type.
 */
package com.norlelor.video.app.player.presenter;

import com.norlelor.video.app.player.business.controller.overlay.ContentAdUtils;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.share.sdk.player.VideoSource;

/**
 * 广告开始播放时清除正在显示的覆盖层
 */
final class AdStartOverlayClearer {
    private final OverlayContext overlayContext;
    private final EventReceiver<OnPlayerStateEvent> stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            handleAdStarted(event);
        }

        public void handleAdStarted(OnPlayerStateEvent event) {
            if (event.getState() == OnPlayState.ON_AD_STARTED) {
                int adType = event.getAdType();
                // A first start clears only when the video is not an INSERT source. Ad types 2, 12
                // and 10, and any type ContentAdUtils accepts as a content ad, clear on every ad
                // start, not only the first.
                if ((event.isFirstStart() && event.getVideo().getVideoSource() != VideoSource.INSERT) // 首次开始且非插播视频
                    || adType == 2
                    || adType == 12
                    || adType == 10
                    || ContentAdUtils.isContentAdType(adType)) {
                    overlayContext.clearShowingOverlay();
                }
            }
        }
    };

    AdStartOverlayClearer(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
        overlayContext.registerReceiver(OnPlayerStateEvent.class, stateReceiver);
    }
}
