package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.contract.VipCardContract;

/**
 * A card of the VIP page drawn into its parent: its views are made (initViews) when it is first
 * bound, each bind hands the presenter's card model to the card's items, and each show refreshes
 * them.
 */
public abstract class BaseCardView implements VipCardContract.View {
    protected Context context;
    protected ViewGroup parent;
    private boolean viewsInited;

    public BaseCardView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public abstract void onBind(Object presenter);

    public abstract void onUnbind(Object presenter);

    public abstract void onShow(Object presenter);

    public abstract void onHide(Object presenter);

    protected abstract void initViews();

    protected abstract void setCardInfoModel(CardInfoModel model);

    protected abstract void refresh();

    @Override
    public void bindData(VipCardContract.Presenter presenter) {
        if (!viewsInited) {
            initViews();
            viewsInited = true;
        }
        if (presenter != null) {
            setCardInfoModel(presenter.getModel());
        }
    }

    @Override
    public void unbindData(VipCardContract.Presenter presenter) {
    }

    @Override
    public void showData(VipCardContract.Presenter presenter) {
        refresh();
    }

    @Override
    public void hideData(VipCardContract.Presenter presenter) {
    }
}
