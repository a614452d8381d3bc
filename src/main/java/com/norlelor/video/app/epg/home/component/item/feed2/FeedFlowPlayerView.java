package com.norlelor.video.app.epg.home.component.item.feed2;

import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Small-window state of a feed item: which item and listener it is bound to, the model it was
 * handed and whether the view asked it to show. Hiding a shown window tells the listener the
 * window stopped. No preview player is attached here, so it never reports ready or started.
 */
public class FeedFlowPlayerView implements FeedFlowContract.PlayerView {
    private final String logTag = "feed/FeedFlowPlayerView@" + Integer.toHexString(hashCode());
    private Item item;
    private FeedFlowContract.PlayerListener listener;
    private ItemInfoModel model;
    private FeedFlowContract.PlayerViewInfo viewInfo;
    private boolean shown;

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
        shown = show;
        if (wasShown && !show && listener != null) {
            listener.onPlayerStop2();
        }
    }

    @Override
    public boolean isPlayerReady() {
        return false;
    }

    @Override
    public void onBind(FeedFlowContract.PlayerViewInfo presenter) {
        viewInfo = presenter;
    }

    @Override
    public void onUnbind(FeedFlowContract.PlayerViewInfo presenter) {
        updatePlayState(false, null);
        viewInfo = null;
    }

    @Override
    public void onShow(FeedFlowContract.PlayerViewInfo presenter) {
    }

    @Override
    public void onHide(FeedFlowContract.PlayerViewInfo presenter) {
        updatePlayState(false, null);
    }
}
