/*
 * Runs the loading overlay for short-video playback, building on AbsImmersivePlayLoadingOverlay.
 * The constructor wires up three callbacks. An interceptor on ConcurrentOverlay shows reroutes
 * show type 3 to overlay 60. A user-pay interceptor, added only when isShortVideoImmersive is on,
 * reroutes preview-end and start-play auth errors to overlay 59. A notify listener latches
 * noMoreVideo. release removes the pay interceptor only if the config flag is still on at that
 * time, so the flag must not change between construction and release. Up and down keys and
 * auto-play send pingbacks or player events and then call switchVideo, which drives the player
 * manager.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.model.ErrorMiddlePageDataModel;
import com.norlelor.video.app.player.business.concurrent.ConcurrentOverlay;
import com.norlelor.video.app.player.business.controller.pingback.BlockShowPingback2;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.userpay.IUserPayInterceptor;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyTriggerType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowInterceptor;
import com.gitvvideo.letv.R;

/**
 * Priority is Integer.MAX_VALUE, the highest int value that can be given.
 */
@OverlayTag(key = 31, priority = Integer.MAX_VALUE)
public class ImmersiveShortVideoLoadingOverlay extends AbsImmersivePlayLoadingOverlay {
    private Bitmap placeholderBitmap;
    private final String tag;
    /**
     * Registered against ConcurrentOverlay.class. It takes over only show type 3: it hides this
     * overlay, force-shows overlay 60 and returns true. Any other show type returns false and the
     * show goes ahead.
     */
    private final OverlayShowInterceptor concurrentInterceptor;
    private final IUserPayInterceptor userPayInterceptor;
    private final OnPlayerNotifyEventListener notifyPlayerListener;
    /**
     * Becomes true on player notify event 29 and is never reset in this class. It selects which
     * tip showNoNextVideoTip sends.
     */
    private boolean noMoreVideo;

    public ImmersiveShortVideoLoadingOverlay(OverlayContext overlayContext, Context context, OnSpecialEventListener onSpecialEventListener) {
        super(overlayContext, context, onSpecialEventListener);
        AppMethodBeat.i(85273);
        // The hex hashCode in the tag lets log lines from separate instances be told apart.
        this.tag = "ImmersiveShortVideoLoadingOverlay@" + Integer.toHexString(hashCode());
        this.noMoreVideo = false;
        this.concurrentInterceptor = new OverlayShowInterceptor() {

            @Override
            public boolean interceptShow(int showType, int level, Bundle bundle) {
                AppMethodBeat.i(81269);
                if (showType != 3) {
                    AppMethodBeat.o(81269);
                    return false;
                }
                ImmersiveShortVideoLoadingOverlay.this.hide();
                ImmersiveShortVideoLoadingOverlay.this.overlayContext.forceShowOverlay(60, 0, null);
                AppMethodBeat.o(81269);
                return true;
            }
        };
        // Both methods follow the same steps. Only the PREVIEW_END_ERROR and START_PLAY_AUTH_ERROR
        // trigger types are taken; any other returns false. If an error-middle-page model exists,
        // the edited extra params go into it. Then this overlay hides, overlay 59 is force-shown
        // and true is returned, even when the model is null.
        this.userPayInterceptor = new IUserPayInterceptor() {

            @Override
            public boolean interceptCashier(PayType payType, CashierTriggerType cashierTriggerType, IVideo video, UserPayParams.PurchaseExtraParams purchaseExtraParams) {
                AppMethodBeat.i(85141);
                if (cashierTriggerType != CashierTriggerType.PREVIEW_END_ERROR && cashierTriggerType != CashierTriggerType.START_PLAY_AUTH_ERROR) {
                    AppMethodBeat.o(85141);
                    return false;
                }
                ErrorMiddlePageDataModel dataModel = ImmersiveShortVideoLoadingOverlay.this.getErrorMiddlePageDataModel();
                if (dataModel != null) {
                    // The edits go to the object returned by copy, not to purchaseExtraParams. The
                    // cashier path also clears interactiveMarketingData, which the verify path
                    // does not have.
                    UserPayParams.PurchaseExtraParams copy = UserPayParams.PurchaseExtraParams.copy(purchaseExtraParams);
                    copy.fc = "91e151b748771b16";
                    copy.interactiveMarketingData = null;
                    dataModel.setErrorMiddlePageParams(new ErrorMiddlePageDataModel.VipCashierParamsHolder(payType, cashierTriggerType, video, copy));
                }
                ImmersiveShortVideoLoadingOverlay.this.hide();
                ImmersiveShortVideoLoadingOverlay.this.overlayContext.forceShowOverlay(59, 0, null);
                AppMethodBeat.o(85141);
                return true;
            }

            @Override
            public boolean interceptVerify(PayType payType, VerifyTriggerType verifyTriggerType, IVideo video, UserPayParams.VerifyExtraParams verifyExtraParams) {
                AppMethodBeat.i(85142);
                if (verifyTriggerType != VerifyTriggerType.PREVIEW_END_ERROR && verifyTriggerType != VerifyTriggerType.START_PLAY_AUTH_ERROR) {
                    AppMethodBeat.o(85142);
                    return false;
                }
                ErrorMiddlePageDataModel dataModel = ImmersiveShortVideoLoadingOverlay.this.getErrorMiddlePageDataModel();
                if (dataModel != null) {
                    UserPayParams.VerifyExtraParams copy = UserPayParams.VerifyExtraParams.copy(verifyExtraParams);
                    copy.fc = "91e151b748771b16";
                    dataModel.setErrorMiddlePageParams(new ErrorMiddlePageDataModel.VipVerifyParamsHolder(payType, verifyTriggerType, video, copy));
                }
                ImmersiveShortVideoLoadingOverlay.this.hide();
                ImmersiveShortVideoLoadingOverlay.this.overlayContext.forceShowOverlay(59, 0, null);
                AppMethodBeat.o(85142);
                return true;
            }
        };
        this.notifyPlayerListener = new OnPlayerNotifyEventListener() {

            @Override
            public void onPlayerNotifyEvent(int event, Object value) {
                AppMethodBeat.i(84929);
                LogUtils.d(ImmersiveShortVideoLoadingOverlay.this.tag, "mOnNotifyPlayerListener event = ", Integer.valueOf(event), "value = ", value);
                if (event == 29) {
                    ImmersiveShortVideoLoadingOverlay.this.noMoreVideo = true;
                }
                AppMethodBeat.o(84929);
            }
        };
        // Every registration made here must be matched in release. The pay interceptor is added
        // only under the immersive config, and release checks that same flag again.
        overlayContext.registerOnNotifyPlayerListener(this.notifyPlayerListener);
        this.overlayContext.register(ConcurrentOverlay.class, this.concurrentInterceptor);
        if (this.overlayContext.getConfigProvider().isShortVideoImmersive()) {
            this.overlayContext.getUserPayController().addUserPayInterceptor(this.userPayInterceptor);
        }
        AppMethodBeat.o(85273);
    }

