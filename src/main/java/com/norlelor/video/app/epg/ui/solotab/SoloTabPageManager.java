package com.norlelor.video.app.epg.ui.solotab;

import android.content.Context;
import android.view.View;

import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.uikit2.UikitEngineFactory;
import com.norlelor.video.lib.share.uikit2.UikitEventListener;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * The cards of one solo-tab page on a BlocksView: setup() creates the UI kit engine on the view
 * (initEngine, initBlocksView), the page's loader from createLoaderSetting() and the action
 * policies (registerActionPolicy), and loads the first page, which comes back to
 * onFirstPageDataLoaded (later pages are appended); the subclass loads again with a new setting. The host activity
 * passes its lifecycle on through onPageResume / onPagePause / onPageStop / onPageDestroy.
 *
 * @param <T> the subclass, returned by the setters
 */
public abstract class SoloTabPageManager<T extends SoloTabPageManager<T>> {
    private static final int EVENT_SET_CARDS = 32;
    private static final int EVENT_ADD_CARDS = 33;

    protected String logTag = "SoloTabPageManager";
    protected Context context;
    protected UIKitEngine engine;
    protected LoaderEnvironment loaderEnvironment;
    protected BlocksView blocksView;
    protected View cardFocusView;
    private CardFocusHelper cardFocusHelper;

    private final UikitEventListener eventListener = new UikitEventListener() {
        @Override
        public void onGetUikitEvent(JobRequest2 event) {
            if (engine == null) {
                return;
            }
            LogUtils.d(logTag, "onGetUikitEvent: eventType=", event.eventType);
            if (event.eventType == EVENT_SET_CARDS) {
                onFirstPageDataLoaded(event.pageInfoModel);
            } else if (event.eventType == EVENT_ADD_CARDS && event.pageInfoModel != null) {
                engine.appendData(event.pageInfoModel);
            }
        }
    };

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    public Context getContext() {
        return context;
    }

    public T setBlocksView(BlocksView blocksView) {
        this.blocksView = blocksView;
        return self();
    }

    /** The view that frames the focused card. */
    public T setCardFocusView(View cardFocusView) {
        this.cardFocusView = cardFocusView;
        if (cardFocusView != null) {
            cardFocusHelper = CardFocusHelper.create(cardFocusView);
        }
        return self();
    }

    public T setup() {
        LogUtils.i(logTag, "setup");
        onCreate();
        initEngine();
        engine.bindView(blocksView);
        initBlocksView(blocksView);
        loaderEnvironment = UikitManagerHolder.getManager().createLoader(createLoaderSetting());
        loaderEnvironment.setEventListener(eventListener);
        loaderEnvironment.init();
        registerActionPolicy();
        showLoading();
        loaderEnvironment.load();
        return self();
    }

    protected void onCreate() {
    }

    protected void initEngine() {
        engine = UikitEngineFactory.createEngineWithPage(context);
    }

    protected void initBlocksView(BlocksView view) {
    }

    /** The setting of the page's loader. */
    protected abstract JobSetting createLoaderSetting();

    protected void registerActionPolicy() {
    }

    protected void showLoading() {
        engine.getPage().showLoading();
    }

    protected abstract void onFirstPageDataLoaded(PageInfoModel model);

    protected void onStart() {
        if (engine != null) {
            engine.start();
        }
    }

    protected void onPause() {
        if (engine != null) {
            engine.pause();
        }
    }

    protected void onStop() {
        if (engine != null) {
            engine.stop();
        }
    }

    /** The page is going away for good: its loader and engine are let go. */
    protected void onDestroy() {
        if (loaderEnvironment != null) {
            loaderEnvironment.release();
        }
        if (engine != null) {
            engine.destroy();
        }
        if (cardFocusHelper != null) {
            cardFocusHelper.destroy();
        }
    }

    public void onPageResume() {
        onStart();
    }

    public void onPagePause() {
        onPause();
    }

    public void onPageStop() {
        onStop();
    }

    public void onPageDestroy() {
        onDestroy();
    }
}
