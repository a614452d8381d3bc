/*
 * Top-bar button that offers login and hides itself while the user is logged in. While started it
 * listens to LoginCallbackRecorder, and each login or logout posts one deduplicated refresh on the
 * item view. updateItemView compares the account state with the last applied one, so visibility
 * and focus change only on a transition. A click is first offered to onItemClickListener and
 * otherwise opens the login activity, remembering the click so a later login moves focus off the
 * hidden button. onStart registers the listener, refreshes and clears the click flag, and onStop
 * unregisters it and drops pending refreshes.
 */
package com.norlelor.video.lib.share.common.widget.topbar.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.topbar.control.ILoginControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class TopBarLoginItem extends BaseTopBarButtonItem implements ILoginControl {
    private static final String TAG = "BaseTopBarItem/TopBarLoginItem";
    /**
     * preIsLogin starts false, so a first refresh while logged out returns early and keeps the
     * VISIBLE state set in initItemView. loginClicked is set by onClick and cleared after
     * onStart's refresh.
     */
    private boolean preIsLogin = false, loginClicked = false;
    /**
     * Both callbacks remove any pending refresh before posting one, so a burst of events queued
     * before the view runs them yields one update, done on the view's UI thread.
     */
    private final LoginCallbackRecorder.LoginCallbackRecorderListener mLoginListener = new LoginCallbackRecorder.LoginCallbackRecorderListener() {
        @Override
        public void onLogout(String account) {
            AppMethodBeat.i(53432);
            LogUtils.i(TAG, "LoginListener, onLogout");
            itemView.removeCallbacks(updateItemViewRunnable);
            itemView.post(updateItemViewRunnable);
            AppMethodBeat.o(53432);
        }

        @Override
        public void onLogin(String account) {
            AppMethodBeat.i(53439);
            LogUtils.i(TAG, "LoginListener, onLogin");
            itemView.removeCallbacks(updateItemViewRunnable);
            itemView.post(updateItemViewRunnable);
            AppMethodBeat.o(53439);
        }

    };

    private Runnable updateItemViewRunnable = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(8548);
            updateItemView();
            AppMethodBeat.o(8548);
        }
    };
    /**
     * Read from resources when the class is initialised; TopBarMyItem replaces name after this
     * constructor runs.
     */
    public static final String TOP_BAR_TIME_NAME_LOGIN = ResourceUtil.getStr(R.string.top_bar_time_name_login);


    public TopBarLoginItem(Context context, ViewGroup parent) {
        super(context, parent);
        AppMethodBeat.i(75861);
        name = TOP_BAR_TIME_NAME_LOGIN;
        focusedIconRes = R.drawable.icon_general_focus_m_my;
        unfocusedIconRes = R.drawable.icon_general_default_m_my;
        messageBgDrawable = R.drawable.share_action_bar_item_message;
        AppMethodBeat.o(75861);
    }

    /**
     * Returns the runtime class, so a TopBarMyItem reports itself to onItemClickListener.
     */
    @Override
    public Class<?> getCurClass() {
        AppMethodBeat.i(75862);
        Class<?> curClass = getClass();
        AppMethodBeat.o(75862);
        return curClass;
    }

    @Override
    public void initItemView() {
        AppMethodBeat.i(75865);
        super.initItemView();
        itemView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(75865);
    }

    @Override
    public void updateItemView() {
        AppMethodBeat.i(75866);
        super.updateItemView();
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(context.getApplicationContext());
        // Example: logged out, then logged in after a click. The state differs from preIsLogin
        // (false), so the view goes GONE, focus moves to the nearest view left, else right, and
        // preIsLogin becomes true. Repeating with the same state returns here.
        if (isLogin == preIsLogin) {
            AppMethodBeat.o(75866);
            return;
        }
        itemView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        if (isLogin && loginClicked) {
            View v = itemView.focusSearch(View.FOCUS_LEFT);
            if (v == null) {
                v = itemView.focusSearch(View.FOCUS_RIGHT);
            }
            if (v != null) {
                v.requestFocus();
            }
        }
        preIsLogin = isLogin;
        AppMethodBeat.o(75866);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        AppMethodBeat.i(75868);
        super.onFocusChange(view, hasFocus);
        AppMethodBeat.o(75868);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(75869);
        super.onClick(v);
        // A listener that returns true consumes the click: no login starts and loginClicked is
        // left as it was.
        if (onItemClickListener != null && onItemClickListener.onItemClick(getCurClass(), pingbackParams, itemView)) {
            AppMethodBeat.o(75869);
            return;
        }
        loginClicked = true;
        tryLogin(pingbackParams.login_s1_from);
        AppMethodBeat.o(75869);
    }

    protected void tryLogin(String s1) {
        AppMethodBeat.i(75870);
        // The login-gift flag comes from dynamic data; s1 is the login source, and rpage, "top",
        // rseat and 10 are passed through as given.
        boolean isShowGift = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLoginGiftTop();
        GetInterfaceTools.getLoginProvider().startLoginActivity(context, s1, pingbackParams.rpage, "top", pingbackParams.rseat,
                10, isShowGift);
        AppMethodBeat.o(75870);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(75872);
        LogUtils.i(TAG, "onStart");
        super.onStart();
        // The listener is added before the refresh, and loginClicked is cleared after it. A login
        // finished while stopped, such as on return from the login activity, still moves focus in
        // this refresh; later ones do not.
        LoginCallbackRecorder.getInstance().addListener(mLoginListener);
        updateItemView();
        loginClicked = false;
        AppMethodBeat.o(75872);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(75874);
        LogUtils.i(TAG, "onStop");
        super.onStop();
        LoginCallbackRecorder.getInstance().removeListener(mLoginListener);
        // Drops any queued refresh so none runs after the item stops.
        itemView.removeCallbacks(updateItemViewRunnable);
        AppMethodBeat.o(75874);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(75876);
        super.onDetach();
        AppMethodBeat.o(75876);
    }

    @Override
    public void showLoginItem(boolean isShow) {
        AppMethodBeat.i(75878);
        // Sets visibility directly without touching preIsLogin, so the next login-state transition
        // in updateItemView can override it.
        itemView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(75878);
    }

    @Override
    public String getIncomeSrcName() {
        return "my";
    }
}