    /**
     * While the immersive config is on, view-mode changes are ignored here and the base handling
     * is skipped.
     */
    @Override
    public void onViewModeChanged(OnViewModeChangeEvent onViewModeChangeEvent) {
        AppMethodBeat.i(85274);
        if (!this.overlayContext.getConfigProvider().isShortVideoImmersive()) {
            super.onViewModeChanged(onViewModeChangeEvent);
        }
        AppMethodBeat.o(85274);
    }

    /**
     * While overlay 3 is showing, this returns false whatever the base class decides.
     */
    @Override
    public boolean isNeedShow() {
        AppMethodBeat.i(85275);
        boolean needShow = !this.overlayContext.isShowing(3) && super.isNeedShow();
        AppMethodBeat.o(85275);
        return needShow;
    }

    /**
     * True when either the immersive config is on or the player is full screen. For example,
     * config off while windowed gives false.
     */
    @Override
    public boolean isImmersiveMode() {
        boolean immersive;
        AppMethodBeat.i(85276);
        if (this.overlayContext.getConfigProvider().isShortVideoImmersive() || isFullScreen()) {
            immersive = true;
        } else {
            immersive = false;
        }
        AppMethodBeat.o(85276);
        return immersive;
    }

    @Override
    public boolean supportSwitchVideo() {
        return true;
    }

    @Override
    protected String getUsedFlagKey() {
        return "short_video_used";
    }

    /**
     * Example: with the immersive config on and keepFullScreen false, the player drops to
     * WINDOWED. In every other case the already-first-video tip is sent.
     */
    @Override
    public void onNoPreviousVideo(boolean keepFullScreen) {
        AppMethodBeat.i(85277);
        if (!this.overlayContext.getConfigProvider().isShortVideoImmersive() || keepFullScreen) {
            BottomTipSendHelper.sendAlreadyFirstVideoTip();
        } else {
            this.overlayContext.getPlayerManager().changeViewMode(GalaPlayerViewMode.WINDOWED);
        }
        AppMethodBeat.o(85277);
    }

    @Override
    public void showNoNextVideoTip() {
        AppMethodBeat.i(85278);
        if (this.noMoreVideo) {
            BottomTipSendHelper.sendImmersiveNoMoreVideoTip();
        } else {
            BottomTipSendHelper.sendImmersiveRetryTip();
        }
        AppMethodBeat.o(85278);
    }

