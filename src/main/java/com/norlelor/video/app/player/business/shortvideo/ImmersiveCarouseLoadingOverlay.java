/*
 * Drives the loading overlay of an immersive carousel player: it paints a gradient-and-bitmap
 * background, moves between videos on up and down keys, and hands error and payment failures over
 * to other overlays. Key switches read the up or down video from the video provider, swap in a
 * saved play record when the ImmersiveCarouselDataModel has one, tag the pingback sender and set a
 * bitrate cap through setNextVvBid before asking the player manager to switch. A top bar,
 * signalled through consumers 41 and 42, is tracked in isTopBarShow, wasPlayingOnTopBarShow and
 * pendingHideRunnable, which onTopBarShow, onTopBarHide and onPostWakeUp share to decide when the
 * loading view and render surface appear. The constructor registers the show interceptor, the pay
 * interceptor and both consumers, and onRelease removes each of them again.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.base.data.model.ErrorMiddlePageDataModel;
import com.norlelor.video.app.player.base.data.model.ImmersiveCarouselDataModel;
import com.norlelor.video.app.player.base.data.provider.VideoProviderImpl;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.concurrent.ConcurrentOverlay;
import com.norlelor.video.app.player.business.controller.pingback.BlockShowPingback2;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.app.player.framework.userpay.IUserPayInterceptor;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyTriggerType;
import com.norlelor.video.app.player.utils.VideoBitmapLoader;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowInterceptor;
import com.gitvvideo.letv.R;

import java.util.List;

@OverlayTag(key = 31, priority = Integer.MAX_VALUE)
public class ImmersiveCarouseLoadingOverlay extends AbsImmersivePlayLoadingOverlay implements Supplier<Drawable> {

    /**
     * The identity hash suffix tells apart log lines from separate instances, for example
     * ImmersiveCarouseLoadingOverlay@1a2b3c.
     */
    private final String logTag = "ImmersiveCarouseLoadingOverlay" + "@" + Integer.toHexString(hashCode());

    /**
     * Built once in the constructor by createBackgroundDrawable and returned unchanged by
     * getOverlayDrawable, get and getBackgroundDrawable.
     */
    private final Drawable backgroundDrawable;

    private final PingbackSender pingbackSender;


    /**
     * Set in onTopBarShow when the player was PLAYING or AD_PLAYING; onTopBarHide then leaves
     * hiding the loading to onPostWakeUp. Reset to false in onRelease.
     */
    private boolean wasPlayingOnTopBarShow = false;
    /**
     * True between the consumer 41 and consumer 42 calls; while set, shouldShowLoading returns
     * false and onPostWakeUp keeps the pending hide for later.
     */
    private boolean isTopBarShow = false;
    /**
     * Holds hideRunnable only after onTopBarShow showed the loading over a playing video;
     * onPostWakeUp runs it once and then clears it.
     */
    private Runnable pendingHideRunnable;

    /**
     * One-pixel-wide vertical gradient, created lazily by getLoadingBitmap and reused on every
     * later call.
     */
    private Bitmap gradientBitmap;

    /**
     * Returns true only for type 3, after handing over; every other type returns false.
     */
    private final OverlayShowInterceptor playerEventListener = new OverlayShowInterceptor() {
        @Override
        public boolean interceptShow(int type, int subType, Bundle bundle) {
            // type 3: hand over to the error middle page overlay
            if (type == 3) {
                ImmersiveCarouseLoadingOverlay.this.hide();
                // Hides this overlay first, then forces overlay 60 with the original bundle, so
                // the receiving overlay gets the same data.
                overlayContext.forceShowOverlay(60, 0, bundle);

                return true;
            }

            return false;
        }
    };

    private final IConfigProvider configProvider;

    /**
     * Handles only the preview-end and start-play-auth triggers for both cashier and verify; any
     * other trigger returns false. In a handled case it stores the request on the error middle
     * page model when one exists, then hides and force-shows overlay 59.
     */
    private final IUserPayInterceptor payInterceptor = new IUserPayInterceptor() {
        @Override
        public boolean interceptCashier(PayType payType, CashierTriggerType triggerType, IVideo video,
                                        UserPayParams.PurchaseExtraParams extraParams) {
            if (triggerType == CashierTriggerType.PREVIEW_END_ERROR || triggerType == CashierTriggerType.START_PLAY_AUTH_ERROR) {
                ErrorMiddlePageDataModel errorMiddlePageDataModel = getErrorMiddlePageDataModel();
                if (errorMiddlePageDataModel != null) {
                    // Only fc and interactiveMarketingData of the object returned by copy are
                    // changed before it is stored on the model.
                    UserPayParams.PurchaseExtraParams errorMidParams = UserPayParams.PurchaseExtraParams.copy(extraParams);
                    errorMidParams.fc = "ad88a8c7a4d3bc24";
                    errorMidParams.interactiveMarketingData = null;

                    errorMiddlePageDataModel.setErrorMiddlePageParams(new ErrorMiddlePageDataModel.VipCashierParamsHolder(
                            payType, triggerType, video, errorMidParams));
                }

                // Hiding and showing overlay 59 happen even when no data model exists, so overlay
                // 59 then appears without stored params.
                hide();
                overlayContext.forceShowOverlay(59, 0, null);

                return true;
            }

            return false;
        }

        @Override
        public boolean interceptVerify(PayType payType, VerifyTriggerType triggerType, IVideo video,
                                       UserPayParams.VerifyExtraParams extraParams) {
            // Same handling as interceptCashier; here only fc is overwritten on the object
            // returned by copy.
            if (triggerType == VerifyTriggerType.PREVIEW_END_ERROR || triggerType == VerifyTriggerType.START_PLAY_AUTH_ERROR) {
                ErrorMiddlePageDataModel errorMiddlePageDataModel = getErrorMiddlePageDataModel();
                if (errorMiddlePageDataModel != null) {
                    UserPayParams.VerifyExtraParams errorMidParams = UserPayParams.VerifyExtraParams.copy(extraParams);
                    errorMidParams.fc = "ad88a8c7a4d3bc24";

                    errorMiddlePageDataModel.setErrorMiddlePageParams(new ErrorMiddlePageDataModel.VipVerifyParamsHolder(
                            payType, triggerType, video, errorMidParams));
                }

                hide();
                overlayContext.forceShowOverlay(59, 0, null);

                return true;
            }

            return false;
        }
    };

    /**
     * Casts without a check, so every caller relies on the OverlayContext supplying a
     * VideoProviderImpl; any other provider type throws ClassCastException.
     */
    private VideoProviderImpl getVideoProvider() {
        return (VideoProviderImpl) overlayContext.getVideoProvider();
    }

    /**
     * Builds the background before anything else, then registers the show interceptor, pay
     * interceptor and both top-bar consumers; configProvider is stored last for setNextVvBid.
     */
    public ImmersiveCarouseLoadingOverlay(OverlayContext overlayContext, Context context, PingbackSender pingbackSender,
                                          OnSpecialEventListener specialEventListener) {
        super(overlayContext, context, specialEventListener);

        this.backgroundDrawable = createBackgroundDrawable();

        this.pingbackSender = pingbackSender;

        this.overlayContext.register(ConcurrentOverlay.class, playerEventListener);
        this.overlayContext.getUserPayController().addUserPayInterceptor(payInterceptor);

        this.overlayContext.addConsumer(41, topBarShowConsumer);
        this.overlayContext.addConsumer(42, topBarHideConsumer);

        this.configProvider = this.overlayContext.getConfigProvider();
    }

    /**
     * For immersive carousel animation videos the error is consumed by returning true, and
     * playback moves to the down video when one exists; with no down video it still returns true
     * without switching. Other videos return false.
     */
    @Override
    public boolean onPostError(OnPlayerStateEvent onPlayerStateEvent) {
        if (DataUtils.isImmersiveCarouselAnimationVideo(onPlayerStateEvent.getVideo())) {
            LogUtils.i(logTag, "onPostError : ImmersiveCarouselAnimationVideo error ,  playNext directly .");
            if (getVideoProvider().hasDownVideo()) {
                onDownKey();
            }

            return true;
        }

        return false;
    }

    @Override
    protected String buildVideoKey(IVideo video) {
        // Joins album id, tv id and accurate start point with underscores, e.g. album 100, tv 200,
        // start 0 gives 100_200_0, so the same episode at another start point gets its own key.
        return video.getAlbumId() + "_" + video.getTvId() + "_" + video.getAccurateStartPoint();
    }

    @Override
    protected void requestFirstFrameBitmap(IVideo video) {
        // Returns without loading when the video or its accurate first-frame cover is missing; no
        // callback fires in that case.
        if (video == null || StringUtils.isEmpty(video.getAccurateFstFrmCover())) {
            LogUtils.d(logTag,
                    "requestFstFrmBitmap : ", video == null ? "video = null " : "video.getAccurateFstFrmCover() isEmpty()");
            return;
        }

        VideoBitmapLoader.VideoRequest request = new VideoBitmapLoader.VideoRequest(video);
        VideoBitmapLoader.load(request, true, context, new VideoBitmapLoader.Callback() {
            @Override
            public void onSuccess(VideoBitmapLoader.Request request, Bitmap sourceBitmap) {
                ImageUtils.releaseBitmapReference(sourceBitmap);

                LogUtils.d(logTag, "getCurrentVideoBitmap onSuccess; request=", request);

                // Passes the requested video together with the bitmap to onFstFrmBitmapReady; on
                // failure only an error is logged.
                onFstFrmBitmapReady(video, sourceBitmap);
            }

            @Override
            public void onFailure(Exception exception) {
                LogUtils.e(logTag, "getCurrentVideoBitmap onFailure", exception);
            }
        });
    }

    /**
     * Entering FULLSCREEN while the loading video is a carousel animation video switches straight
     * on as a user play-next; any other target mode or video is ignored.
     */
    @Override
    public void onViewModeChanged(OnViewModeChangeEvent event) {
        IVideo currentVideo = getLoadingVideo();
        if (event.getTo() == GalaPlayerViewMode.FULLSCREEN && DataUtils.isImmersiveCarouselAnimationVideo(currentVideo)) {
            LogUtils.i(logTag, "onViewModeChanged : FULLSCREEN and video isImmersiveCarouselAnimationVideo , user press ok or down key.");
            onSwitchVideo(SwitchVideoType.USER_PLAY_NEXT, false);
        }
    }

    @Override
    public boolean canSwitchUp() {
        // Up is blocked while overlay 3 is showing. onUpKey repeats this check, so the two
        // must change together.
        return !overlayContext.isShowing(3) && getVideoProvider().hasUpVideo();
    }

    /**
     * Unlike canSwitchUp, going down is not blocked by overlay 3.
     */
    @Override
    public boolean canSwitchDown() {
        return getVideoProvider().hasDownVideo();
    }

    /**
     * True only when a next video and a non-null down video both exist and differ, e.g. down video
     * B with next video C gives true, while down B with next B gives false.
     */
    @Override
    public boolean hasNextAvailable() {
        IVideo bufferVideo = getVideoProvider().getDownVideo();
        return getVideoProvider().hasNext() && getVideoProvider().hasDownVideo() &&
                bufferVideo != null && !bufferVideo.equalVideo(getVideoProvider().getNext());
    }

    /**
     * Saves the current play record to the data model before clearing BI params on the pingback
     * sender with both flags true.
     */
    @Override
    public void onSaveAndClearBiParams() {
        saveCurrentPlayRecord();
        pingbackSender.clearBiParams(true, true);
    }

    /**
     * isShow true shows the already-first-video tip; false drops the player back to WINDOWED mode
     * instead.
     */
    @Override
    public void onNoPreviousVideo(boolean isShow) {
        if (isShow) {
            BottomTipSendHelper.sendAlreadyFirstVideoTip();
        } else {
            overlayContext.getPlayerManager().changeViewMode(GalaPlayerViewMode.WINDOWED);
        }
    }

    @Override
    public void showNoNextVideoTip() {
        BottomTipSendHelper.sendImmersiveRetryTip();
    }

    /**
     * Fills only the recommendation fields that are null on destVideo, taking them from
     * sourceVideo; fields already set are kept. Both videos need a non-null album.
     */
    private void copyRecInfo(IVideo destVideo, IVideo sourceVideo) {
        if (destVideo.getAlbum().recItemV2 == null) {
            destVideo.getAlbum().recItemV2 = sourceVideo.getAlbum().recItemV2;
        }
        if (destVideo.getAlbum().recAttributes == null) {
            destVideo.getAlbum().recAttributes = sourceVideo.getAlbum().recAttributes;
        }

    }

    /**
     * The guard matches canSwitchUp. On success it sends click pingbacks and saves s2 to s4, swaps
     * in a play record when one exists, tags the switch with k_u, sets the bitrate cap and
     * switches; otherwise it returns false and changes nothing.
     */
    @Override
    public boolean onUpKey() {
        if (!overlayContext.isShowing(3) && getVideoProvider().hasUpVideo()) {
            IVideo currentVideo = overlayContext.getVideoProvider().getCurrent();
            // currentVideo must be non-null here, since getTvId is called on it directly.
            BlockShowPingback2.sendClickPingback(FeaturePingbackHelper.getRpage(pingbackContext), "st_button", "up",
                    FeaturePingbackHelper.getVideoValue(currentVideo, pingbackContext), currentVideo.getTvId(), pingbackContext, currentVideo);
            ShortVideoPingback.sendStButtonPingback("up");
            PingbackShare.saveS2("player");
            PingbackShare.saveS3("st_button");
            PingbackShare.saveS4("up");

            boolean recUsed = false;
            IVideo readyVideo = getVideoProvider().getUpVideo();
            IVideo recordVideo = getRecordVideo(readyVideo);

            // When the data model holds a play record for the up video, the record is played
            // instead after inheriting missing recommendation fields, and recUsed lifts the
            // bitrate cap in setNextVvBid.
            if (recordVideo != null) {
                copyRecInfo(recordVideo, readyVideo);
                readyVideo = recordVideo;
                recUsed = true;
            }

            pingbackSender.setPlayerRequiredParams("ic_p_r", "k_u");
            // needHighestBid is true for every key switch, so recUsed alone decides: false applies
            // the cap of 600, true sends -1.
            setNextVvBid(true, recUsed);

            // The switch comes last, so the pingback params and bid operation are already in place
            // when it starts.
            overlayContext.getPlayerManager().switchVideo(readyVideo);

            return true;
        }

        return false;
    }

    /**
     * Mirror of onUpKey for the down video, tagged k_d; it has no overlay 3 check, matching
     * canSwitchDown.
     */
    @Override
    public boolean onDownKey() {
        if (getVideoProvider().hasDownVideo()) {
            IVideo currentVideo = overlayContext.getVideoProvider().getCurrent();
            BlockShowPingback2.sendClickPingback(FeaturePingbackHelper.getRpage(pingbackContext), "st_button", "down",
                    FeaturePingbackHelper.getVideoValue(currentVideo, pingbackContext), currentVideo.getTvId(), pingbackContext, currentVideo);
            ShortVideoPingback.sendStButtonPingback("down");
            PingbackShare.saveS2("player");
            PingbackShare.saveS3("st_button");
            PingbackShare.saveS4("down");

            boolean recUsed = false;
            IVideo readyVideo = getVideoProvider().getDownVideo();
            // Same record substitution as onUpKey.
            IVideo recordVideo = getRecordVideo(readyVideo);

            if (recordVideo != null) {
                copyRecInfo(recordVideo, readyVideo);
                readyVideo = recordVideo;
                recUsed = true;
            }

            pingbackSender.setPlayerRequiredParams("ic_p_r", "k_d");
            setNextVvBid(true, recUsed);

            overlayContext.getPlayerManager().switchVideo(readyVideo);

            return true;
        }

        return false;
    }

    /**
     * Acts only when the provider has a next video; otherwise neither the player events nor
     * playNext are sent.
     */
    @Override
    public void autoPlayNext(boolean isBodanVideo) {
        if (getVideoProvider().hasNext()) {
            overlayContext.notifyPlayerEvent(10, null);
            overlayContext.notifyPlayerEvent(28, "3");

            // The record lookup runs only for bodan videos and uses the down video; e.g. a bodan
            // video with a record gives setNextVvBid(true, true) and -1, without a record 600, and
            // a non-bodan video always -1.
            boolean recUsed = isBodanVideo && getRecordVideo(getVideoProvider().getDownVideo()) != null;
            setNextVvBid(isBodanVideo, recUsed);
            overlayContext.getPlayerManager().playNext();
        }
    }

    /**
     * Returns null when the data model is unavailable, so callers fall back to the provider's own
     * video.
     */
    private IVideo getRecordVideo(IVideo currVideo) {
        ImmersiveCarouselDataModel model = getDataModel();
        if (model != null) {
            return model.getPlayRecord(currVideo);
        }

        return null;
    }

    /**
     * Cached by getDataModel after the first non-null lookup; a null result is looked up again on
     * the next call.
     */
    private ImmersiveCarouselDataModel dataModel;

    private void saveCurrentPlayRecord() {
        ImmersiveCarouselDataModel model = getDataModel();
        if (model != null) {
            model.saveCurrentPlayVideoRecord();
        }
    }

    private ImmersiveCarouselDataModel getDataModel() {
        if (dataModel == null) {
            dataModel = overlayContext.getDataModel(ImmersiveCarouselDataModel.class);
        }
        if (dataModel != null) {
            return dataModel;
        }

        return null;
    }

    /**
     * Layers from bottom to top: a left-to-right colour gradient, triggle_left scaled to
     * dimen_260dp by dimen_342dp pinned top-start, and triggle_right scaled to dimen_221dp by
     * dimen_250dp pinned bottom-end.
     */
    private Drawable createBackgroundDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ResourceUtil.getColor(R.color.immersive_carousel_bg_gradient_start_color),
                        ResourceUtil.getColor(R.color.immersive_carousel_bg_gradient_end_color)});

        Bitmap leftBitmap = Bitmap.createScaledBitmap(ResourceUtil.getBitmap(R.drawable.triggle_left),
                ResourceUtil.getDimen(R.dimen.dimen_260dp), ResourceUtil.getDimen(R.dimen.dimen_342dp), true);
        BitmapDrawable leftBitmapDrawable = new BitmapDrawable(context.getResources(), leftBitmap);
        leftBitmapDrawable.setGravity(Gravity.TOP | Gravity.START);

        Bitmap rightBitmap = Bitmap.createScaledBitmap(ResourceUtil.getBitmap(R.drawable.triggle_right),
                ResourceUtil.getDimen(R.dimen.dimen_221dp), ResourceUtil.getDimen(R.dimen.dimen_250dp), true);
        BitmapDrawable rightBitmapDrawable = new BitmapDrawable(context.getResources(), rightBitmap);
        rightBitmapDrawable.setGravity(Gravity.BOTTOM | Gravity.END);

        return new LayerDrawable(new Drawable[]{gradientDrawable, leftBitmapDrawable, rightBitmapDrawable});
    }

    @Override
    protected Drawable getOverlayDrawable() {
        return backgroundDrawable;
    }

    /**
     * The gradient varies only along y, so one column holds all its colours; e.g. on a
     * 1080-pixel-high screen the bitmap is 1×1080 in ARGB_8888, 4320 bytes.
     */
    @Override
    protected Bitmap getLoadingBitmap() {
        if (gradientBitmap == null) {
            int height = DisplayUtils.getScreenHeight();
            gradientBitmap = Bitmap.createBitmap(1, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(gradientBitmap);
            Paint paint = new Paint();

            // Same two colours as the background gradient, but running top to bottom over the
            // screen height; CLAMP keeps the end colours beyond either end.
            Shader shader = new LinearGradient(0, 0, 0, height,
                    new int[]{ResourceUtil.getColor(R.color.immersive_carousel_bg_gradient_start_color),
                            ResourceUtil.getColor(R.color.immersive_carousel_bg_gradient_end_color)},
                    null, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            canvas.drawRect(0, 0, 1, height, paint);
        }

        return gradientBitmap;
    }

    @Override
    protected String getUsedFlagKey() {
        return "immersive_used";
    }

    /**
     * Returns the provider's up video, or its play record when one exists and is a different
     * video.
     */
    @Override
    public IVideo getCurrentVideo() {
        IVideo currentVideo = getVideoProvider().getUpVideo();
        IVideo recordVideo = getRecordVideo(currentVideo);

        return recordVideo != null && !recordVideo.equalVideo(currentVideo) ? recordVideo : currentVideo;
    }

    /**
     * Same rule as getCurrentVideo, applied to the provider's down video.
     */
    @Override
    public IVideo getPreviousVideo() {
        IVideo previousVideo = getVideoProvider().getDownVideo();
        IVideo recordVideo = getRecordVideo(previousVideo);

        return recordVideo != null && !recordVideo.equalVideo(previousVideo) ? recordVideo : previousVideo;
    }

    /**
     * Prefers the parent of the current video, falling back to the current video when there is no
     * parent.
     */
    @Override
    public IVideo getRootVideo() {
        IVideo currentVideo = getVideoProvider().getCurrent();
        IVideo parentVideo = getVideoProvider().getParentVideo(currentVideo);

        return parentVideo != null ? parentVideo : currentVideo;
    }

    @Override
    public IVideo getCurrentOrParentVideo() {
        IVideo currentVideo = getVideoProvider().getCurrent();
        IVideo parentVideo = getVideoProvider().getParentVideo(currentVideo);

        // The parent is returned only when equalVideo says it matches the current video;
        // otherwise, including when there is no parent, the current video is returned.
        return parentVideo != null && parentVideo.equalVideo(currentVideo) ? parentVideo : currentVideo;
    }

    /**
     * Only the BODAN source playlist is returned.
     */
    @Override
    public List<IVideo> getPlaylist2() {
        return getVideoProvider().getPlaylist(VideoSource.BODAN);
    }

    @Override
    public boolean onPostStop(OnPlayerStateEvent onPlayerStateEvent) {
        // Drops the switch-source key set by onUpKey/onDownKey, so the next playback does
        // not inherit it.
        pingbackSender.removePlayerRequiredParams("ic_p_r");

        return false;
    }

    @Override
    public boolean onPostPrepare(OnPlayerStateEvent event) {
        return false;
    }

    /**
     * Assigned to pendingHideRunnable by onTopBarShow and run from onPostWakeUp.
     */
    private final Runnable hideRunnable = () -> {
        LogUtils.d(logTag, "mHideRunnable run: hide loading.");
        hide();
    };

    /**
     * While the top bar is up the pending hide is kept for a later wake-up; otherwise it runs at
     * most once and is cleared. E.g. bar shown while playing, bar hidden, then wake-up hides the
     * loading.
     */
    @Override
    public boolean onPostWakeUp(OnPlayerStateEvent onPlayerStateEvent) {
        if (isTopBarShow) {
            LogUtils.i(logTag, "onPostWakeUp : mIsTopBarShow , do not execute mPendingHideRunnable.");

            return false;
        }

        if (pendingHideRunnable != null) {
            pendingHideRunnable.run();

        }
        pendingHideRunnable = null;

        return false;
    }

    /**
     * Kept as fields so onRelease can pass the same instances to removeConsumer; the payload
     * object is ignored.
     */
    private final Consumer<Object> topBarShowConsumer = o -> onTopBarShow();
    private final Consumer<Object> topBarHideConsumer = o -> onTopBarHide();

    /**
     * Calls super first, then hides and undoes each registration made in the constructor;
     * wasPlayingOnTopBarShow is reset, isTopBarShow and pendingHideRunnable are left as they are.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        hide();

        wasPlayingOnTopBarShow = false;
        overlayContext.unregister(ConcurrentOverlay.class, playerEventListener);
        overlayContext.getUserPayController().removeUserPayInterceptor(payInterceptor);

        overlayContext.removeConsumer(41, topBarShowConsumer);
        overlayContext.removeConsumer(42, topBarHideConsumer);
    }

    @Override
    public boolean isAutoHideEnabled() {
        return true;
    }

    /**
     * Supplier contract: hands out the single background drawable built in the constructor.
     */
    @Override
    public Drawable get() {
        return getBackgroundDrawable();
    }

    public final Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * Loading is suppressed for as long as the top bar is showing.
     */
    @Override
    protected boolean shouldShowLoading() {
        return !isTopBarShow;
    }

    /**
     * Records the top bar and the prior playing state, then picks one action by player status:
     * LOADING hides the buffer loading, INITIALIZE shows loading, an error overlay changes
     * nothing, and PLAYING or AD_PLAYING shows loading with a hide queued for wake-up. The render
     * surface is then hidden whenever it exists.
     */
    private void onTopBarShow() {
        LogUtils.d(logTag, "onTopBarShow");
        isTopBarShow = true;

        PlayerStatus playerStatus = overlayContext.getPlayerManager().getStatus();
        wasPlayingOnTopBarShow = playerStatus == PlayerStatus.PLAYING || playerStatus == PlayerStatus.AD_PLAYING;

        if (playerStatus == PlayerStatus.LOADING) {
            LogUtils.d(logTag, "LoadingView is showing , hideBufferLoading");
            if (loadingView != null) {
                loadingView.hideBufferLoading();

            }
        } else if (playerStatus == PlayerStatus.INITIALIZE) {
            LogUtils.d(logTag, "onTopBarShow : initialize state , show loading");
            showLoading();
        } else if (isErrorState()) {
            LogUtils.d(logTag, "onTopBarShow : error state , do nothing");
        } else if (wasPlayingOnTopBarShow) {
            LogUtils.d(logTag, "isPlaying , show loading");
            // hide the loading again once the player wakes up
            pendingHideRunnable = hideRunnable;
            showLoading();

        } else {
            LogUtils.e(logTag, "this should not happen , current state=", playerStatus);
        }

        if (videoView != null && videoView.getRenderSurfaceView() != null) {
            LogUtils.d(logTag, "hide SurfaceView");
            // The previous ignore flag is saved and restored around the visibility change, so it
            // is forced true only for that one call.
            boolean ignore = videoView.getIgnoreWindowChange();
            videoView.setIgnoreWindowChange(true);

            videoView.getRenderSurfaceView().setVisibility(View.GONE);
            videoView.setIgnoreWindowChange(ignore);
        }
    }

    /**
     * Shows the render surface again first, even in an error state; then hides loading if playing,
     * waits for onPostWakeUp if playback ran when the bar appeared, or else restarts the buffering
     * delay on a visible loading view.
     */
    private void onTopBarHide() {
        LogUtils.d(logTag, "onTopBarHide");
        isTopBarShow = false;

        if (videoView != null && videoView.getRenderSurfaceView() != null) {
            LogUtils.d(logTag, "show SurfaceView");
            videoView.getRenderSurfaceView().setVisibility(View.VISIBLE);
        }

        if (isErrorState()) {
            LogUtils.d(logTag, "onTopBarHide : error state , do nothing");

            return;
        }

        if (overlayContext.getPlayerManager().isPlaying()) {
            LogUtils.d(logTag, "hide loading.");
            hide();
        } else if (wasPlayingOnTopBarShow) {
            // Hiding is left to pendingHideRunnable, which onPostWakeUp runs now that isTopBarShow
            // is false.
            LogUtils.d(logTag, "wait onWakeUp callback to hide loading.");
        } else {
            LogUtils.d(logTag, "resetBufferingViewDelayShow , delayShowTime=", delayShowTime);
            if (loadingView != null && isLoadingVisible()) {
                loadingView.resetBufferingViewDelayShow(delayShowTime);
            }

        }
    }

    /**
     * True when any of overlays 59, 60 or 32 is showing; 59 and 60 are the overlays the
     * interceptors hand errors to.
     */
    private boolean isErrorState() {
        return overlayContext.isShowing(59) ||
                overlayContext.isShowing(60) ||
                overlayContext.isShowing(32);
    }

    /**
     * Up and down switches always pass needHighestBid as true, so for them only a record resume
     * lifts the cap. For autoPlayNext the cap applies only to bodan videos without a record.
     */
    private void setNextVvBid(boolean needHighestBid, boolean isRecord) {
        LogUtils.d(logTag, "setNextVVBid: isBodanVideo=", needHighestBid, " , fromRecord=", isRecord);

        Parameter operateParameter = Parameter.createInstance();
        // highest_bid_limited is set to -1 on the player feature on every call, before the
        // per-switch value is chosen.
        configProvider.getPlayerFeature().putInt("highest_bid_limited", -1);

        // limit the bitrate for fresh playlist videos, lift the limit otherwise
        if (needHighestBid && !isRecord) {
            operateParameter.setInt32("i_highest_bid", 600);
        } else {
            operateParameter.setInt32("i_highest_bid", -1);
        }

        // Sends the chosen i_highest_bid value to the player as operation 4012.
        overlayContext.getPlayerManager().invokeOperation(4012, operateParameter);
    }
}
