/*
 * Placeholder presenter that puts one full-height loading card into the inherited mEngine as soon
 * as loadData runs. Five seconds later, on the main thread, it checks the network once. If there
 * is no network, it swaps the page for the no-network page and posts the sticky
 * "tabdata_request_exception" event on ExtendDataBus. If the network is up, the loading card
 * stays. onPause and onDestroy drop every pending callback on the handler, so the check never runs
 * once the page has paused or been destroyed.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.CardBody;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.data.data.processor.PageModelFactory;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.Collections;

public class DefaultTabPagePresenter extends LocalDefaultTabPage {
    /**
     * Bound to the main looper, so the delayed network check runs on the UI thread, the same
     * thread the engine is given data on.
     */
    private final Handler handler;

    public DefaultTabPagePresenter(Context context, TabModel tabModel) {
        super(context, tabModel);
        AppMethodBeat.i(20407);
        this.handler = new Handler(Looper.getMainLooper());
        LogUtils.d(logTag, "LauncherDefaultTabPagePresenter()");
        AppMethodBeat.o(20407);
    }

    @Override
    public void loadData(TabModel tabModel) {
        AppMethodBeat.i(20423);
        LogUtils.d(logTag, "LauncherDefaultTabPagePresenter.loadData()");
        CardInfoModel cardInfo = new CardInfoModel();
        // The body has to exist before the style calls below, which reach it through getBody().
        cardInfo.setBody(new CardBody());
        cardInfo.getBody().getStyle().setLayout("list");
        cardInfo.setType(UIKitConstants.Type.CARD_TYPE_LOADING);

        // Height is converted to pixels through ResourceUtil.getPxShort, giving the single card a
        // fixed tall placeholder size.
        cardInfo.getBody().getStyle().setH(ResourceUtil.getPxShort(748));

        PageInfoModel pageInfo = new PageInfoModel();
        // The page holds exactly one card: the loading card built above.
        pageInfo.setCards(Collections.singletonList(cardInfo));
        mEngine.setData(pageInfo);
        LogUtils.i(logTag, "createDefault");

        // Fires once, 5000 ms after loadData; calling loadData again posts another check alongside
        // any still pending.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                AppMethodBeat.i(49849);
                boolean isNetworkAvaliable = NetworkUtils.isNetworkAvaliable();
                LogUtils.e(DefaultTabPagePresenter.this.logTag, "LauncherDefaultTabPagePresenter, mCheckNetworkRunable, NetworkUtils.isNetworkAvaliable()=", Boolean.valueOf(isNetworkAvaliable));
                if (!isNetworkAvaliable) {
                    DefaultTabPagePresenter.this.mEngine.setData(PageModelFactory.createNoNetworkPage());
                    ExtendDataBus.getInstance().postStickyName("tabdata_request_exception");
                }
                AppMethodBeat.o(49849);
            }
        }, 5000);
        AppMethodBeat.o(20423);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(20435);
        super.onPause();
        // Passing null removes every pending runnable on this handler, which cancels a network
        // check that has not fired yet.
        this.handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(20435);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(20450);
        super.onDestroy();
        // Same clearing as in onPause, in case destroy arrives while a check is still queued.
        this.handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(20450);
    }
}
