package com.norlelor.video.app.player.business.airecognize;

import android.content.Context;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.multievent.MultiEventPlayer;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

/**
 * AI recognition of the playing picture, made by VodPresenter when "enable_ai_recognize" is set;
 * it listens to the presenter's overlay events.
 */
public class AIRecognizeGenerator {
    private final String TAG = "AIRecognizeGenerator@" + Integer.toHexString(hashCode());
    private final Context mContext;
    private final OverlayContext mOverlayContext;
    private final PlayParams mPlayParams;
    private final GalaPlayerView mPlayerView;
    private final PingbackSender mPingbackSender;
    private final MultiEventPlayer mMultiEventPlayer;
    private final OnSpecialEventListener mSpecialEventListener;

    public AIRecognizeGenerator(Context context, OverlayContext overlayContext, PlayParams playParams, GalaPlayerView playerView, PingbackSender pingbackSender, MultiEventPlayer multiEventPlayer, OnSpecialEventListener specialEventListener) {
        this.mContext = context;
        this.mOverlayContext = overlayContext;
        this.mPlayParams = playParams;
        this.mPlayerView = playerView;
        this.mPingbackSender = pingbackSender;
        this.mMultiEventPlayer = multiEventPlayer;
        this.mSpecialEventListener = specialEventListener;
        LogUtils.d(TAG, "create");
    }
}
