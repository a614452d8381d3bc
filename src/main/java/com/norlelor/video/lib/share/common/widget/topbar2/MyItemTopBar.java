/*
 * Sets up the "mine" top-bar item: a TopBarMyPageItem2 button paired with a MyCardTopBar card.
 * Login and logout callbacks, and "sync_user_info" data-bus events, all lead to onBind. onBind
 * refreshes the card and then the button on the UI thread. Both listeners are registered in the
 * constructor and removed in onDetach. onResume also switches an open card to the logged-out view
 * when the user is no longer logged in.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.utils.UserUtil;

public class MyItemTopBar extends TopBarItem implements IDataBus.Observer, LoginCallbackRecorder.LoginCallbackRecorderListener {

    private final String logTag;

    public MyItemTopBar(Context context, TopBarLayout2 topBar, int index) {
        super(context, topBar, index);
        AppMethodBeat.i(77384);
        logTag = "MyItemTopBar2@" + this.hashCode();
        // The recorder listener is added here and removed in onDetach.
        LoginCallbackRecorder.getInstance().addListener(this);
        // Checks first, so the bus never holds this observer twice for the same key.
        if (!ExtendDataBus.getInstance().isRegistered("sync_user_info", this)) {
            ExtendDataBus.getInstance().register("sync_user_info", this);
        }
        AppMethodBeat.o(77384);
    }

    @Override
    protected BaseTopBarButtonItem createButtonItem(Context context, TopBarLayout2 topBar, int index) {
        AppMethodBeat.i(77386);
        TopBarMyPageItem2 buttonItem = new TopBarMyPageItem2(context, topBar);
        AppMethodBeat.o(77386);
        return buttonItem;
    }

    @Override
    protected TopBarCard createCard(Context context, TopBarLayout2 topBar, int index) {
        AppMethodBeat.i(77388);
        MyCardTopBar cardTopBar = new MyCardTopBar(context, topBar, index);
        AppMethodBeat.o(77388);
        return cardTopBar;
    }

    @Override
    public void onBind() {
        AppMethodBeat.i(77390);
        // Callbacks and bus events may arrive on another thread. Views are only touched on the UI
        // thread, directly or by posting.
        if (RunUtil.isUiThread()) {
            refreshViews();
        } else {
            RunUtil.runOnUiThread(() -> refreshViews());
        }
        AppMethodBeat.o(77390);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(77392);
        super.onResume();
        LogUtils.d(logTag, "onResume");
        boolean isLogin = UserUtil.isLogin();
        // 已登录状态下打开面板，下次加载面板时为未登录状态时，更新面板为未登录
        if (mCard != null && !isLogin && mCard.isOpened()) {
            LogUtils.i(logTag, "onResume, mCard.updateView");
            mCard.onCardDetach();
        }
        AppMethodBeat.o(77392);
    }

    private void refreshViews() {
        AppMethodBeat.i(77394);
        // The card may not exist yet. The button is always updated, so mButton must already be set
        // when this runs.
        if (mCard != null) {
            mCard.onCardDetach();
        }
        mButton.updateItemView();
        AppMethodBeat.o(77394);
    }

    @Override
    public void onLogin(String uid) {
        AppMethodBeat.i(77396);
        LogUtils.d(logTag, "onLogin, uid = ", uid);
        this.onBind();
        AppMethodBeat.o(77396);
    }

    @Override
    public void onLogout(String uid) {
        AppMethodBeat.i(77397);
        LogUtils.d(logTag, "onLogout, uid = ", uid);
        this.onBind();
        AppMethodBeat.o(77397);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(77398);
        super.onDetach();
        LogUtils.d(logTag, "onDetach");
        LoginCallbackRecorder.getInstance().removeListener(this);
        // Guarded in the same way as registration, so a repeated onDetach does not unregister
        // twice.
        if (ExtendDataBus.getInstance().isRegistered("sync_user_info", this)) {
            ExtendDataBus.getInstance().unRegister("sync_user_info", this);
        }
        AppMethodBeat.o(77398);
    }

    @Override
    protected String getBlock() {
        // Block name this item reports for itself.
        return "mine";
    }

    @Override
    public void update(Object o) {
        AppMethodBeat.i(77404);
        // The bus payload is cast to String, so any other payload type throws ClassCastException
        // here.
        onUserEvent((String)o);
        AppMethodBeat.o(77404);
    }

    public void onUserEvent(final String event){
        AppMethodBeat.i(77402);
        LogUtils.d(logTag, "update @", Thread.currentThread().toString(), ": event == ", event, " , isLogin = ", UserUtil.isLogin());
        // The event text is only logged. Every event triggers the same full refresh through
        // onBind.
        this.onBind();
        AppMethodBeat.o(77402);
    }
}
