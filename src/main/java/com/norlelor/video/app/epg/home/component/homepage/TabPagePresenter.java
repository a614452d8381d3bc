/*
 * Tab presenter that adds login handling and, on the "my" tab, account renewal checks on top of
 * HomePageContext. On page-in and activity-in it calls AccountManager.checkRenew with a separate
 * source string for each. loadData subscribes one LoginStateObserver to the "login" and "logout"
 * topics on ExtendDataBus, and onPause unsubscribes it. On either event the observer builds a
 * page-1 JobRequest2 for this engine and tab resource group, hands it to bindLoaderData and
 * scrolls the page back to top.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

public class TabPagePresenter extends HomePageContext {
    /**
     * Created lazily on the first registration and then reused, so unregistering removes the same
     * instance that was registered.
     */
    private LoginStateObserver loginObserver;

    public TabPagePresenter(Context context, final TabModel tabModel) {
        super(context, tabModel);
        logTag = "TabPagePresenter";
    }

    @Override
    public void onPageIn() {
        AppMethodBeat.i(66557);
        super.onPageIn();
        // The superclass hook runs first; the renew check runs only for the "my" tab.
        if (getTabModel().isMyTab()) {
            AccountManager.getInstance().checkRenew(AppRuntimeEnv.get().getApplicationContext(), "mytab_pagein_renew");
        }
        AppMethodBeat.o(66557);
    }

    @Override
    public void loadData(TabModel model) {
        AppMethodBeat.i(66561);
        super.loadData(model);
        registerLoginListener();
        AppMethodBeat.o(66561);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(66564);
        super.onPause();
        unregisterLoginListener();
        AppMethodBeat.o(66564);
    }

    @Override
    public void onActivityIn() {
        AppMethodBeat.i(66568);
        super.onActivityIn();
        if (getTabModel().isMyTab()) {
            AccountManager.getInstance().checkRenew(AppRuntimeEnv.get().getApplicationContext(), "mytab_activityin_renew");
        }
        AppMethodBeat.o(66568);
    }

    private void registerLoginListener() {
        AppMethodBeat.i(66571);
        if (this.loginObserver == null) {
            this.loginObserver = new LoginStateObserver();
        }
        // Unregistering before registering keeps repeated loadData calls from leaving the observer
        // on a topic more than once.
        ExtendDataBus.getInstance().unRegister("login", this.loginObserver);
        ExtendDataBus.getInstance().register("login", this.loginObserver);
        ExtendDataBus.getInstance().unRegister("logout", this.loginObserver);
        ExtendDataBus.getInstance().register("logout", this.loginObserver);
        AppMethodBeat.o(66571);
    }

    private void unregisterLoginListener() {
        AppMethodBeat.i(66575);
        // If loadData never ran there is no observer and nothing to remove.
        if (this.loginObserver != null) {
            ExtendDataBus.getInstance().unRegister("logout", this.loginObserver);
            ExtendDataBus.getInstance().unRegister("login", this.loginObserver);
        }
        AppMethodBeat.o(66575);
    }

    private class LoginStateObserver implements IDataBus.Observer {
        /**
         * Login and logout are handled the same way; the event string is only logged.
         */
        public void onLoginEvent(String event) {
            AppMethodBeat.i(52068);
            LogUtils.i(TabPagePresenter.this.logTag, "receive event: ", event);
            JobRequest2 request = new JobRequest2();
            // The request asks for the first page with the fixed request type 98.
            request.requestType = 98;
            request.pageNo = 1;
            UIKitEngine engine = TabPagePresenter.this.getEngine();
            // With no engine, no request is bound and the page is not scrolled.
            if (engine != null) {
                request.engineId = TabPagePresenter.this.getEngine().getId();
                request.resourceGroupId = TabPagePresenter.this.getTabModel().getResourceGroupId();
                // The request carries this engine's id and the tab's resource group id, so the
                // reload targets this page.
                TabPagePresenter.this.bindLoaderData(request);
                Page page = engine.getPage();
                if (page != null) {
                    page.backToTop();
                }
            }
            AppMethodBeat.o(52068);
        }

        @Override
        public void update(Object data) {
            AppMethodBeat.i(52073);
            // The bus payload is cast to String; any other payload type throws ClassCastException
            // here.
            onLoginEvent((String) data);
            AppMethodBeat.o(52073);
        }
    }
}
