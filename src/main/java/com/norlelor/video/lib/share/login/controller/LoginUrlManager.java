/*
 * Fetches the WeChat official-account QR URL through LoginRepository.bindWxGzh and pushes it to
 * registered listeners. It also keeps a ten-minute cache of whether mini-program login is
 * available. When the token observer completes, it calls loadGzhQr with the stored tvs1 and
 * pageSource, unless the mini program is cached as available. loadGzhQr replays a cached URL for
 * the same token and then starts a fetch, guarded by the requesting flag. lastToken, cachedUrl,
 * xcxStatus, tvs1 and pageSource are shared by these paths, the network callbacks and the login
 * bus observer, which also resets the availability status.
 */
package com.norlelor.video.lib.share.login.controller;

import android.text.TextUtils;

import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.login.callback.LoginTokenObserver;
import com.norlelor.video.lib.share.login.callback.XcxAvailabilityCallback;
import com.norlelor.video.lib.share.login.repository.LoginRepository;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This is a process-wide singleton. It caches the official-account QR URL for the last token and
 * fans results out to the registered GzhQrListeners. A "login" bus event clears the cache.
 */
public class LoginUrlManager {
    private static final String TAG = AccountLogger.formatTag("LoginUrlManager", LoginUrlManager.class);
    /**
     * This stays zero until markRequestStart runs, so calling finishGzhLoading first logs the raw
     * current time rather than a duration.
     */
    private long requestStartTime = 0;

    public void markRequestStart() {
        requestStartTime = System.currentTimeMillis();
    }

    public void finishGzhLoading() {
        long costTime = System.currentTimeMillis() - requestStartTime;
        AccountLogger.debug(TAG, "get url cost time is " + costTime);
    }
    /**
     * onQrUrlReady can fire twice for one loadGzhQr call: once from the cache, and again if the
     * fetch returns a different non-empty URL. onQrFailed fires for every failed bind request.
     */
    public interface GzhQrListener {
        void onQrUrlReady(String url);

        void onQrFailed(ApiException exception);
    }

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile LoginUrlManager instance = null;

    /**
     * Empty until a fetch succeeds. A login bus event empties it again, and so does fetchUrl when
     * the token changes.
     */
    public String getGzhQrUrl() {
        return cachedUrl;
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from building two instances and registering two bus observers.
     */
    public static LoginUrlManager getInstance() {
        if (instance == null) {
            synchronized (LoginUrlManager.class) {
                if (instance == null) {
                    instance = new LoginUrlManager();
                }
            }
        }
        return instance;
    }

    private LoginUrlManager() {
        ExtendDataBus.getInstance().register("login", new LoginEventObserver());
    }

    /**
     * Duplicates are detected with equals, so adding the same listener twice still gives one
     * notification per event.
     */
    public void addGzhQrListener(GzhQrListener callback) {
        if (!callbacks.contains(callback)) {
            AccountLogger.debug(TAG, "register callback " + callback.toString());
            callbacks.add(callback);
        }
    }

    public void removeGzhQrListener(GzhQrListener callback) {
        AccountLogger.debug(TAG, "unregister callback " + callback.toString());
        callbacks.remove(callback);
    }

    /**
     * Copy-on-write, so each notification loop iterates a snapshot. A listener may remove itself
     * inside onQrUrlReady or onQrFailed without breaking the loop.
     */
    private CopyOnWriteArrayList<GzhQrListener> callbacks = new CopyOnWriteArrayList<>();
    /**
     * One-shot observer: it unregisters itself from LoginTokenManager on both completion and
     * error. On completion it requests the QR for the new token unless xcxStatus is AVAILABLE, so
     * UNKNOWN and UNAVAILABLE both lead to loadGzhQr.
     */
    private LoginTokenObserver tokenObserver = new LoginTokenObserver() {
        @Override
        public void onComplete(String token) {
            AccountLogger.debug(TAG, "get a new token " + token + " xcx available is " + xcxStatus);
            AccountLogger.debug(TAG, "unregister token observer " + this.toString());
            LoginTokenManager.getInstance().removeListener(this);
            if (xcxStatus != XCX_STATUS_AVAILABLE) {
                loadGzhQr(tvs1, token, pageSource);
            }
        }

        @Override
        public void onError(ApiException e) {
            AccountLogger.debug(TAG, "unregister token observer " + this.toString());
            LoginTokenManager.getInstance().removeListener(this);
        }

        @Override
        public void onToken(String token) {
        }

        @Override
        public void onSubscribe(Observable observable) {
        }
    };

    public LoginTokenObserver getTokenObserver() {
        return tokenObserver;
    }

    /**
     * UNKNOWN covers three cases: never checked, expired after cacheTimeoutMs, or reset by a login
     * bus event.
     */
    public static final int XCX_STATUS_UNKNOWN = 0;
    public static final int XCX_STATUS_AVAILABLE = 1;
    public static final int XCX_STATUS_UNAVAILABLE = 2;
    private int xcxStatus = XCX_STATUS_UNKNOWN;
    /**
     * 1000 * 60 * 10 = 600000 ms, which is ten minutes.
     */
    private final int cacheTimeoutMs = 1000 * 60 * 10;
    private long xcxStatusTime = 0;
    /**
     * True while a bindWxGzh request is outstanding. Both of its callbacks clear it first, so a
     * listener reacting to the result can start another load.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * The token that cachedUrl belongs to. The login event does not clear it.
     */
    private String lastToken = "";
    private String cachedUrl = "";
    /**
     * Public, and overwritten by every loadGzhQr call that passes the empty-input check.
     * tokenObserver reuses these values, so before any such call it sends an empty tvs1 and the
     * default pageSource.
     */
    public String tvs1 = "";
    public String pageSource = "solo_我的";

    /**
     * Dropping the cached URL on a token change means onResponse compares only against URLs for
     * the current token. tvs1 is passed as bindWxGzh's first parameter, and s1 becomes its tvs1
     * field.
     */
    private void fetchUrl(String tvs1, String token, String s1) {
        if (!lastToken.equals(token)) {
            cachedUrl = "";
        }
        lastToken = token;
        LoginRepository.bindWxGzh(tvs1, token, s1, new HttpCallBack<HttpResponse>() {
            @Override
            public void onFailure(ApiException e) {
                requesting.set(false);
                Iterator<GzhQrListener> it = callbacks.iterator();
                while (it.hasNext()) {
                    GzhQrListener callback = it.next();
                    callback.onQrFailed(e);
                }
            }

            @Override
            public void onResponse(HttpResponse res) {
                requesting.set(false);
                // A null response clears the flag but notifies nobody, so listeners get neither a
                // URL nor a failure.
                if (res == null) {
                    return;
                }
                String url = LoginRepository.parseLongUrl(res.getContent());
                AccountLogger.debug(TAG, "get new url from internet is " + url);
                // Listeners hear only about a new, non-empty URL. If the cache holds "A" and the
                // server returns "A", or parseLongUrl yields null or empty, no listener is called.
                if (!cachedUrl.equals(url) && !TextUtils.isEmpty(url)) {
                    cachedUrl = url;
                    for (GzhQrListener callback : callbacks) {
                        AccountLogger.debug(TAG, "call url callback is " + callback.toString());
                        callback.onQrUrlReady(cachedUrl);
                    }
                }
            }
        });
    }

    /**
     * Empty s1 or token returns before any state changes. Otherwise a cached URL for the same
     * token is delivered at once, and a refresh is still attempted.
     */
    public void loadGzhQr(String tvs1, String token, String s1) {
        AccountLogger.debug(TAG, "request gzh url token is " + token + " s1 is " + s1);
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(token)) {
            return;
        }
        this.tvs1 = tvs1;
        this.pageSource = s1;
        if (lastToken.equals(token)) {
            if (!TextUtils.isEmpty(cachedUrl)) {
                AccountLogger.debug(TAG, "get new url from cache is " + cachedUrl);
                for (GzhQrListener callback : callbacks) {
                    AccountLogger.debug(TAG, "call url callback is " + callback.toString());
                    callback.onQrUrlReady(cachedUrl);
                }
            }
        }
        // If a request is in flight, a different token still starts a second request, while the
        // same token waits for the pending one. Example: with T1 in flight, a call with T2 runs
        // fetchUrl(T2), and a call with T1 just returns.
        if (!requesting.compareAndSet(false, true)) {
            if (!lastToken.equals(token)) {
                fetchUrl(tvs1, token, s1);
            }
            AccountLogger.debug(TAG, "is getting url");
            return;
        }

        fetchUrl(tvs1, token, s1);
    }

