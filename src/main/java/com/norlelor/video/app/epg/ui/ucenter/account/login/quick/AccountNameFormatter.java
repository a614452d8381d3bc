/*
 * Drives the quick-login pane. The account fields are read from GalaAccountManager, inflate puts
 * the pane in place and wires up its two entries, and a click on the last-account entry calls
 * quickLogin2 with whichever account is held at that moment. The host learns about focus, "other
 * account" clicks and the login result through the one listener given to inflate.
 * updatePreLastAccount can be called before or after inflate, but the name is drawn only once the
 * view exists.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login.quick;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.app.epg.ui.ucenter.account.login.listener.QuickLoginListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;

/**
 * The quick-login pane of the login page: the last account that signed in on this device (by its
 * formatted name) signs in again with one click; the previous account ("other account") can be
 * put in its place with updatePreLastAccount.
 */
public class AccountNameFormatter {
    private static final String TAG = "QuickLoginController";

    /** The host of the quick-login pane. */
    public interface QuickLoginViewListener extends QuickLoginListener {
        void onQuickLoginSuccess(String authcookie);

        void onQuickLoginFailed();
    }

    private View view;
    private QuickLoginViewListener listener;
    private String optKey;
    private String userName;
    private String phone;
    private String icon;

    /** Reads the last account that signed in on this device. */
    public void preload() {
        GalaAccountManager accountManager = GalaAccountManager.getInstance();
        // All four fields are replaced together, which overwrites any account set earlier by
        // updatePreLastAccount.
        optKey = accountManager.getLastLoginOptKey();
        userName = accountManager.getLastLoginUserName();
        phone = accountManager.getLastLoginPhone();
        icon = accountManager.getLastLoginIcon();
        LogUtils.i(TAG, "preload: has last account=", optKey != null && !optKey.isEmpty());
    }

    /** Shows the pane in the stub's place. */
    public void inflate(ViewStub stub, QuickLoginViewListener listener) {
        this.listener = listener;
        // Only a null key triggers the read, so an account set by updatePreLastAccount or by an
        // earlier preload is kept.
        if (optKey == null) {
            preload();
        }
        if (view == null) {
            // The stub is inflated only once; later calls reuse the view and only rewire its
            // listeners and name.
            view = stub.inflate();
        }
        View lastAccount = view.findViewById(R.id.epg_login_quick_login_last_account_layout);
        View otherAccount = view.findViewById(R.id.epg_login_quick_pre_last_account_login_layout);
        lastAccount.setOnClickListener(v -> quickLogin());
        lastAccount.setOnFocusChangeListener((v, hasFocus) -> {
            // The lambdas read the listener field when they fire, so a later inflate with a new
            // listener also takes effect for these views.
            if (hasFocus && this.listener != null) {
                this.listener.onQuickLoginItemFocused(true);
            }
        });
        otherAccount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && this.listener != null) {
                this.listener.onQuickLoginItemFocused(false);
            }
        });
        otherAccount.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onOtherAccountClicked();
            }
        });
        showName();
    }

    public View getView() {
        return view;
    }

    /** Puts the previous account in the pane instead of the last one. */
    public void updatePreLastAccount(String optKey, String userName, String phone, String icon) {
        // The next click logs in with these values, because quickLogin reads the fields at click
        // time.
        this.optKey = optKey;
        this.userName = userName;
        this.phone = phone;
        this.icon = icon;
        showName();
    }

    private void showName() {
        // Before inflate there is no view, so nothing is drawn here; inflate calls showName once
        // the view exists.
        if (view == null) {
            return;
        }
        TextView nameView = view.findViewById(R.id.epg_login_quick_login_name);
        nameView.setText(com.norlelor.video.app.epg.ui.ucenter.account.login.util.AccountNameFormatter.format(userName, phone, ""));
    }

    private void quickLogin() {
        // Without a listener the click does nothing, so there is never a login result that no one
        // receives.
        if (listener == null) {
            return;
        }
        LogUtils.i(TAG, "quickLogin");
        GalaAccountManager.getInstance().quickLogin2(optKey, userName, phone, icon, new ILoginCallback() {
            @Override
            public void onLoginSuccess(UserInfoBean userInfoBean) {
                if (listener != null) {
                    // Gives the host the cookie from the user info, or null when the callback
                    // supplies no user info.
                    listener.onQuickLoginSuccess(userInfoBean == null ? null : userInfoBean.getCookie());
                }
            }

            @Override
            public void onLoginFail(ApiException apiException) {
                LogUtils.w(TAG, "quickLogin failed: ", apiException);
                if (listener != null) {
                    listener.onQuickLoginFailed();
                }
            }
        });
    }
}
