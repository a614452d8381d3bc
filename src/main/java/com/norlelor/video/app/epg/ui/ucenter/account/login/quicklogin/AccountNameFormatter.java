package com.norlelor.video.app.epg.ui.ucenter.account.login.quicklogin;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;

/**
 * The quick-login item of a login view: the account that signed in last on this device, shown by
 * its name (util.AccountNameFormatter), signs in again with one click (its one-time key, through
 * the passport's quick login); "other account" leaves it to the host's normal login.
 */
public class AccountNameFormatter {
    private static final String TAG = "QuickLoginController";

    /** The host of the quick-login item. */
    public interface QuickLoginViewListener {
        boolean isQuickLoginEnabled();

        void onQuickLoginSuccess(String authcookie);

        void onQuickLoginFailed();

        void onLoginStateChanged(boolean isLogin);

        void startLogin();
    }

    private View view;
    private QuickLoginViewListener listener;
    private String optKey;
    private String userName;
    private String phone;
    private String icon;

    /** Reads the last account that signed in on this device. */
    public void init() {
        GalaAccountManager accountManager = GalaAccountManager.getInstance();
        optKey = accountManager.getLastLoginOptKey();
        userName = accountManager.getLastLoginUserName();
        phone = accountManager.getLastLoginPhone();
        icon = accountManager.getLastLoginIcon();
        LogUtils.i(TAG, "init: has last account=", optKey != null && !optKey.isEmpty());
    }

    /** Shows the item in the stub's place. */
    public void bind(ViewStub stub, QuickLoginViewListener listener) {
        this.listener = listener;
        if (view == null) {
            view = stub.inflate();
        }
        TextView nameView = view.findViewById(R.id.start_quick_login_name);
        nameView.setText(com.norlelor.video.app.epg.ui.ucenter.account.login.util.AccountNameFormatter.format(userName, phone, ""));
        View loginButton = view.findViewById(R.id.start_quick_login_button);
        loginButton.setOnClickListener(v -> quickLogin());
        view.findViewById(R.id.start_quick_login_other).setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.startLogin();
            }
        });
        view.setVisibility(View.VISIBLE);
        loginButton.requestFocus();
    }

    public View getView() {
        return view;
    }

    private void quickLogin() {
        if (listener == null || !listener.isQuickLoginEnabled()) {
            return;
        }
        LogUtils.i(TAG, "quickLogin");
        GalaAccountManager.getInstance().quickLogin2(optKey, userName, phone, icon, new ILoginCallback() {
            @Override
            public void onLoginSuccess(UserInfoBean userInfoBean) {
                listener.onLoginStateChanged(true);
                listener.onQuickLoginSuccess(userInfoBean == null ? null : userInfoBean.getCookie());
            }

            @Override
            public void onLoginFail(ApiException apiException) {
                LogUtils.w(TAG, "quickLogin failed: ", apiException);
                listener.onQuickLoginFailed();
            }
        });
    }
}