    /**
     * 检查微信小程序是否可以进行登录业务
     *
     * @param source 来源
     * @param callback 回调接口，用于返回检查结果
     * @return 如果缓存状态为可用则为true，否则为false
     */
    public boolean checkXcxAvailable(String source, XcxAvailabilityCallback callback) {
        // A known, fresh status is reported synchronously and mirrored in the return value. The
        // network check always runs, but its result reaches the callback only if the status was
        // unknown on entry. xcxStatusTime starts at 0, so the first call always counts as expired.
        // Example: a status stored at minute 0 gives a cached answer at minute 5; at minute 11 it
        // is reset and answered from the network.
        long currentTime = System.currentTimeMillis();
        long cacheTime = currentTime - xcxStatusTime;

        // 检查缓存
        if (cacheTime > cacheTimeoutMs) {
            xcxStatus = XCX_STATUS_UNKNOWN;
        }

        boolean result = false;
        // Captured before the request, so the asynchronous result knows whether the caller was
        // already answered. The status and its time are refreshed either way.
        final boolean statusKnown = xcxStatus != XCX_STATUS_UNKNOWN;
        if (xcxStatus == XCX_STATUS_AVAILABLE) {
            callback.onAvailable();
            result = true;
        } else if (xcxStatus == XCX_STATUS_UNAVAILABLE) {
            callback.onUnavailable();
            result = false;
        }
        // 总是重新检查以刷新状态，仅在状态未知时才回调
        LoginRepository.checkWxXcxAvailable(source, new XcxAvailabilityCallback() {
            @Override
            public void onAvailable() {
                if (!statusKnown) {
                    xcxStatus = XCX_STATUS_AVAILABLE;
                    xcxStatusTime = System.currentTimeMillis();
                    callback.onAvailable();
                } else {
                    xcxStatus = XCX_STATUS_AVAILABLE;
                    xcxStatusTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onUnavailable() {
                if (!statusKnown) {
                    xcxStatus = XCX_STATUS_UNAVAILABLE;
                    xcxStatusTime = System.currentTimeMillis();
                    callback.onUnavailable();
                } else {
                    xcxStatus = XCX_STATUS_UNAVAILABLE;
                    xcxStatusTime = System.currentTimeMillis();
                }
            }
        });

        // false means either unavailable or still unknown; only the callback tells these apart.
        return result;
    }

    /**
     * Casts each bus event to String, then resets cachedUrl and xcxStatus but leaves lastToken.
     * The next loadGzhQr with the same token therefore finds no cached URL and fetches again.
     */
    private class LoginEventObserver implements IDataBus.Observer {

        @Override
        public void update(Object event) {
            onLoginEvent((String) event);
        }

        public void onLoginEvent(String event) {
            AccountLogger.debug(TAG, "get event bus event is " + event);
            cachedUrl = "";
            xcxStatus = XCX_STATUS_UNKNOWN;
        }
    }

}
