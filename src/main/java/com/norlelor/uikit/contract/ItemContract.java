package com.norlelor.uikit.contract;

import android.content.Context;

import com.norlelor.uikit.model.ItemInfoModel;

/** The contract between an item (presenter) and its view. */
public interface ItemContract {
    interface Presenter {
        ItemInfoModel getModel();

        Context getContext();

        /** The theme of the item's page ("" without one). */
        String getTheme();

        /** The focus art of the item ("" for the default). */
        String getFocusRes();
    }

    interface View {
    }
}
