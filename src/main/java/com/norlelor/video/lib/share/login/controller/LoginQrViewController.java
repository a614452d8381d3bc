/*
 * Turns a login token into a QR code on a SimpleLoginQrView, then checks with tokenLogin until the
 * phone confirms that token. start registers tokenObserver with the LoginTokenManager singleton
 * and requests a token. The observer posts each callback to the main-thread handler, where
 * showToken draws the code, fires the show callbacks and schedules pollRunnable and, when
 * qrInvalidTime is set, invalidRunnable. poll sends one tokenLogin at a time and re-arms itself
 * only while the answer is the pending code. Success stops the loop, and any other failure shows
 * the refresh layer. The setters take effect from the next shown token, since showToken and poll
 * read the fields at that point.
 */
package com.norlelor.video.lib.share.login.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.norlelor.tvapi.api.ApiException;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.login.callback.LoginTokenObserver;
import com.norlelor.video.lib.share.login.repository.LoginRepository;
import com.norlelor.video.lib.share.login.widget.SimpleLoginQrView;
import com.norlelor.video.utils.QRUtils;

/**
 * Drives one login QR view: asks LoginTokenManager for a login token, shows it as a QR code, and
 * asks the passport every POLL_INTERVAL_MS whether the phone has confirmed it. A confirmed token
 * logs the user in (CloudAccountManager.tokenLogin) and ends the polling; an expired token, or the
 * view's own invalid time, shows the refresh layer, whose button starts again.
 */
public class LoginQrViewController {
    private static final String TAG = AccountLogger.formatTag("LoginQrViewController", LoginQrViewController.class);
    /**
     * Delay between showing a token and the first tokenLogin, and between a pending answer and the
     * next check; each check waits for the previous answer, so checks are at least this far apart.
     */
    static final long POLL_INTERVAL_MS = 2000L;
    /** The passport's answer while the phone has not confirmed the token yet. */
    static final String CODE_TOKEN_PENDING = "A00001";
    /**
     * Width and height in pixels of the bitmap passed to QRUtils.createQRImage; the view's
     * ImageView scales it with FIT_CENTER.
     */
    private static final int QR_SIZE = 400;

    public interface OnQrShowPingbackListener {
        void onQrShowPingback(String qtcurl, String block, String rseat, String extra);
    }

    public interface OnQrShowCallback {
        void onQrShow(String qtcurl, String block, String rseat, String extra);
    }

    private final SimpleLoginQrView view;
    /**
     * All view work and both runnables run on the main looper, so destroy can cancel every pending
     * step with one removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String tag = "LoginQr";
    private String qtcurl = "account";
    private String s1 = "";
    private String passiveLogoutS2 = "";
    private boolean fromPassiveLogout;
    private boolean showPhoneQr = true;
    private boolean fromTopBar;
    private boolean needSendQrShowPingBack = true;
    private long qrInvalidTime;
    private OnQrShowPingbackListener qrShowPingbackListener;
    private OnQrShowCallback qrShowCallback;
    private ILoginCallback loginCallback;

    /**
     * running is set by start and cleared by destroy or a successful login; while it is false,
     * showToken draws nothing and poll sends nothing.
     */
    private volatile boolean running;
    /**
     * The token on screen; showRefresh and destroy null it, so a queued poll finds it empty and
     * stops.
     */
    private volatile String token;
    /**
     * True while a tokenLogin is in flight, so a poll that fires meanwhile returns without sending
     * a second request.
     */
    private volatile boolean checking;

    private final LoginTokenObserver tokenObserver = new LoginTokenObserver() {
        @Override
        public void onComplete(String newToken) {
            // Posting keeps the view work on the main thread, whatever thread delivers the token.
            handler.post(() -> showToken(newToken));
        }

        @Override
        public void onError(ApiException e) {
            AccountLogger.error(TAG, tag, " token failed ", e);
            handler.post(LoginQrViewController.this::showRefresh);
        }

        @Override
        public void onSubscribe(Observable observable) {
        }

        @Override
        public void onToken(String expiredToken) {
            // Logged as an expired token: the shown code can no longer be confirmed, so polling
            // stops and the refresh layer appears.
            AccountLogger.info(TAG, tag, " token expired");
            handler.post(LoginQrViewController.this::showRefresh);
        }
    };

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    private final Runnable invalidRunnable = new Runnable() {
        @Override
        public void run() {
            showRefresh();
        }
    };

