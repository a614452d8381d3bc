package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.uikit.model.ItemInfoModel;

/**
 * One entry of a small-window list item: the item model it shows when it is the selected entry.
 */
public class AdStateListener {
    private final ItemInfoModel infoModel;

    public AdStateListener(ItemInfoModel infoModel) {
        this.infoModel = infoModel;
    }

    public ItemInfoModel getInfoModel() {
        return infoModel;
    }
}
