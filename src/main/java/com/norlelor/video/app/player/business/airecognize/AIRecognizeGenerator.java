/*
 * Builds every recognition piece once, in the constructor: the adapter over the player view's
 * video frame layout, then the controller over that adapter, and, when a multi-event player is
 * given, a voice hook that forwards to that controller. The context, play params, pingback sender
 * and special-event listener are only kept in fields, and getController hands the controller to
 * whoever drives recognition.
 */
package com.norlelor.video.app.player.business.airecognize;

import android.content.Context;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.multievent.MultiEventPlayer;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.player.feature.airecognize.api.AIRecognizeController;

/**
 * AI recognition of the playing picture, made by VodPresenter when "enable_ai_recognize" is set;
 * it listens to the presenter's overlay events. It builds the player adapter over the video
 * surface, the controller with the app's callback and config, and hands voice requests from the
 * multi-event player to the controller.
 */
public class AIRecognizeGenerator {
    /**
     * The identity hash in the tag tells apart the generators of several players in the log.
     */
    private final String TAG = "AIRecognizeGenerator@" + Integer.toHexString(hashCode());
    private final Context mContext;
    private final OverlayContext mOverlayContext;
    private final PlayParams mPlayParams;
    private final GalaPlayerView mPlayerView;
    private final PingbackSender mPingbackSender;
    private final MultiEventPlayer mMultiEventPlayer;
    private final OnSpecialEventListener mSpecialEventListener;
    private final AIRecognizeAdapterImpl mAdapter;
    private final AIRecognizeController mController;

    public AIRecognizeGenerator(Context context, OverlayContext overlayContext, PlayParams playParams, GalaPlayerView playerView, PingbackSender pingbackSender, MultiEventPlayer multiEventPlayer, OnSpecialEventListener specialEventListener) {
        this.mContext = context;
        this.mOverlayContext = overlayContext;
        this.mPlayParams = playParams;
        this.mPlayerView = playerView;
        this.mPingbackSender = pingbackSender;
        this.mMultiEventPlayer = multiEventPlayer;
        this.mSpecialEventListener = specialEventListener;
        // Built before the controller, which takes it as its player adapter; playerView must not
        // be null here, since its video frame layout is read at once.
        this.mAdapter = new AIRecognizeAdapterImpl(overlayContext, playerView.getVideoFrameLayout());
        // Each generator gets its own callback and config, so no recognition state is shared
        // between players through them.
        this.mController = new AIRecognizeController(this.mAdapter, new AIRecognizeCallback(context, overlayContext), new AIRecognizeConfig());
        // Without a multi-event player no voice path exists, and recognition can only be started
        // through getController.
        if (multiEventPlayer != null) {
            multiEventPlayer.setVoiceController(new VoiceController() {
                @Override
                public void startRecognize() {
                    // The controller is final and assigned before the hook is set, so a voice
                    // command arriving after construction always finds it.
                    AIRecognizeGenerator.this.mController.startRecognize();
                }
            });
        }
        LogUtils.d(TAG, "create");
    }

    public AIRecognizeController getController() {
        return mController;
    }
}
