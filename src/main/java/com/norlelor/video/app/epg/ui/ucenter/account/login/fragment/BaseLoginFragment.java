package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Base of the login page's fragments: the host activity, a UI handler, the page id sent with the
 * QR login links (the intent's "from_s1", the page that sent the user here), the intent's
 * "disable_quick_login" switch and the page's login pingback.
 */
public abstract class BaseLoginFragment extends Fragment {
    protected Activity activity;
    protected final Handler uiHandler = new Handler(Looper.getMainLooper());
    protected String pageId = "";
    protected boolean disableQuickLogin;
    protected final LoginPingback loginPingback = new LoginPingback();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        if (intent != null) {
            String from = intent.getStringExtra("from_s1");
            pageId = from == null ? "" : from;
            disableQuickLogin = intent.getBooleanExtra("disable_quick_login", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /** The pixel size of a dimension resource. */
    protected int dimenPx(int dimenId) {
        return ResourceUtil.getDimen(dimenId);
    }

    /** Whether a QR code is what the page shows now. */
    public abstract boolean isQrShowing();

    /** Moves the focus to the given login mode (the saved login-page focus type). */
    public abstract void focusLoginMode(int defaultQrType);

    /** True when the fragment is the whole page, false when it is embedded in another page. */
    public boolean isStandalone() {
        return true;
    }

    /** Back key: true when the fragment used it, false to let the activity close the page. */
    public boolean onBackPressed() {
        return false;
    }

    /** How long the QR code was on screen, and the way the user logged in. */
    public static class LoginPingback {
        private static final String TAG = "LoginPingback";
        private long qrShownAt;

        public void onQrLoginShown() {
            if (qrShownAt == 0) {
                qrShownAt = SystemClock.elapsedRealtime();
            }
        }

        public void onQrLoginHidden() {
            if (qrShownAt != 0) {
                AccountLogger.info(TAG, "qr shown for ", SystemClock.elapsedRealtime() - qrShownAt, " ms");
                qrShownAt = 0;
            }
        }

        public void onLoginSuccess(String loginType) {
            onQrLoginHidden();
            AccountLogger.info(TAG, "login success, type = ", loginType);
        }
    }
}