    private LoginQrViewController(SimpleLoginQrView view) {
        this.view = view;
        // The button clears the token held by LoginTokenManager, then start hides the refresh
        // layer and requests a token again.
        if (view != null && view.getRefreshButton() != null) {
            view.getRefreshButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginTokenManager.getInstance().clearToken();
                    start();
                }
            });
        }
    }

    /**
     * Each call builds a new controller and sets a new click listener on the view's refresh
     * button, replacing the listener of any earlier controller for the same view.
     */
    public static LoginQrViewController get(SimpleLoginQrView view) {
        return new LoginQrViewController(view);
    }

    public LoginQrViewController tag(String tag) {
        this.tag = tag;
        return this;
    }

    public LoginQrViewController qtcurl(String qtcurl) {
        this.qtcurl = qtcurl;
        return this;
    }

    public LoginQrViewController s1(String s1) {
        this.s1 = s1;
        return this;
    }

    public LoginQrViewController isFromPassiveLogout(boolean fromPassiveLogout) {
        this.fromPassiveLogout = fromPassiveLogout;
        return this;
    }

    public LoginQrViewController passiveLogoutS2(String s2) {
        this.passiveLogoutS2 = s2;
        return this;
    }

    /**
     * After this many ms the shown code counts as invalid (the refresh layer shows); 0 leaves it to
     * the token's own expiry.
     */
    public LoginQrViewController qrInvalidTime(long millis) {
        this.qrInvalidTime = millis;
        return this;
    }

    public LoginQrViewController setShowPhoneQr(boolean showPhoneQr) {
        this.showPhoneQr = showPhoneQr;
        return this;
    }

    public LoginQrViewController setIsFromTopBar(boolean fromTopBar) {
        this.fromTopBar = fromTopBar;
        return this;
    }

    public LoginQrViewController setNeedSendQrShowPingBack(boolean need) {
        this.needSendQrShowPingBack = need;
        return this;
    }

    public LoginQrViewController setOnQrShowPingback(OnQrShowPingbackListener listener) {
        this.qrShowPingbackListener = listener;
        return this;
    }

    public LoginQrViewController setOnQrShowCallback(OnQrShowCallback callback) {
        this.qrShowCallback = callback;
        return this;
    }

    public LoginQrViewController checkLoginCallback(ILoginCallback callback) {
        this.loginCallback = callback;
        return this;
    }

    /** The pingback block of this QR: the passive-logout window, the top bar, or the page's s1. */
    public String getBlock() {
        // Passive logout is checked before the top bar, so with both flags true the block is
        // passive_logout_login; with neither, an empty s1 falls back to qtcurl, which defaults to
        // account.
        if (fromPassiveLogout) {
            return "passive_logout_login";
        }
        if (fromTopBar) {
            return "top_login";
        }
        return TextUtils.isEmpty(s1) ? qtcurl : s1;
    }

    /** The token the shown code carries; null before one is shown. */
    public String getToken() {
        return token;
    }

    public void start() {
        AccountLogger.info(TAG, tag, " start, s1=", s1, " s2=", passiveLogoutS2);
        // Set before the request so that the showToken posted for this token passes its running
        // check.
        running = true;
        if (view != null) {
            view.hideRefreshLayout();
        }
        LoginTokenManager.getInstance().addListener(tokenObserver);
        LoginTokenManager.getInstance().requestToken();
    }

    public void destroy() {
        // running false and token null make any late poll return at once; the handler then drops
        // the pending poll, the invalid timer and any posted token or refresh steps.
        running = false;
        token = null;
        LoginTokenManager.getInstance().removeListener(tokenObserver);
        handler.removeCallbacksAndMessages(null);
    }

    private void showToken(String newToken) {
        // Empty tokens are ignored and the view keeps whatever it shows.
        if (!running || TextUtils.isEmpty(newToken)) {
            return;
        }
        token = newToken;
        String content = qrContent(newToken);
        if (view != null) {
            Bitmap bitmap = QRUtils.createQRImage(content, QR_SIZE, QR_SIZE);
            view.setQrContent(content);
            view.setPhoneQrBitmap(bitmap);
        }
        String block = getBlock();
        // setNeedSendQrShowPingBack(false) mutes only the pingback listener, while the show
        // callback is told each time; both get an empty rseat and passiveLogoutS2 as extra.
        if (needSendQrShowPingBack && qrShowPingbackListener != null) {
            qrShowPingbackListener.onQrShowPingback(qtcurl, block, "", passiveLogoutS2);
        }
        if (qrShowCallback != null) {
            qrShowCallback.onQrShow(qtcurl, block, "", passiveLogoutS2);
        }
        // Each new token restarts the invalid timer: with qrInvalidTime 60000, the refresh layer
        // appears 60 s after this token was shown unless another token comes first.
        handler.removeCallbacks(invalidRunnable);
        if (qrInvalidTime > 0) {
            handler.postDelayed(invalidRunnable, qrInvalidTime);
        }
        // Removing before posting keeps a single pending poll, so repeated tokens do not stack
        // polling chains.
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    /**
     * The phone QR opens the passport's login page for the token; the other code is the H5 login
     * page of this app.
     */
    private String qrContent(String newToken) {
        String url = LoginTokenManager.getInstance().getTokenLoginUrl();
        // showPhoneQr false, or no URL from the manager, falls back to the URL built from the
        // token and s1.
        if (showPhoneQr && !TextUtils.isEmpty(url)) {
            return url;
        }
        return LoginRepository.buildPhoneUrl(newToken, s1);
    }

    private void poll() {
        // Read once so the request carries the token that was on screen when the check began.
        final String current = token;
        if (!running || TextUtils.isEmpty(current) || checking) {
            return;
        }
        checking = true;
        GalaAccountManager.getInstance().tokenLogin(current, new ILoginCallback() {
            @Override
            public void onLoginSuccess(UserInfoBean userInfoBean) {
                // checking is cleared first in each answer so that the next poll can send again.
                checking = false;
                AccountLogger.info(TAG, tag, " login by QR success");
                // After success no later token is shown and no poll runs, although tokenObserver
                // stays registered until destroy.
                running = false;
                handler.removeCallbacksAndMessages(null);
                if (loginCallback != null) {
                    loginCallback.onLoginSuccess(userInfoBean);
                }
            }

            @Override
            public void onLoginFail(com.norlelor.tvapi.tv3.ApiException apiException) {
                checking = false;
                // A null exception gives a null code, which is handled as a real failure.
                String code = apiException == null ? null : apiException.getCode();
                // Pending answer: the next check is scheduled only while running and a token is
                // still shown; for example, after showRefresh has nulled the token, the loop ends
                // here.
                if (CODE_TOKEN_PENDING.equals(code)) {
                    if (running && !TextUtils.isEmpty(token)) {
                        handler.removeCallbacks(pollRunnable);
                        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                    }
                    return;
                }
                AccountLogger.info(TAG, tag, " token login failed, code=", code);
                // Any other code ends polling for this token and shows the refresh layer; the
                // login callback is told of the failure as well.
                handler.post(LoginQrViewController.this::showRefresh);
                if (loginCallback != null) {
                    loginCallback.onLoginFail(apiException);
                }
            }
        });
    }

    private void showRefresh() {
        // Cancels the next check and nulls the token, so an answer still in flight does not re-arm
        // polling; only start, through the refresh button, brings a new code.
        handler.removeCallbacks(pollRunnable);
        token = null;
        if (view != null) {
            view.showRefreshLayout();
        }
    }
}
