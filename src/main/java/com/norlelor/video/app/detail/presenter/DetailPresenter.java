/*
 * Presenter that owns the album detail page's data model. attach must follow attachView, because
 * it builds the DetailProviderModel over whatever view is attached at that moment. loadData starts
 * the model's video item only once attach has created the model. detachView clears the view first
 * and then releases the model.
 */
package com.norlelor.video.app.detail.presenter;

import android.content.Context;

import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.kernel.mvp.presenter.base.BasePresenter;
import com.norlelor.video.app.detail.model.DetailProviderModel;
import com.norlelor.video.app.detail.view.DetailView;

/**
 * Presenter of the album detail page: attach creates the data model over the page's activity,
 * loadData starts reading the album of its intent.
 */
public class DetailPresenter extends BasePresenter<DetailView> {
    private final String TAG = LogUtils2.buildTag("DetailPresenter", this);
    private DetailProviderModel mProviderModel;
    private Context mContext;

    public void attach(Context context) {
        this.mContext = context;
        // getView here is the view attached before this call; calling attach first would hand the
        // model a null view.
        this.mProviderModel = new DetailProviderModel(context, getView());
    }

    public void init(Context context) {
        LogUtils2.info(TAG, "init ", context);
        this.mContext = context;
    }

    public void loadData() {
        // Without attach there is no model, so the call is logged and ignored.
        if (mProviderModel == null) {
            LogUtils2.error(TAG, "loadData before attach");
            return;
        }
        mProviderModel.initVideoItem();
    }

    public void onResume() {
        LogUtils2.debug(TAG, "onResume");
    }

    public void onPause() {
        LogUtils2.debug(TAG, "onPause");
    }

    @Override
    public void detachView() {
        super.detachView();
        // Guards a detach that comes before attach ever created a model.
        if (mProviderModel != null) {
            mProviderModel.release();
        }
    }
}