    /**
     * While overlay 3 is showing, the key is not consumed and false is returned. Otherwise true is
     * returned even when there is no previous video, in which case nothing is sent and no switch
     * happens. onDownKey has neither the overlay-3 check nor this always-consume behaviour.
     */
    @Override
    public boolean onUpKey() {
        AppMethodBeat.i(85279);
        if (!this.overlayContext.isShowing(3)) {
            if (this.overlayContext.getVideoProvider().hasPrevious()) {
                IVideo current = this.overlayContext.getVideoProvider().getCurrent();
                BlockShowPingback2.sendClickPingback(FeaturePingbackHelper.getRpage(this.pingbackContext), "st_button", "up", FeaturePingbackHelper.getC1(current, this.pingbackContext), current.getTvId(), this.pingbackContext, current);
                ShortVideoPingback.sendStButtonPingback("up");
                // S2 to S4 are saved before switchVideo, so they are already set when the switch
                // starts.
                PingbackShare.saveS2("player");
                PingbackShare.saveS3("st_button");
                PingbackShare.saveS4("up");
                switchVideo(AbsImmersivePlayLoadingOverlay.SwitchVideoType.USER_PLAY_PREV);
            }
            AppMethodBeat.o(85279);
            return true;
        }
        AppMethodBeat.o(85279);
        return false;
    }

    @Override
    public boolean onDownKey() {
        AppMethodBeat.i(85280);
        if (this.overlayContext.getVideoProvider().hasNext()) {
            IVideo current = this.overlayContext.getVideoProvider().getCurrent();
            BlockShowPingback2.sendClickPingback(FeaturePingbackHelper.getRpage(this.pingbackContext), "st_button", "down", FeaturePingbackHelper.getC1(current, this.pingbackContext), current.getTvId(), this.pingbackContext, current);
            ShortVideoPingback.sendStButtonPingback("down");
            PingbackShare.saveS2("player");
            PingbackShare.saveS3("st_button");
            PingbackShare.saveS4("down");
            switchVideo(AbsImmersivePlayLoadingOverlay.SwitchVideoType.USER_PLAY_NEXT);
            AppMethodBeat.o(85280);
            return true;
        }
        AppMethodBeat.o(85280);
        return false;
    }

    /**
     * fromCompletion is not read. Events 10 and then 28 with "3" are sent before the switch, and
     * only when a next video exists.
     */
    @Override
    public void autoPlayNext(boolean fromCompletion) {
        AppMethodBeat.i(85281);
        if (this.overlayContext.getVideoProvider().hasNext()) {
            this.overlayContext.notifyPlayerEvent(10, null);
            this.overlayContext.notifyPlayerEvent(28, "3");
            switchVideo(AbsImmersivePlayLoadingOverlay.SwitchVideoType.AUTO_PLAY_NEXT);
        }
        AppMethodBeat.o(85281);
    }

    /**
     * USER_PLAY_PREV maps to playPrevious, and both next types map to playNext. Any other
     * SwitchVideoType value does nothing.
     */
    public void switchVideo(AbsImmersivePlayLoadingOverlay.SwitchVideoType switchVideoType) {
        AppMethodBeat.i(85283);
        switch (switchVideoType) {
            case USER_PLAY_PREV:
                this.overlayContext.getPlayerManager().playPrevious();
                break;
            case USER_PLAY_NEXT:
            case AUTO_PLAY_NEXT:
                this.overlayContext.getPlayerManager().playNext();
                break;
        }
        AppMethodBeat.o(85283);
    }

    @Override
    public void release() {
        AppMethodBeat.i(85285);
        // The base release runs first, then the three callbacks wired in the constructor are
        // removed.
        super.release();
        this.overlayContext.unregister(ConcurrentOverlay.class, this.concurrentInterceptor);
        this.overlayContext.unregisterOnNotifyPlayerListener(this.notifyPlayerListener);
        if (this.overlayContext.getConfigProvider().isShortVideoImmersive()) {
            this.overlayContext.getUserPayController().removeUserPayInterceptor(this.userPayInterceptor);
        }
        AppMethodBeat.o(85285);
    }

    @Override
    protected Bitmap getLoadingBitmap() {
        AppMethodBeat.i(85286);
        // Created once, as a 16x9 RGB_565 bitmap filled with the same colour as the concurrent
        // overlay's background, and reused on every later call.
        if (this.placeholderBitmap == null) {
            this.placeholderBitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.RGB_565);
            this.placeholderBitmap.eraseColor(ResourceUtil.getColor(R.color.color_061B1F));
        }
        Bitmap bitmap = this.placeholderBitmap;
        AppMethodBeat.o(85286);
        return bitmap;
    }

    /**
     * Both state-event hooks return false, so player state events never show or hide this overlay
     * through them.
     */
    @Override
    public boolean shouldShowOnStateEvent(OnPlayerStateEvent onPlayerStateEvent) {
        return false;
    }

    @Override
    public boolean shouldHideOnStateEvent(OnPlayerStateEvent onPlayerStateEvent) {
        return false;
    }
}
