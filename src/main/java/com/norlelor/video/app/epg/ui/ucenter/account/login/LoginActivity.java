/*
 * Runs the QR login page. It hosts one scan fragment, gets each new QR token from the shared
 * LoginTokenManager and polls tokenLogin with it on a main-thread handler. Polling runs only while
 * the page is resumed, and the checking flag keeps at most one tokenLogin request in flight.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.LoginScanQRSupportWeChatFragment;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.login.callback.LoginTokenObserver;
import com.norlelor.video.lib.share.login.controller.LoginTokenManager;

/**
 * The login page (route "/login/key"): hosts the QR / WeChat scan login fragment and, while the
 * page shows a QR token, asks the passport every two seconds whether the phone confirmed it; once it
 * did, the user is logged in, the fragment shows its success tip and the page closes.
 */
@Route(path = "/login/key")
public class LoginActivity extends FragmentActivity {
    private static final String TAG = "LoginActivity";
    static final long POLL_INTERVAL_MS = 2000L;
    /** tokenLogin's answer while the phone has not confirmed the token. */
    static final String CODE_TOKEN_PENDING = "A00001";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoginScanQRSupportWeChatFragment fragment;
    private String token;
    private boolean checking;
    private boolean resumed;

    /**
     * One shared Runnable instance, so removeCallbacks(pollRunnable) can drop any queued poll
     * before a new one is posted.
     */
    private final Runnable pollRunnable = this::poll;

    private final LoginTokenObserver tokenObserver = new LoginTokenObserver() {
        @Override
        public void onComplete(String newToken) {
            // Posted to the main handler so that token and the poll queue change only on the main
            // thread. A new token restarts the two-second wait from now.
            handler.post(() -> {
                token = newToken;
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
            });
        }

        @Override
        public void onError(ApiException e) {
        }

        @Override
        public void onToken(String token) {
        }

        @Override
        public void onSubscribe(Observable observable) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new LoginScanQRSupportWeChatFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The observer is registered only while the page is resumed, so tokens issued while it is
        // paused are not received.
        LoginTokenManager.getInstance().addObserver(tokenObserver);
        if (!TextUtils.isEmpty(token)) {
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        LoginTokenManager.getInstance().removeObserver(tokenObserver);
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued poll or login callback, so none of them runs against a destroyed page.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back key first; the page closes only when the fragment returns
        // false.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private void poll() {
        // Captured so that a reply can be matched against whatever token is current when the reply
        // arrives.
        final String current = token;
        if (TextUtils.isEmpty(current)) {
            return;
        }
        if (checking) {
            // A request is still in flight, so this tick only re-arms the timer and does not send
            // a second request.
            handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
            return;
        }
        checking = true;
        GalaAccountManager.getInstance().tokenLogin(current, new ILoginCallback() {
            @Override
            public void onLoginSuccess(UserInfoBean userInfoBean) {
                handler.post(() -> {
                    checking = false;
                    AccountLogger.info(TAG, "login by QR success");
                    fragment.showLoginSuccess();
                    finish();
                });
            }

            @Override
            public void onLoginFail(com.norlelor.tvapi.tv3.ApiException apiException) {
                handler.post(() -> {
                    checking = false;
                    String code = apiException == null ? null : apiException.getCode();
                    // Polling goes on only when the reply carries the pending code, the token was
                    // not replaced in the meantime and the page is still resumed. Any other
                    // failure ends polling until a new token arrives or onResume re-arms it. For
                    // example, if the token is replaced mid-request, nothing is posted here,
                    // because onComplete has already queued a poll for the new token.
                    if (CODE_TOKEN_PENDING.equals(code) && current.equals(token) && resumed) {
                        handler.removeCallbacks(pollRunnable);
                        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                        return;
                    }
                    AccountLogger.info(TAG, "token login failed, code=", code);
                });
            }
        });
    }
}
