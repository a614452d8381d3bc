/*
 * Shows a VIP purchase interceptor over immersive carousel playback, with a button that opens a
 * cashier or verify flow and a countdown that moves on to the next video when it ends. onShow2
 * takes the middle-page params out of ErrorMiddlePageDataModel, registers two countdown consumers,
 * the replay hook and the rights listener, and sends a show pingback. onShowDetailed removes those
 * same four registrations. The consumers set playerOutWindow, which onLifeCycleResume checks
 * first, and the rights listener sets userRightChanged, which hides the overlay and flips the
 * replay hook's answer.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import androidx.core.util.Consumer;

import com.norlelor.video.app.player.base.data.model.ErrorMiddlePageDataModel;
import com.norlelor.video.app.player.base.data.model.ImmersiveCarouselDataModel;
import com.norlelor.video.app.player.base.data.provider.ImmersiveVideoProvider;
import com.norlelor.video.app.player.base.data.provider.PlaylistVideoProvider;
import com.norlelor.video.app.player.business.controller.overlay.OverlayStyle;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.common.PlayerManagerHolder;
import com.norlelor.video.app.player.common.UserRightChangedListener;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.PlayerHooks;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyTriggerType;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.core.uicomponent.witget.textview.CountDownTextView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;
import com.gitvvideo.letv.R;

@OverlayTag(key = 59, priority = 14)
public class ImmersiveVipInterceptorOverlay extends OverlayStyle {
    private final String TAG = LogTagUtils.getTag(this);

    /** 中间页参数缓存 */
    private ErrorMiddlePageDataModel.AbsParamsHolder mParamsHolder;
    /** 标记会员权益是否已变更 */
    private boolean userRightChanged = false;
    /**
     * Looked up lazily by getCarouselDataModel and kept once found; supplies the background
     * drawable and per-video play records.
     */
    private ImmersiveCarouselDataModel carouselDataModel;
    /**
     * True after the consumer under key 41 runs and false again after the one under key 42; while
     * true, onLifeCycleResume returns without hiding or delegating to the parent.
     */
    private boolean playerOutWindow = false;

    /** 重播钩子: 会员权益未变更时返回 true. */
    private final PlayerHooks playerHooks = new PlayerHooks() {
        @Override
        public boolean handlePlayerReplay(IVideo video) {
            // userRightChanged is reset in onShow2 and set only by userRightListener, so this
            // returns true for every replay until rights change during the current showing.
            return !userRightChanged;
        }
    };

    /**
     * These two registrations happen once per instance; the per-showing registrations are made in
     * onShow2 and undone in onShowDetailed.
     */
    public ImmersiveVipInterceptorOverlay(OverlayContext overlayContext) {
        super(overlayContext);
        overlayContext.register(this);
        OverlayManager.getInstance().register("key_vip_interceptor_view", this);
    }

    @Override
    protected void onShow2(int show_type, Bundle bundle) {
        // Cleared on every show so a rights change seen during an earlier showing neither hides
        // this one on resume nor changes the replay hook's answer.
        userRightChanged = false;
        mOverlayContext.addConsumer(41, pauseCountDownConsumer);
        mOverlayContext.addConsumer(42, resumeCountDownConsumer);
        PlayerManagerHolder.getInstance().addListener(userRightListener);
        // 注册处理重播相关的钩子
        mOverlayContext.addPlayerHooks(playerHooks);

        // 获取中间页参数, 使用后立即清除.
        ErrorMiddlePageDataModel dataModel = mOverlayContext.getDataModel(ErrorMiddlePageDataModel.class);
        // With no model, mParamsHolder keeps whatever an earlier show stored; with a model, its
        // params move here and are set to null there, so the model no longer holds them.
        if (dataModel != null) {
            mParamsHolder = dataModel.getErrorMiddlePageParams();
            dataModel.setErrorMiddlePageParams(null);
        }

        // The show pingback is sent before the parent's onShow2 runs.
        sendVipBlockShowPingback();
        super.onShow2(show_type, bundle);
    }

    @Override
    protected void onShowDetailed(int show_type, Bundle bundle, boolean is_show, int duration) {
        // Undoes every per-show registration from onShow2, using the same listener objects, before
        // delegating; the constructor registrations stay in place.
        mOverlayContext.removeConsumer(41, pauseCountDownConsumer);
        mOverlayContext.removeConsumer(42, resumeCountDownConsumer);
        mOverlayContext.removePlayerHooks(playerHooks);
        PlayerManagerHolder.getInstance().removeListener(userRightListener);

        super.onShowDetailed(show_type, bundle, is_show, duration);
    }

    @Override
    protected void onLifeCycleResume() {
        if (playerOutWindow) {
            LogUtils.i(TAG, "lifeCycleOnResume , mIsPlayerOutWindow=true, do not resume countdown");
            return;
        }

        /* 会员权益已变更且浮层正在显示时隐藏浮层, 否则交由父类处理。 */
        if (userRightChanged && isShown()) {
            // Catches a rights change that left the overlay still shown; returning here skips the
            // parent's resume handling entirely.
            hide();
            return;
        }
        super.onLifeCycleResume();
    }

    @Override
    protected OverlayStyle.StyleConfig createStyleConfig() {
        return new OverlayStyle.StyleConfig() {

            @Override
            public Drawable getBackgroundDrawable() {
                ImmersiveCarouselDataModel model = getCarouselDataModel();
                // Falls back to a fixed colour drawable when no carousel model is available.
                return model != null ? model.getCarouselBackgroundDrawable() : ResourceUtil.getDrawable(R.color.color_061B1F);
            }

            @Override
            public Drawable getIconDrawable() {
                return ResourceUtil.getDrawable(R.drawable.player_vip_buy_icon);
            }

            @Override
            public int getIconWidth() {
                return ResourceUtil.getDimen(R.dimen.dimen_96dp);
            }

            @Override
            public int getIconHeight() {
                return ResourceUtil.getDimen(R.dimen.dimen_96dp);
            }

            @Override
            public String getText() {
                return ResourceUtil.getStr(R.string.immersive_carousel_vip_interceptor_text);
            }

            @Override
            public int getTextColor() {
                return ResourceUtil.getColor(R.color.color_f8f8f8);
            }

            @Override
            public String getButtonText() {
                return ResourceUtil.getStr(R.string.player_tip_nonvip_button);
            }

            @Override
            public int getDisplayMode() {
                return 1;
            }

            @Override
            public View.OnClickListener getButtonClickListener() {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payment starts before the click pingback; the pingback is skipped when
                        // there is no current video, but the payment attempt is not.
                        startVipPayment();
                        sendVipClickPingback();
                    }
                };
            }

            @Override
            public boolean isCountDownEnabled() {
                return true;
            }

            @Override
            public CountDownTextView.OnCountDownListener getCountDownListener() {
                return new CountDownTextView.OnCountDownListener() {
                    @Override
                    public void onTick(long millis) {
                    }

                    @Override
                    public void onFinish() {
                        // 倒计时结束后, 在主线程空闲时切换视频
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                switchToNextVideo();
                                return false;
                            }
                        });
                    }
                };
            }
        };
    }

    /**
     * Dispatches on the runtime type of mParamsHolder: cashier params open the cashier, verify
     * params start verification, and anything else, null included, only logs an error. In both
     * flows the holder's triggerType is overwritten with the immersive middle-page click type
     * before use, so the stored holder keeps that value afterwards.
     */
    private void startVipPayment() {
        if (mParamsHolder instanceof ErrorMiddlePageDataModel.VipCashierParamsHolder) {
            ErrorMiddlePageDataModel.VipCashierParamsHolder cashierParamsHolder = (ErrorMiddlePageDataModel.VipCashierParamsHolder) mParamsHolder;
            cashierParamsHolder.triggerType = CashierTriggerType.CLICK_IMMERSIVE_VIP_MIDDLE_PAGE;
            mOverlayContext.getUserPayController().getPurchaseController().showCashierForVideo(cashierParamsHolder.payType, cashierParamsHolder.triggerType, cashierParamsHolder.video, cashierParamsHolder.extraParams);
        } else if (mParamsHolder instanceof ErrorMiddlePageDataModel.VipVerifyParamsHolder) {
            ErrorMiddlePageDataModel.VipVerifyParamsHolder verifyParamsHolder = (ErrorMiddlePageDataModel.VipVerifyParamsHolder) mParamsHolder;
            verifyParamsHolder.triggerType = VerifyTriggerType.CLICK_IMMERSIVE_VIP_MIDDLE_PAGE;
            mOverlayContext.getUserPayController().getVerifyController().verify(verifyParamsHolder.payType, verifyParamsHolder.triggerType, verifyParamsHolder.video, verifyParamsHolder.extraParams);
        } else {
            LogUtils.e(TAG, "mParamsHolder is null or type is invalid !!!");
        }
    }

    /**
     * Added in onShow2 and removed in onShowDetailed; besides hiding a shown overlay, the flag it
     * sets makes the replay hook return false and lets onLifeCycleResume hide later.
     */
    private final UserRightChangedListener userRightListener = new UserRightChangedListener() {
        @Override
        public void onUserRightChanged() {
            userRightChanged = true;
            if (isShown()) {
                hide();
            }
        }
    };

    /**
     * Pauses the countdown and marks the player as out of window so a lifecycle resume does not
     * undo the pause.
     */
    private final Consumer<Object> pauseCountDownConsumer = (ignore -> {
        LogUtils.d(TAG, "pauseCountDown");
        playerOutWindow = true;
        pauseCountDown();
    });

    /**
     * Clears the out-of-window mark before resuming, so later lifecycle resumes are handled
     * normally again.
     */
    private final Consumer<Object> resumeCountDownConsumer = (ignore -> {
        LogUtils.d(TAG, "resumeCountDown");
        playerOutWindow = false;
        resumeCountDown();
    });

    /**
     * Repeats the lookup on each call until a model is found, then reuses that cached model from
     * then on.
     */
    private ImmersiveCarouselDataModel getCarouselDataModel() {
        if (carouselDataModel == null) {
            carouselDataModel = mOverlayContext.getDataModel(ImmersiveCarouselDataModel.class);
        }
        return carouselDataModel != null ? carouselDataModel : null;
    }

    /**
     * Returns the model's play record for the video, or null when no carousel model exists.
     */
    private IVideo resolvePlayRecord(IVideo video) {
        ImmersiveCarouselDataModel model = getCarouselDataModel();
        return model != null ? model.getPlayRecord(video) : null;
    }

    /**
     * Chooses by provider type: an immersive provider with a next video plays that video's play
     * record when one exists, else the next video itself; a playlist provider with a next entry
     * plays getNext(); otherwise, a null provider included, only the no-more-videos tip is sent.
     */
    private void switchToNextVideo() {
        IVideoProvider videoProvider = mOverlayContext.getVideoProvider();
        if (videoProvider instanceof ImmersiveVideoProvider && ((ImmersiveVideoProvider) videoProvider).hasNextVideo()) {
            ImmersiveVideoProvider immersiveProvider = (ImmersiveVideoProvider) videoProvider;
            IVideo nextVideo = immersiveProvider.getNextVideo();
            IVideo playRecord = resolvePlayRecord(nextVideo);
            IVideo videoToPlay = playRecord != null ? playRecord : nextVideo;
            mOverlayContext.getPlayerManager().switchVideo(videoToPlay);
        } else if (videoProvider instanceof PlaylistVideoProvider && videoProvider.hasNext()) {
            mOverlayContext.getPlayerManager().switchVideo(videoProvider.getNext());
        } else {
            /* 没有可切换的视频. */
            BottomTipSendHelper.sendImmersiveNoMoreVideoTip();
        }
    }

    /**
     * Carries no video fields: the block is guide_vip and the rpage is player.
     */
    private void sendVipBlockShowPingback() {
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW)
                .setTag("blockshow_immersive_vip_middle_page")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "guide_vip")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), "player");
        BabelPingbackService.INSTANCE.send(pingback);
    }

    /**
     * Sends tvId as both R and SQPID, albumId as SAID, channelId as text in both C1 and SC1, and a
     * fixed position of "0"; nothing is sent when there is no current video.
     */
    private void sendVipClickPingback() {
        IVideo video = mOverlayContext.getVideoProvider().getCurrent();
        if (video == null) {
            return;
        }
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK)
                .setTag("click_immersive_vip_middle_page")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "guide_vip")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "buy")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), "player")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getTvId())
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SQPID.getKey(), video.getTvId())
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SAID.getKey(), video.getAlbumId())
                .putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(video.getChannelId()))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SC1.getKey(), String.valueOf(video.getChannelId()))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.IPOSITION.getKey(), "0");
        BabelPingbackService.INSTANCE.send(pingback);
    }
}
