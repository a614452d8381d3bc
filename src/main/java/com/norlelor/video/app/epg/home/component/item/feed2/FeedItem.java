/*
 * Base feed item that passes each new model to a FeedFlowItemDataFetcher and keeps the player
 * control attached by the view until resetPlayState clears it.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;

public class FeedItem extends Item implements FeedFlowContract.ItemPresenter {
    /**
     * Created once per item and re-initialised on every setModel.
     */
    protected final FeedFlowItemDataFetcher modelHelper;
    protected FeedFlowContract.PlayerControl view;

    public FeedItem(){
        modelHelper = new FeedFlowItemDataFetcher();
    }

    @Override
    public void setModel(ItemInfoModel model) {
        super.setModel(model);
        modelHelper.initWithModel(model);
    }

    @Override
    public void attachPlayerControl(FeedFlowContract.PlayerControl playerControl){
        view = playerControl;
    }

    @Override
    public void resetPlayState() {
        view = null;
    }

    @Override
    public boolean isSmallWindowEnabled() {
        // The small window counts as enabled only while isVisible(true) reports the item as
        // visible.
        return isVisible(true);
    }

    public FeedFlowItemDataFetcher getModelHelper() {
        return modelHelper;
    }

    @Override
    public FeedItem getItem() {
        return this;
    }
}
