/*
 * Shows a one-time ticket card over the player for a live cloud-ticket video, and consumes the
 * ticket when the card's progress bar completes. Player-state events drive it. A first start opens
 * the card and starts a ProgressAnimator whose listener fills the bar; at 100 the listener stops
 * the animator and sends the consume request. A stop or error cancels the run and hides the card
 * instead. mConsumedTvId, set when the request is sent, keeps a later first start of the same
 * programme from showing the card again, and the card view is built once and reused.
 */
package com.norlelor.video.app.player.business.cloudticket;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Cloud-cinema ticket of a live programme: when a live video that is watched with a cloud ticket
 * first starts, a card with the film's poster and name shows over the player while a progress bar
 * runs (ProgressAnimator); at its end the ticket is consumed (ConsumeTicketTask) and, when the
 * service accepts it, the page is told through CONSUME_TICKET_SUCCESS. The card then goes away.
 */
public class LiveCloudTicketOverlay {
    /**
     * Duration handed to ProgressAnimator. The ticket is consumed only after the bar it drives
     * reaches 100, so this is how long the user sees the card before consumption.
     */
    private static final long CONSUME_DELAY_MS = 3000L;
    /**
     * Result code a consume response must carry for the page to be told of success; any other
     * code, or a null response, only hides the card.
     */
    private static final String CODE_SUCCESS = "A00000";
    /**
     * The identity hash tells the log lines of separate overlay instances apart.
     */
    private final String TAG = "Player/LiveCloudTicketOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private OnSpecialEventListener mSpecialEventListener;
    private ProgressAnimator mProgressAnimator;
    private View mTicketView;
    private ProgressBar mProgressBar;
    /**
     * TvId of the programme whose ticket was last sent for consumption. It is set before the
     * response arrives, so a failed request also blocks another attempt for that tvId.
     */
    private String mConsumedTvId;

    /**
     * Only the first start of a video opens the card; later ON_STARTED events are ignored. A stop
     * or error before the bar completes aborts the countdown, so no consume request is sent for
     * that run.
     */
    private final EventReceiver<OnPlayerStateEvent> mPlayerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            if (event.getState() == OnPlayState.ON_STARTED && event.isFirstStart()) {
                onVideoStarted(event.getVideo());
            } else if (event.getState() == OnPlayState.ON_STOPPED || event.getState() == OnPlayState.ON_ERROR) {
                cancel();
            }
        }
    };

    public LiveCloudTicketOverlay(OverlayContext overlayContext, OnSpecialEventListener specialEventListener) {
        this.mOverlayContext = overlayContext;
        this.mSpecialEventListener = specialEventListener;
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.mPlayerStateReceiver);
    }

    private void onVideoStarted(IVideo video) {
        // Nothing shows without an overlay context or a video, and the card shows only when
        // CloudTicketUtils.canShowCloudTicket accepts the video provider.
        if (this.mOverlayContext == null || video == null || !CloudTicketUtils.canShowCloudTicket(this.mOverlayContext.getVideoProvider())) {
            return;
        }
        // One ticket per programme: a restart of the same video does not consume another.
        if (StringUtils.equals(video.getTvId(), this.mConsumedTvId)) {
            return;
        }
        final Album album = video.getAlbum();
        LogUtils.i(TAG, "show ticket card, album=", album);
        showTicketView(album);
        this.mProgressAnimator = new ProgressAnimator(CONSUME_DELAY_MS, new ProgressAnimator.ProgressListener() {
            @Override
            public void onProgressUpdate(int progress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(progress);
                }
                // The bar's max is 100, so 100 marks the end of the run. cancel stops and drops
                // the animator first, so later updates cannot send a second request, and it also
                // hides the card before the request goes out.
                if (progress >= 100) {
                    cancel();
                    consumeTicket(album);
                }
            }
        });
        this.mProgressAnimator.start();
    }

    private void consumeTicket(final Album album) {
        // The tvId comes from the provider's current video at consume time, not from the video
        // that opened the card.
        IVideo current = this.mOverlayContext == null ? null : this.mOverlayContext.getVideoProvider().getCurrent();
        this.mConsumedTvId = current == null ? null : current.getTvId();
        new ConsumeTicketTask().consumeTicket2(album, new HttpCallBack<ConsumeTicketInfo>() {
            @Override
            public void onResponse(ConsumeTicketInfo info) {
                LogUtils.i(TAG, "consumeTicket onResponse ", info);
                hideTicketView();
                // The card is hidden on both response and failure. Only a non-null info whose code
                // equals CODE_SUCCESS fires CONSUME_TICKET_SUCCESS, with the album.
                if (info != null && StringUtils.equals(CODE_SUCCESS, info.code) && mSpecialEventListener != null) {
                    mSpecialEventListener.onSpecialEvent(SpecialEventConstants.CONSUME_TICKET_SUCCESS, album);
                }
            }

            @Override
            public void onFailure(ApiException exception) {
                LogUtils.e(TAG, "consumeTicket onFailure ", exception);
                hideTicketView();
            }
        });
    }

    private void showTicketView(Album album) {
        ViewGroup root = this.mOverlayContext.getRootView();
        Context context = root.getContext();
        // The card is built once and added to the player's root view, centred, and later shows
        // reuse it. The code below finds the poster and title by child index 0 and 1, so the add
        // order must stay poster, title, progress bar.
        if (this.mTicketView == null) {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER_HORIZONTAL);
            card.setBackgroundColor(0xCC141414);
            ImageView poster = new ImageView(context);
            poster.setId(View.generateViewId());
            card.addView(poster, new LinearLayout.LayoutParams(195, 260));
            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            this.mProgressBar.setMax(100);
            card.addView(this.mProgressBar, new LinearLayout.LayoutParams(260, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            this.mTicketView = card;
        }
        LinearLayout card = (LinearLayout) this.mTicketView;
        // A null album leaves the poster and title from the previous show unchanged.
        if (album != null) {
            CloudTicketUtils.loadImage(context, (ImageView) card.getChildAt(0), album);
            ((TextView) card.getChildAt(1)).setText("使用观影券观看《" + album.name + "》");
        }
        // Each show starts the bar at 0 of its max of 100.
        this.mProgressBar.setProgress(0);
        this.mTicketView.setVisibility(View.VISIBLE);
    }

    private void hideTicketView() {
        if (this.mTicketView != null) {
            this.mTicketView.setVisibility(View.GONE);
        }
    }

    private void cancel() {
        // Nulling the animator makes a repeated cancel, such as a stop followed by an error, do
        // nothing beyond hiding the card.
        if (this.mProgressAnimator != null) {
            this.mProgressAnimator.stop();
            this.mProgressAnimator = null;
        }
        hideTicketView();
    }
}
