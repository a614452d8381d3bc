/*
 * Runs the preview window of a feed item: bindPlayer supplies the item and listener, bindModel the
 * model, and onBind the item's view information. updatePlayState acts only when the shown flag
 * changes, starting a PlayerHelper on a false-to-true change and stopping it on true-to-false, so
 * equal repeated calls do nothing. The started flag follows the helper's callbacks and is what
 * isPlayerReady returns. Hiding and unbinding go through the same stop path.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.widget.FrameLayout;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.home.component.play.FocusedPreviewPlayer;
import com.norlelor.video.app.epg.utils.PlayerHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;

/**
 * Small window of a feed item: when the item's view asks it to show (the view requested the start
 * and is fully visible), the item's preview video plays in a window player over the view; hiding
 * it releases the player. The listener hears when the window starts, stops or fails, and the
 * window is ready once its video has started.
 */
public class FeedFlowPlayerView implements FeedFlowContract.PlayerView {
    /**
     * The hex hash keeps the log lines of different instances apart.
     */
    private final String logTag = "feed/FeedFlowPlayerView@" + Integer.toHexString(hashCode());
    private Item item;
    private FeedFlowContract.PlayerListener listener;
    private ItemInfoModel model;
    private FeedFlowContract.PlayerViewInfo viewInfo;
    private boolean shown;
    private PlayerHelper playerHelper;
    private boolean started;

    @Override
    public void bindPlayer(Item item, FeedFlowContract.PlayerListener playerListener) {
        this.item = item;
        this.listener = playerListener;
    }

    @Override
    public void bindModel(ItemInfoModel model) {
        this.model = model;
    }

    @Override
    public void updatePlayState(boolean show, FeedFlowItemDataFetcher modelHelper) {
        LogUtils.d(logTag, "updatePlayState, show = ", show, ", item = ", item);
        boolean wasShown = shown;
        // shown changes even when the start below is skipped, so a later show call does nothing
        // until a hide resets it.
        shown = show;
        if (show && !wasShown) {
            // Without a data fetcher the album is null and the start is skipped.
            startPlayer(modelHelper == null ? null : modelHelper.getAlbum());
        } else if (wasShown && !show) {
            stopPlayer();
        }
    }

    /** The window covers the item's view (a FrameLayout), at the size the view gives for it. */
    private void startPlayer(Album album) {
        // All four must hold: an album to play, a view that can hold the window, a start the view
        // asked for, and a view reported fully visible.
        if (album == null || !(viewInfo instanceof FrameLayout)
                || !viewInfo.isStartPlayRequested() || !viewInfo.isFullVisible()) {
            LogUtils.d(logTag, "startPlayer skipped, album = ", album, ", viewInfo = ", viewInfo);
            return;
        }
        FrameLayout container = (FrameLayout) viewInfo;
        FocusedPreviewPlayer.PlayerExtraInfo extraInfo = new FocusedPreviewPlayer.PlayerExtraInfo();
        // The window gets the view's own size, so a 640 by 360 view yields a 640 by 360 window.
        extraInfo.layoutParams = viewInfo.getPlayerLayoutParams();
        extraInfo.sourceType = SourceType.VOD;
        extraInfo.playFrom = "newfeed";
        playerHelper = new PlayerHelper(container.getContext(), new PlayerHelper.PlayerStateListener() {
            @Override
            public void onPlayerStart() {
                // Each callback updates started before telling the listener, so isPlayerReady
                // already matches when the listener runs.
                started = true;
                if (listener != null) {
                    listener.onPlayerStart2();
                }
            }

            @Override
            public void onPlayerStop() {
                started = false;
                if (listener != null) {
                    listener.onPlayerStop2();
                }
            }

            @Override
            public void onPlayerError() {
                started = false;
                if (listener != null) {
                    listener.onPlayerError2();
                }
            }
        }, extraInfo);
        // The helper is bound to the container and album before it is started.
        playerHelper.bindPlayer(container, album);
        playerHelper.start();
    }

    private void stopPlayer() {
        if (playerHelper != null) {
            playerHelper.stop();
            // Dropping the helper lets the next start build a fresh one; started is cleared here
            // as well so readiness is false at once.
            playerHelper = null;
        }
        started = false;
    }

    @Override
    public boolean isPlayerReady() {
        return started;
    }

    @Override
    public void onBind(FeedFlowContract.PlayerViewInfo presenter) {
        viewInfo = presenter;
    }

    @Override
    public void onUnbind(FeedFlowContract.PlayerViewInfo presenter) {
        // Stops any playing window while viewInfo is still set, then forgets the view.
        updatePlayState(false, null);
        viewInfo = null;
    }

    /**
     * Showing alone starts nothing; the window starts only through updatePlayState.
     */
    @Override
    public void onShow(FeedFlowContract.PlayerViewInfo presenter) {
    }

    @Override
    public void onHide(FeedFlowContract.PlayerViewInfo presenter) {
        updatePlayState(false, null);
    }
}
