package com.norlelor.video.app.epg.ui.solotab;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.epg.api.topbar2.TopBarDimens;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.uikit2.UikitEngineFactory;
import com.norlelor.video.lib.share.uikit2.UikitEventListener;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * A page of cards on a BlocksView, built by chained setters and init(): a UI kit engine bound to
 * the view, a loader for the page's data (buildLoadRequest) whose first page and appended pages
 * come back to onFirstPageDataLoaded / onAppendPageData, and the subclass's action policies. The
 * page is shown while resumed; the focus leaving the cards and coming back, and a sign-in or
 * sign-out while the page is away (markPendingUpdate), reach the subclass.
 *
 * @param <T> the subclass, returned by the setters
 */
public abstract class SoloTabBaseManager<T extends SoloTabBaseManager<T>> {
    private static final int EVENT_SET_CARDS = 32;
    private static final int EVENT_ADD_CARDS = 33;

    protected String tag = "SoloTabBaseManager";
    protected Context context;
    protected UIKitEngine pageView;
    protected LoaderEnvironment loader;
    protected BlocksView blocksView;
    protected View cardFocusView;
    private CardFocusHelper cardFocusHelper;
    protected int topBarId = -1;
    private boolean pageShown;

    private final UikitEventListener eventListener = new UikitEventListener() {
        @Override
        public void onGetUikitEvent(JobRequest2 event) {
            if (pageView == null) {
                return;
            }
            LogUtils.d(tag, "onGetUikitEvent: eventType=", event.eventType);
            if (event.eventType == EVENT_SET_CARDS) {
                onFirstPageDataLoaded(event.pageInfoModel);
                onLoaderEnd(event);
            } else if (event.eventType == EVENT_ADD_CARDS && event.pageInfoModel != null) {
                onAppendPageData(event.pageInfoModel);
                pageView.appendData(event.pageInfoModel);
                onLoaderEnd(event);
            }
        }
    };

    private final IDataBus.Observer<String> accountObserver = new IDataBus.Observer<String>() {
        @Override
        public void update(String event) {
            markPendingUpdate();
        }
    };

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T with(Context context) {
        this.context = context;
        return self();
    }

    /** topBarId: the view above the cards that focus moves up to, -1 for none. */
    public T setBlocksView(BlocksView blocksView, int topBarId) {
        this.blocksView = blocksView;
        this.topBarId = topBarId;
        return self();
    }

    /** The view that frames the focused card; it is hidden while the focus is above the cards. */
    public T setCardFocusView(View cardFocusView) {
        this.cardFocusView = cardFocusView;
        if (cardFocusView != null) {
            cardFocusHelper = CardFocusHelper.create(cardFocusView);
            cardFocusHelper.setInvisibleMarginTop(TopBarDimens.getTopBarBottom());
        }
        return self();
    }

    public CardFocusHelper getCardFocusHelper() {
        return cardFocusHelper;
    }

    public BlocksView getBlocksView() {
        return blocksView;
    }

    public T init() {
        LogUtils.i(tag, "init");
        pageView = UikitEngineFactory.createEngineWithPage(context);
        onSetup();
        pageView.bindView(blocksView);
        if (topBarId != -1) {
            blocksView.setNextFocusUpId(topBarId);
        }
        applyTopPadding(blocksView);
        loader = UikitManagerHolder.getManager().createLoader(buildLoadRequest());
        loader.setEventListener(eventListener);
        loader.init();
        bindPolicies();
        pageView.getPage().registerActionPolicy(new UserActionPolicy() {
            @Override
            public void onFocusGet(ViewGroup parent, BlocksView.ViewHolder holder) {
                onFocusChanged();
            }

            @Override
            public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
                SoloTabBaseManager.this.onFocusLost();
            }
        });
        ExtendDataBus.getInstance().register("login", accountObserver);
        ExtendDataBus.getInstance().register("logout", accountObserver);
        showLoading();
        JobRequest2 request = new JobRequest2();
        request.eventType = 1;
        request.pageIndex = 1;
        request.engineId = pageView.getId();
        onLoaderStart(request);
        loader.load();
        return self();
    }

    public void onResume() {
        if (pageView == null) {
            return;
        }
        pageView.start();
        if (!pageShown) {
            pageShown = true;
            onPageShow();
        }
    }

    public void onPause() {
        if (pageView == null) {
            return;
        }
        pageView.pause();
        if (pageShown) {
            pageShown = false;
            onPageHide();
        }
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isChangingConfigurations())) {
            release();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The page is going away for good: its loader and engine are let go. */
    private void release() {
        ExtendDataBus.getInstance().unRegister("login", accountObserver);
        ExtendDataBus.getInstance().unRegister("logout", accountObserver);
        if (loader != null) {
            loader.release();
        }
        if (pageView != null) {
            pageView.destroy();
        }
        if (cardFocusHelper != null) {
            cardFocusHelper.destroy();
        }
    }

    protected void onPageShow() {
        LogUtils.d(tag, "onPageShow");
    }

    protected void onPageHide() {
        LogUtils.d(tag, "onPageHide");
    }

    /** Before the engine is bound to the view: register the page's card and item types. */
    protected void onSetup() {
    }

    /** The page's data request. */
    protected abstract JobSetting buildLoadRequest();

    protected abstract void bindPolicies();

    protected void applyTopPadding(BlocksView blocksView) {
    }

    protected abstract void onFirstPageDataLoaded(PageInfoModel data);

    protected void onAppendPageData(PageInfoModel data) {
    }

    protected void showLoading() {
        pageView.getPage().showLoading();
    }

    protected void onLoaderStart(JobRequest2 request) {
    }

    protected void onLoaderEnd(JobRequest2 request) {
    }

    /** The focus came back to the cards. */
    public void onFocusChanged() {
    }

    /** The focus left the cards. */
    public void onFocusLost() {
        LogUtils.d(tag, "onFocusLost");
    }

    /** The account changed: what the page shows of it is brought up to date when it comes back. */
    public void markPendingUpdate() {
        LogUtils.d(tag, "markPendingUpdate");
    }
}
