/*
 * A list model of ranking rows that reports the selected row's own model as its data model.
 */
package com.norlelor.video.app.tob.launcher.item;

import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ListItemInfoModel;

public class AppRankingListItemInfoModel extends ListItemInfoModel<AppRankingListItemData> {
    private static final String TAG = "AppRankingListItemInfoModel";

    public AppRankingListItemInfoModel() {
        this(null);
    }

    public AppRankingListItemInfoModel(ItemInfoModel viewInfoModel) {
        super(viewInfoModel);
    }

    @Override
    public ItemInfoModel getDataInfoModel() {
        // Returns null when no row is selected or the selected row has no Item yet.
        AppRankingListItemData appRankingListItemData = getSelectedElement();
        if (appRankingListItemData != null) {
            return appRankingListItemData.getModel();
        }
        return null;
    }
}
