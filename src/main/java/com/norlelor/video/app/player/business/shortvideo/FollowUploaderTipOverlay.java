/*
 * Shows a bottom-left tip in fullscreen playback inviting the viewer to follow the current video's
 * uploader, but only inside a progress window worked out when playback first starts. Player-state
 * events set up or clear that window and attach or detach a progress listener. Each progress tick
 * and each view-mode change re-checks canShow() and then shows or hides the tip. The OK key
 * follows the uploader, marks the id as clicked so the tip stays away for it, and sends pingbacks,
 * while Back just hides. A follow-state notification either drops the progress listener or caches
 * the uploader as cancelled.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.business.shortvideo.pingback.FollowUploaderFrequencyRecord;
import com.norlelor.video.app.player.business.shortvideo.pingback.FollowUploaderPingback;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pugc.widget.BadgeImage;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.gitvvideo.letv.R;

import java.util.HashSet;
import java.util.Set;

@OverlayTag(priority = 5, key = 43)
public class FollowUploaderTipOverlay extends Overlay implements OverlayShowListener {
    /**
     * The identity hash in the tag tells apart log lines from separate overlay instances.
     */
    private final String tag = "FollowUploaderTipOverlay@" + Integer.toHexString(hashCode());
    private PlayerCommonContext playerCommonContext;
    /**
     * Read once from the player feature; 0 makes showCount reset on every stop, error or
     * completion, while any other value keeps the count for the life of this overlay.
     */
    private int frequencyControlType;
    private FollowUploaderDataModel dataModel;
    /**
     * Last position seen by progressListener; canShow() compares it against the min/max window
     * below.
     */
    private long currentProgressMills;
    private long playDurationMills;
    private float showProgressPercent;
    /**
     * The window is [duration * percent, duration - showDurationMills], so a full-length tip still
     * fits before the end; e.g. 60000 ms at 0.5 with 15000 ms shown gives 30000..45000.
     */
    private long minShowProgressMills;
    private long maxShowProgressMills;
    /**
     * Incremented in onShow2; reaching 1 blocks further shows, so at most one display per reset.
     */
    private int showCount;
    private boolean playStarted;
    private View tipView;
    private FrameLayout.LayoutParams tipLayoutParams;
    private TextView titleView;
    private BadgeImage avatarView;
    private TextView countDownView;
    private ImageView followIconView;
    private TextView followTextView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared on the first OK press so repeated presses during one display send only one follow
     * request; set back in onShowDetailed.
     */
    private boolean canRespondOkKey = true;
    /**
     * Wall-clock start of the current display, used by countDownRunnable to compute the remaining
     * seconds.
     */
    private long showStartTime;

    /**
     * Tag names returned by getTogetherShowList for every argument combination.
     */
    private final HashSet<String> togetherShowList =  new HashSet<String>() {
        {
            add("SEEKBAR_TITLE_VIEW_ONLY_TITLE");
            add("BOTTOM_TIP_VIEW");
        }
    };
    private final FollowUploaderFrequencyRecord frequencyRecord;
    private final FollowUploaderPingback pingback;

    private final EventReceiver<OnViewModeChangeEvent> viewModeChangeReceiver =
            new EventReceiver<OnViewModeChangeEvent>() {
                @Override
                public void onReceive(OnViewModeChangeEvent event) {
                    handleViewModeChange(event);
                }
            };

    /**
     * Runs on every view-mode change, so leaving fullscreen makes canShow() false and hides a
     * visible tip.
     */
    private void handleViewModeChange(OnViewModeChangeEvent event) {
        LogUtils.i(tag, "mOnViewModeChangeEventReceiver event=", event);
        if (canShow()) {
            show(0, null);
        } else {
            hide();
        }
    }

    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver =
            new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            handlePlayerState(event);
        }
    };

    private void handlePlayerState(OnPlayerStateEvent event) {
        LogUtils.i(tag, "mOnPlayerStateEventReceiver event=", event);
        switch (event.getState()) {
            case ON_STARTED:
                // Only the first start sets up the window; later starts such as resumes keep the
                // values already computed.
                if (event.isFirstStart()) {
                    playStarted = true;
                    playDurationMills = context.getPlayerManager().getDuration();
                    showDurationMills = dataModel.getShowOverlayDuration();
                    showProgressPercent = dataModel.getShowOverlayProgressPercent();
                    // Computed in float then rounded to a long, e.g. 45000 ms * 0.3 gives 13500.
                    minShowProgressMills = Math.round(playDurationMills * showProgressPercent);
                    // If the show duration exceeds the video length this goes negative and the
                    // range check can never pass.
                    maxShowProgressMills = playDurationMills - showDurationMills;
                    LogUtils.i(tag, "ON_STARTED mCanShowMinProgressMills=", minShowProgressMills,
                            " mCanShowMaxProgressMills=", maxShowProgressMills,
                            " mPlayDurationMills=", playDurationMills,
                            " mShowDurationMills=", showDurationMills,
                            " mCancelledOnceUpUserIdSet=", cancelledUpUserIds,
                            " mClickedUpUserIdSet=", clickedUpUserIds,
                            " upUserId=", getUpUserId()
                    );
                    // The listener is attached only while a display is still possible, so no
                    // per-tick checks run for a followed, cancelled or clicked uploader.
                    if (needsProgressListening()) {
                        playerCommonContext.getProgressObservable().addListener(progressListener);
                    }
                }
                break;
            case ON_STOPPED:
            case ON_ERROR:
            case ON_COMPLETED:
                // Zeroing the window and playStarted keeps canShow() false until the next first
                // start.
                playStarted = false;
                playDurationMills = 0;
                minShowProgressMills = 0;
                maxShowProgressMills = 0;
                hide();
                // Progress callbacks stop here and come back only at the next first start.
                playerCommonContext.getProgressObservable().removeListener(progressListener);
                if (frequencyControlType == 0) {
                    showCount = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every condition must hold: playback has started, the view is fullscreen, the show cap is not
     * reached, the progress is inside the window and the uploader is eligible.
     */
    private boolean canShow() {
        return playStarted
                && isFullScreen()
                && !isShowCountExceeded()
                && isProgressInRange()
                && isUploaderEligible();
    }

    /**
     * An uploader is excluded once followed, once cached as cancelled by a follow update, or once
     * the viewer pressed OK on the tip for them.
     */
    private boolean isUploaderEligible() {
        String upUserId = getUpUserId();
        return !isFollowed(upUserId)
                && !isCancelledUpUser(upUserId)
                && !isClickedUpUser(upUserId);
    }

    private boolean isFullScreen() {
        return context.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN;
    }

    private boolean isProgressInRange() {
        // Without the percent check a percent of 0 would give a minimum of 0 and allow the tip
        // from the very start.
        return showProgressPercent > 0
                && currentProgressMills >= minShowProgressMills
                && currentProgressMills <= maxShowProgressMills;
    }

    private boolean isShowCountExceeded() {
        // The cap is a single display; see frequencyControlType for when the count resets.
        boolean isShowCountUpMax = showCount >= 1;
        if (isShowCountUpMax) {
            LogUtils.i(tag, "isShowCountUpMax: true");
        }
        return isShowCountUpMax;
    }

    private OnPlayerNotifyEventListener playerNotifyListener =
            new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int action, Object data) {
            switch (action) {
                // follow state of the uploader was updated
                case 16:
                    // After a follow-state update the id is resolved again from the current video,
                    // not from the id sent with the follow request.
                    String upUserId = getUpUserId();
                    boolean hasFollowed = isFollowed(upUserId);
                    LogUtils.i(tag,
                            "OnPlayerNotifyEventListener EVENT_FOLLOW_UPLOADER_UPDATE, hasFollowed=",
                            hasFollowed, " upUserId=", upUserId);
                    // Once followed there is nothing to show, so per-tick checks stop; a
                    // not-followed result instead blocks this uploader for the overlay's lifetime.
                    if (hasFollowed) {
                        playerCommonContext.getProgressObservable().removeListener(progressListener);
                    } else {
                        cacheCancelledUpUser(upUserId);
                    }
                    // The button is updated even if the tip has not been inflated;
                    // updateFollowButton handles that case.
                    updateFollowButton(hasFollowed);
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isFollowed(String upUserId) {
        boolean isFollowed = dataModel.getFollowState(upUserId);
        if (isFollowed) {
            LogUtils.i(tag, "hasFollowed: true");
        }
        return isFollowed;
    }

    private String getUpUserId() {
        // An empty id is returned when the current video has no uploader; the cache methods ignore
        // empty ids.
        String upUserId = "";
        EPGData.UpUserModel upUserModel = getUpUserModel();
        if (upUserModel != null) {
            upUserId = upUserModel.uid + "";
        }
        return upUserId;
    }

    /**
     * Same as canShow() minus the fullscreen and progress checks, which can still change later
     * during playback.
     */
    private boolean needsProgressListening() {
        boolean isNeedListenToPlayProgress = !isShowCountExceeded() && isUploaderEligible();
        LogUtils.i(tag, "isNeedListenToPlayProgress: ", isNeedListenToPlayProgress);
        return isNeedListenToPlayProgress;
    }

    private Set<String> cancelledUpUserIds;
    private boolean isCancelledUpUser(String upUserId) {
        return cancelledUpUserIds != null && cancelledUpUserIds.contains(upUserId);
    }

    /**
     * The set is created lazily and never cleared, so a cancelled uploader stays suppressed across
     * videos for this overlay instance.
     */
    private void cacheCancelledUpUser(String upUserId) {
        LogUtils.i(tag, "cacheCancelledUpUser id=", upUserId);
        if (TextUtils.isEmpty(upUserId)) {
            return;
        }
        if (cancelledUpUserIds == null) {
            cancelledUpUserIds = new HashSet<>();
        }
        cancelledUpUserIds.add(upUserId);
    }

    private Set<String> clickedUpUserIds;
    private boolean isClickedUpUser(String upUserId) {
        return clickedUpUserIds != null && clickedUpUserIds.contains(upUserId);
    }

    /**
     * Same lazy set as cancelledUpUserIds, filled from the OK key path instead of the follow
     * notification.
     */
    private void cacheClickedUpUser(String upUserId) {
        LogUtils.i(tag, "cacheClickedUpUser id=", upUserId);
        if (TextUtils.isEmpty(upUserId)) {
            return;
        }
        if (clickedUpUserIds == null) {
            clickedUpUserIds = new HashSet<>();
        }
        clickedUpUserIds.add(upUserId);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        IShowController.ViewStatus viewStatus = getViewStatus();
        LogUtils.i(tag, "onInterceptKeyEvent viewStatus=", viewStatus, " event=", keyEvent);
        if (viewStatus != IShowController.ViewStatus.STATUS_SHOW) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only for the first down event, so key-ups and auto-repeats of a held key are ignored.
     */
    private boolean isKeyDown(KeyEvent keyEvent) {
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        LogUtils.i(tag, "dispatchKeyEvent ", keyEvent, " canRespondOKKey=", this.canRespondOkKey);
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The clicked id is cached before followUser, so any follow notification that
                // follows already sees this uploader as ineligible.
                if (this.canRespondOkKey && isKeyDown(keyEvent)) {
                    this.canRespondOkKey = false;
                    String upUserId = getUpUserId();
                    cacheClickedUpUser(upUserId);
                    // Logged in, the tip stays 500 ms before hiding; logged out, it hides at once.
                    if (dataModel.isLogin()) {
                        mainHandler.postDelayed(delayHideRunnable, 500);
                    } else {
                        hide();
                    }
                    dataModel.followUser(upUserId, true);
                    sendClickPingback();
                }
                // OK and Enter are consumed even when ignored, so repeated presses during a
                // display do nothing.
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (isKeyDown(keyEvent)) {
                    hide();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        if (tipView != null && tipView.isShown()) {
            return IShowController.ViewStatus.STATUS_SHOW;
        }
        return IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    public HashSet<String> getTogetherShowList(int hideStatus, int toShowOverlayTag) {
        return togetherShowList;
    }

    @Override
    protected boolean interceptShow(int refer, Bundle attachData) {
        LogUtils.i(tag, "isNeedShow type=", refer);
        return canShow();
    }

    @Override
    protected String getTagName(int tagType) {
        return "FOLLOW_UPLOADER_TIP_VIEW";
    }

    @Override
    protected void onShow2(int refer, Bundle attachData) {
        EPGData.UpUserModel upUserModel = getUpUserModel();
        LogUtils.i(tag, "onShow type=", refer, " upUser=", upUserModel);
        if (upUserModel == null) {
            return;
        }
        showUpUser(upUserModel);
        showStartTime = System.currentTimeMillis();
        // One delayed hide after showDurationMills, plus the countdown started right away so the
        // first number appears without a one-second gap.
        mainHandler.postDelayed(delayHideRunnable, showDurationMills);
        mainHandler.post(countDownRunnable);
        showCount++;
        // After the single allowed display, progress ticks are no longer needed.
        if (showCount >= 1) {
            playerCommonContext.getProgressObservable().removeListener(progressListener);
        }
        sendShowPingback();
    }

    @Override
    protected void onShowDetailed(int refer, Bundle attachData, boolean showAnim, int txtID) {
        LogUtils.i(tag, "onHide type=", refer);
        mainHandler.removeCallbacks(delayHideRunnable);
        mainHandler.removeCallbacks(countDownRunnable);
        if (tipView != null) {
            context.getRootView().removeView(tipView);
        }
        canRespondOkKey = true;
    }

    private void showUpUser(EPGData.UpUserModel upUserModel) {
        // Inflated once and reused; later displays only rebind the uploader's data.
        if (tipView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context.getContext());
            tipView = layoutInflater.inflate(R.layout.player_follow_uploader_tip_overlay, null);
            // z-order tag for the root view layering
            tipView.setTag(2131204505, "zorder_tag_trunk_follow_up_loader");
            tipLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    ResourceUtil.getDimen(R.dimen.dimen_120dp));
            tipLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            tipLayoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_40dp);
            tipLayoutParams.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_81dp);
            avatarView = tipView.findViewById(R.id.badge_image_up_user_icon);
            titleView = tipView.findViewById(R.id.tv_up_user_title);
            countDownView = tipView.findViewById(R.id.tv_count_down_time);
            followIconView = tipView.findViewById(R.id.iv_follow_icon);
            followTextView = tipView.findViewById(R.id.tv_follow_text);
        }
        tipView.setVisibility(View.VISIBLE);
        titleView.setText(upUserModel.nickName);
        avatarView.bindImage(upUserModel.picUrl, upUserModel.authMark);
        avatarView.setRoundAvatar(upUserModel.picUrl);
        avatarView.setBadge(upUserModel.authMark);
        updateFollowButton(isFollowed(upUserModel.uid + ""));
        // Removing before adding prevents adding a view that already has a parent, which Android
        // rejects with IllegalStateException.
        context.getRootView().removeView(tipView);

        context.getRootView().addView(tipView, tipLayoutParams);
    }

    private void updateFollowButton(boolean isFollowed) {
        // Null until the first showUpUser inflates the layout, which the follow notification can
        // precede.
        if (followIconView != null && followTextView != null) {
            if (isFollowed) {
                followIconView.setImageResource(R.drawable.icon_general_focus_m_selected);
                followTextView.setText(R.string.s_share_btn_text_unfollow);
            } else {
                followIconView.setImageResource(R.drawable.icon_general_focus_m_follow);
                followTextView.setText(R.string.s_share_btn_text_follow);
            }
        }
    }

    /**
     * Returns null when there is no current video, no album or no uploader on it.
     */
    private EPGData.UpUserModel getUpUserModel() {
        EPGData.UpUserModel upUserModel = null;
        IVideo current = context.getVideoProvider().getCurrent();
        if (current != null && current.getAlbum() != null) {
            upUserModel = current.getAlbum().upUser;
        }
        return upUserModel;
    }

    private final PlayerProgressListener progressListener =
            new PlayerProgressListener() {
            @Override
            public void onProgressChanged(long progress, long duration) {
                onSeekResult(progress, false, progress);
            }

            @Override
            public void onSeekResult(long progress, boolean isSeeking, long seekPosition) {
                if (isSeeking) {
                    LogUtils.i(tag,
                            "onProgressUpdate seeking progress=", progress,
                            " seekPosition=", seekPosition);
                }
                currentProgressMills = progress;
                if (canShow()) {
                    show(0, null);
                }
            }

            @Override
            public void onRateChanged(int i) {

            }
    };

    private void sendShowPingback() {
        LogUtils.d(tag, "send followUploaderTipOverlay show pingback");
        frequencyRecord.recordShow();
        pingback.sendShow(context.getVideoProvider().getCurrent());
    }

    private void sendClickPingback() {
        LogUtils.d(tag, "send followUploaderTipOverlay click pingback");
        String upUserId = getUpUserId();
        pingback.sendClick(context.getVideoProvider().getCurrent(), upUserId);
        frequencyRecord.recordClick(upUserId);
    }

    public FollowUploaderTipOverlay(OverlayContext context, PlayerCommonContext playerCommonContext) {
        super(context);
        this.playerCommonContext = playerCommonContext;
        this.frequencyControlType = context.getPlayerFeature().getInt("follow_uploader_frequency_control_type");
        this.dataModel = context.getDataModel(FollowUploaderDataModel.class);
        OverlayManager.getInstance().register("KEY_FOLLOW_UPLOADER_TIP_VIEW", this);
        context.register(this);
        context.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeChangeReceiver);
        context.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        context.registerOnNotifyPlayerListener(playerNotifyListener);
        frequencyRecord = new FollowUploaderFrequencyRecord();
        pingback = new FollowUploaderPingback(context.getVideoProvider().getSourceType());
    }

    /**
     * Defaults to 15000 ms and is replaced at first start from the data model; it drives both the
     * auto-hide delay and the countdown.
     */
    private int showDurationMills = 15000;
    private final Runnable delayHideRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(tag, "mDelayHideRunnable run");
            hide();
        }
    };

    /**
     * Recomputes the remaining time from the clock rather than counting down by one, so late ticks
     * do not drift.
     */
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(tag, "mCountDownRunnable run mCountDownView=", countDownView);
            // Removing pending copies before reposting keeps a single running chain even if this
            // runnable is posted twice.
            mainHandler.removeCallbacks(this);
            if (countDownView == null) {
                return;
            }
            long showElapse = System.currentTimeMillis() - showStartTime;
            // E.g. 4600 ms elapsed of 15000 gives 10.4, shown as 10; it keeps reposting until
            // onShowDetailed removes it.
            int leftSecond = Math.round((showDurationMills - showElapse) * 1.0f / 1000);
            countDownView.setText(leftSecond + "");
            mainHandler.postDelayed(this, 1000);
        }
    };
}
