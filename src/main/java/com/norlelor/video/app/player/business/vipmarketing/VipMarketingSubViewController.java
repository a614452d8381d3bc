/*
 * The controller joins three sources into one show decision. The data model's function-state
 * listener sets enableType and showTime and clears shownForVideo. Its data listener hands the
 * marketing data to the overlay and keeps the picture data. The progress model's listener calls
 * checkShow on each tick and after each seek. checkShow shows the overlay at most once until the
 * next function-state change. The overlay's listener turns its callbacks into a cashier call, a
 * show-count save or a hide. release takes the progress listener off and releases the overlay.
 */
package com.norlelor.video.app.player.business.vipmarketing;

import com.norlelor.video.app.player.business.common.ProgressDataModel;
import com.norlelor.video.app.player.business.error.ErrorHelper;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;

/**
 * The VIP marketing sub view of a full-screen player: its data model says whether (and from which
 * position) the marketing view may show for the video; once playback reaches that position in full
 * screen, and no error shows, the marketing view slides in with the marketing data. Its button opens
 * the VIP cashier for the video (the purchase check stays with the cashier), Back or the small video
 * returns to the player. Each show counts towards the album's daily limit.
 */
public class VipMarketingSubViewController {
    private static final String TAG = "Player/VipMarketingSubViewController";
    /**
     * These are the reasons passed to overlay.hide: 1 for Back or the player-back callback, and 2
     * when the function turns disabled. onHidden only logs the reason it gets.
     */
    private static final int HIDE_REASON_BACK = 1;
    private static final int HIDE_REASON_DISABLED = 2;
    private final OverlayContext overlayContext;
    private final ErrorHelper errorHelper;
    private final VipMarketingSubViewDataModel dataModel;
    private final VipMarketingOverlay overlay;
    /**
     * It starts disabled, so no progress tick can show the overlay before the data model reports a
     * state.
     */
    private FunctionEnableType enableType = FunctionEnableType.DISABLE;
    private long showTime;
    /**
     * checkShow sets this when it shows the overlay, and each function-state change clears it,
     * which limits showing to once per state report.
     */
    private boolean shownForVideo;
    private InteractiveMarketingData picData;

    private final FunctionStateListener functionStateListener = new FunctionStateListener() {
        @Override
        public void onFunctionStateChanged(FunctionEnableType type, long time) {
            LogUtils.i(TAG, "onFunctionStateChanged ", type, ", showTime=", time);
            enableType = type;
            showTime = time;
            // Clearing the flag lets the new state show the overlay once more. A DISABLE state
            // also takes down a view that is showing.
            shownForVideo = false;
            if (type == FunctionEnableType.DISABLE && overlay.isShowing()) {
                overlay.hide(HIDE_REASON_DISABLED);
            }
        }
    };

    private final MarketingDataListener marketingDataListener = new MarketingDataListener() {
        @Override
        public void onDataReady(InteractiveMarketingData pic, InteractiveMarketingData purchaseButton) {
            // Kept for the cashier call, whose params read its fc and carry the whole object.
            picData = pic;
            overlay.setData(pic, purchaseButton);
        }
    };

    private final PlayerProgressListener progressListener = new PlayerProgressListener() {
        @Override
        public void onProgressChanged(long position, long duration) {
            checkShow(position);
        }

        @Override
        public void onRateChanged(int rate) {
        }

        @Override
        public void onSeekResult(long seekPosition, boolean isSuccess, long currentPosition) {
            // Checks the position after the seek, whatever isSuccess says, so seeking past
            // showTime can show the view without waiting for the next tick.
            checkShow(currentPosition);
        }
    };

