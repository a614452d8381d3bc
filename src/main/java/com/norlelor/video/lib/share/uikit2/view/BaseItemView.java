package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

import com.norlelor.uikit.contract.ItemContract;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.lib.share.uikit2.view.standard.UKItemView;

/**
 * Base of the tile item views an app card builds itself (with a local style): a UKItemView bound
 * to its item presenter. Showing and hiding do nothing unless the view overrides them.
 */
public abstract class BaseItemView extends UKItemView implements IViewLifecycle<ItemContract.Presenter> {
    public BaseItemView(Context context) {
        super(context);
    }

    @Override
    public void onShow(ItemContract.Presenter presenter) {
    }

    @Override
    public void onHide(ItemContract.Presenter presenter) {
    }
}