    private final VipMarketingOverlay.OverlayListener overlayListener = new VipMarketingOverlay.OverlayListener() {
        @Override
        public void onDataTypeChanged(VideoDataType dataType) {
            IVideo video = overlayContext.getVideoProvider().getCurrent();
            LogUtils.i(TAG, "marketing button pressed, dataType=", dataType);
            // With no picture data yet, fc is an empty string and interactiveMarketingData is
            // null.
            UserPayParams.PurchaseExtraParams params = new UserPayParams.PurchaseExtraParams(picData == null ? "" : picData.fc);
            params.interactiveMarketingData = picData;
            overlayContext.getUserPayController().getPurchaseController()
                    .showCashierForVideo(PayType.checkVideoPayType(video), CashierTriggerType.CLICK_TIPS, video, params);
        }

        @Override
        public void onShown() {
            IVideo video = overlayContext.getVideoProvider().getCurrent();
            if (video != null) {
                String albumId = video.getAlbumId();
                // Reads the count, adds one and writes it back under the album id. With no current
                // video nothing is counted.
                dataModel.saveVipMarketingShowCount(albumId, dataModel.getVipMarketingShowCount(albumId) + 1);
            }
        }

        @Override
        public void onHidden(int hideReason) {
            LogUtils.d(TAG, "marketing view hidden, reason=", hideReason);
        }

        @Override
        public void onPlayerBack() {
            overlay.hide(HIDE_REASON_BACK);
        }

        @Override
        public void onBackPressed() {
            overlay.hide(HIDE_REASON_BACK);
        }
    };

    public VipMarketingSubViewController(OverlayContext overlayContext, ErrorHelper errorHelper) {
        this.overlayContext = overlayContext;
        this.errorHelper = errorHelper;
        // Reuses a model already registered on the context, so controllers on the same context
        // share one. Only the first one creates and registers it.
        VipMarketingSubViewDataModel model = overlayContext.getDataModel(VipMarketingSubViewDataModel.class);
        if (model == null) {
            model = new VipMarketingSubViewDataModel(overlayContext);
            overlayContext.addDataModel(VipMarketingSubViewDataModel.class, model);
        }
        this.dataModel = model;
        this.overlay = new VipMarketingOverlay(overlayContext, overlayContext.getRootView());
        overlay.setListener(overlayListener);
        dataModel.setFunctionStateListener(functionStateListener);
        dataModel.setInteractDataListener(marketingDataListener);
        ProgressDataModel progress = overlayContext.getDataModel(ProgressDataModel.class);
        // Without a progress model checkShow is never called, so the view never shows by position.
        // release makes the same check.
        if (progress != null) {
            progress.addListener(progressListener);
        }
    }

    private void checkShow(long position) {
        // The cheap field checks come first. For example, with showTime 30000 a tick at 29999
        // returns here, and one at 30000 goes on to the view-mode, error and video checks.
        if (enableType == FunctionEnableType.DISABLE || shownForVideo || overlay.isShowing() || position < showTime) {
            return;
        }
        if (overlayContext.getPlayerManager().getViewMode() != GalaPlayerViewMode.FULLSCREEN) {
            return;
        }
        if (errorHelper != null && errorHelper.getSdkError() != null) {
            return;
        }
        IVideo video = overlayContext.getVideoProvider().getCurrent();
        if (video == null) {
            return;
        }
        // Set before show, so later ticks, including those after the view is hidden, do not show
        // it again until the next state change.
        shownForVideo = true;
        overlay.show(dataTypeOf(video), video);
    }

    /** A film, or an episode of a series: a VIP episode or one of the free ones. */
    private static VideoDataType dataTypeOf(IVideo video) {
        // Any video that is not a series counts as a film. A series episode is VIP only when its
        // album exists and is VIP for the account; otherwise it is free.
        if (!video.isTvSeries()) {
            return VideoDataType.FILM;
        }
        return video.getAlbum() != null && video.getAlbum().isVipForAccount() ? VideoDataType.VIP_EPISODE : VideoDataType.FREE_EPISODES;
    }

    public void release() {
        // Looks the progress model up again instead of keeping it, and removes the listener only
        // if the model is there.
        ProgressDataModel progress = overlayContext.getDataModel(ProgressDataModel.class);
        if (progress != null) {
            progress.removeListener(progressListener);
        }
        overlay.release();
    }
}
