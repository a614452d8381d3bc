/*
 * Keeps one login token for QR login as a lazily created singleton, caching the token, its login
 * URL and an absolute expiry time in milliseconds. requestToken either reuses a fresh cached token
 * or fetches a new one, by HTTP from the passport endpoint or, when ModuleConfig's channel check
 * is true, through an auth-code request bound to the activity given to setActivity. Both callback
 * classes write the token fields straight into the manager and then call onTokenAvailable or
 * onTokenFailed, which clear the in-flight flag and notify registered observers. After a success,
 * a countdown on the main looper clears the token when it expires and hands the expired value to
 * observers through onToken.
 */
package com.norlelor.video.lib.share.login.controller;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.AuthCodeProvider;
import com.norlelor.video.lib.share.apkchannel.tob.auth.TobAuthCallback;
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.util.LoginErrorReporter;
import com.norlelor.video.lib.share.login.callback.LoginTokenObserver;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.data.data.processor.AlbumChannelLabelTool;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginTokenManager
{
    private static final String logTag = AccountLogger.formatTag("TvLoginTokenManager", LoginTokenManager.class);
    /**
     * Static, so it counts failures on the auth-code path across every request and callback, and
     * this class never resets it.
     */
    private static int loginFailCount = 0;
    private String token;
    private String tokenLoginUrl;
    /**
     * Held weakly so the singleton does not keep an activity alive; the auth-code path needs it to
     * be set, and that path's failure handling nulls it again.
     */
    private WeakReference<Activity> activityRef;

    /**
     * A copy-on-write list lets observers add or remove themselves from inside a callback without
     * breaking the notify loops, which iterate over a snapshot.
     */
    private CopyOnWriteArrayList<LoginTokenObserver> listeners;

    /**
     * Wall-clock millisecond time at which the token stops being returned; 0 after clearToken, so
     * every freshness check fails.
     */
    private long expireTime;
    /**
     * Blocks a second concurrent request; set in requestToken and cleared only by
     * onTokenAvailable, onTokenFailed or setRequesting.
     */
    private boolean tokenRequesting;

    private CountDownTimer expireTimer;
    private Handler handler;
    private static LoginTokenManager instance;

    /**
     * Lifetime in milliseconds of the last HTTP-issued token, used for the reuse threshold in
     * requestToken; stays 0 until a TokenCallback success sets it.
     */
    private int tokenDuration;

    /**
     * Synchronized so that threads calling it at the same time still create only one instance
     * through the private constructor.
     */
    public static synchronized LoginTokenManager getInstance()
    {
        if (instance == null)
        {
            instance = new LoginTokenManager();
        }

        return instance;
    }

    private LoginTokenManager()
    {
        listeners = new CopyOnWriteArrayList<LoginTokenObserver>();

        // Bound to the main looper so that startExpireTimer can build and start the CountDownTimer
        // there, whatever thread the HTTP callback runs on.
        handler = new Handler(Looper.getMainLooper())
        {
        };
    }

    /**
     * The contains check keeps an observer from being registered twice and so notified twice.
     */
    public void addListener(LoginTokenObserver listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void   removeListener(LoginTokenObserver listener)
    {
        listeners.remove(listener);
    }

    /**
     * Same list as addListener; both names add and remove the same observers.
     */
    public void addObserver(LoginTokenObserver observer)
    {
        addListener(observer);
    }

    public void removeObserver(LoginTokenObserver observer)
    {
        removeListener(observer);
    }

    /**
     * Drops every listener, e.g. before a page leaves only LoginUrlManager's observer behind.
     */
    public void clearObservers()
    {
        listeners.clear();
    }

    /**
     * Answers through observers, not a return value: onComplete fires at once for a reusable
     * cached token, otherwise later from the chosen callback.
     */
    public void requestToken()
    {
        // The cache is reused only while at least 60% of the token's lifetime remains; for expire
        // = 300 s, tokenDuration = 300000 and timeSpan = 180000, so the token is reused for its
        // first 120 s only. When tokenDuration is 0, any token not yet expired is reused.
        int timeSpan = tokenDuration*6/10;
        if (!TextUtils.isEmpty(token) && (expireTime - System.currentTimeMillis() >= timeSpan))
        {
            AccountLogger.info(logTag, "LoginUrlManager requestToken, token cache exist and still valid, return immediately");
            notifyComplete(token);
            return;
        }

        // A call made while a request is in flight gets no callback of its own; its observers hear
        // the result of the request already running.
        if (tokenRequesting)
        {
            AccountLogger.error(logTag, "LoginUrlManager requestToken, isTokenRequesting");
            return;
        }

        AccountLogger.info(logTag, "requestToken, request new token");

        tokenRequesting = true;
        // Stops the old countdown so the token being replaced cannot fire an expiry notification
        // once the new token has been stored.
        cancelExpireTimer();

        if (ModuleConfig.isHuawei())
        {
            // Without a live activity no request is started here, and tokenRequesting stays true
            // until setRequesting(false) or another path clears it.
            if (activityRef != null && activityRef.get() != null)
            {
                requestOttToken(activityRef.get(), new HuaweiTokenCallback(this));
            }
        }

        else
        {
            // The response is parsed into QuickLoginResult and delivered to
            // TokenCallback.onResponse, or TokenCallback.onFailure on an HTTP or API error.
            HttpFactory.get(BaseUrlHelper.loginUrl()+"apis/qrcode/gen_login_token.action")
                    .requestName("requestToken")
                    .param("agenttype", Project.getInstance().getBuild().getAgentType())
                    .param("device_name", "示例视频TV版")
                    .param("device_id", DeviceUtils.getDeviceId())
                    .param("surl", "1")
                    .param("ptid", Project.getInstance().getBuild().getPlatformCode())
                    .execute(new TokenCallback(this));
        }
    }

    /**
     * Unlike requestToken, this method never triggers a fetch; it returns the empty string once
     * expireTime has passed, even if the countdown has not fired yet.
     */
    public String getToken()
    {
        if (TextUtils.isEmpty(token) || expireTime < System.currentTimeMillis())
        {
            AccountLogger.error(logTag, "getToken, mToken is null or expired, return empty token");
            return "";
        }

        return token;
    }

    public String getTokenLoginUrl()
    {
        String tokenLoginURL = tokenLoginUrl;
        // Checks the same expiry as getToken, so the URL and the token become invalid together.
        if (TextUtils.isEmpty(tokenLoginUrl) || expireTime < System.currentTimeMillis())
        {
            AccountLogger.error(logTag, "getTokenLoginURL, getTokenLoginURL is null or expired, return empty getTokenLoginURL");
            return "";
        }

        AccountLogger.info(logTag, "getTokenLoginURL == ",tokenLoginURL);
        return tokenLoginURL;
    }

    /**
     * The text of the app's own login QR: the passport's login URL for the token (empty when
     * there is none or it has expired).
     */
    public String getQyLoginQrContent()
    {
        return getTokenLoginUrl();
    }

    /**
     * Resetting expireTime to 0 makes getToken, getTokenLoginUrl and the reuse check in
     * requestToken all treat the manager as holding no token.
     */
    public void clearToken()
    {
        AccountLogger.info(logTag, "LoginUrlManager clearToken" + token);
        token = null;
        tokenLoginUrl=null;
        expireTime = 0;
        cancelExpireTimer();
    }


    /**
     * Callbacks store token and expireTime before calling this, so the remaining time is computed
     * from fresh values; for expire = 300 s the countdown runs about 300000 ms.
     */
    private void onTokenAvailable(String token)
    {
        tokenRequesting = false;

        startExpireTimer(expireTime - System.currentTimeMillis());
        notifyComplete(token);
    }

    private void onTokenFailed(ApiException apiexception)
    {
        tokenRequesting = false;

        notifyError(apiexception);
    }


    /**
     * Delivers the same token to every observer; this runs both for a cached token and for a
     * freshly fetched one.
     */
    private void notifyComplete(String token)
    {
        for (LoginTokenObserver listener : listeners)
        {
            if (listener != null)
            {
                listener.onComplete(token);
            }
        }
    }

    /**
     * Passes the token that has just expired to each observer's onToken, which the expiry path
     * relies on to tell observers which value died.
     */
    private void notifyExpired(String token)
    {
        for (LoginTokenObserver listener : listeners)
        {
            if (listener != null)
            {
                listener.onToken(token);
            }
        }
    }

    /**
     * Each observer gets the exception after AlbumChannelLabelTool.convertApiException, not the
     * raw ApiException.
     */
    private void notifyError(ApiException apiexception)
    {
        for (LoginTokenObserver listener : listeners)
        {
            if (listener != null)
            {
                listener.onError(AlbumChannelLabelTool.convertApiException(apiexception));
            }
        }
    }

    /**
     * Posting to the handler moves creation onto the main looper, since a CountDownTimer schedules
     * its ticks on the looper of the thread that builds it.
     */
    private void startExpireTimer(final long duration)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {

                // Ticks every 1000 ms but only onFinish acts; the field is overwritten so
                // cancelExpireTimer always targets the latest timer.
                expireTimer = new CountDownTimer(duration, 1000)
                {

                    @Override
                    public void onFinish()
                    {
                        AccountLogger.warn(logTag,   "token expired, expireTime = ", duration);
                        handleTokenExpired();
                    }

                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                    }

                };
                AccountLogger.info(logTag, "start countDown Token Invalid");
                expireTimer.start();
            }
        });
    }


    private void handleTokenExpired()
    {
        AccountLogger.warn(logTag, "onLoginTokenExpired");
        // Copied before clearToken sets the field to null, so notifyExpired can still report which
        // token expired.
        String tempToken = token;
        clearToken();

        cancelExpireTimer();

        notifyExpired(tempToken);
    }


    private void cancelExpireTimer()
    {
        if (expireTimer != null)
        {
            expireTimer.cancel();
        }
    }

    /**
     * Handles the auth-code path's results, both as an HTTP callback and as a login callback
     * taking raw JSON strings, and funnels them into handleToken or handleFailure.
     */
    public static class HuaweiTokenCallback extends HttpCallBack implements IHuaweiLoginCallback
    {
        private WeakReference<LoginTokenManager> tokenRef;

        public HuaweiTokenCallback(LoginTokenManager manager)
        {
            tokenRef = new WeakReference<LoginTokenManager>(manager);
        }

        @Override
        public void onSuccess(String s)
        {
            AccountLogger.debug(logTag,   "onSuccess, result:", s);

            QuickLoginResult loginResult = JSON.parseObject(s, QuickLoginResult.class);
            handleResult(loginResult);
        }

        @Override
        public void onFailure(String s)
        {
            AccountLogger.debug(logTag,   "onFailure:", s);

            // The failure string is read as JSON with code and msg fields; the ApiException gets a
            // fixed HTTP code of 200.
            JSONObject object = JSON.parseObject(s);
            String code = object.getString("code");
            String msg = object.getString("msg");

            handleFailure(new ApiException(200, code, new Exception(msg)));
        }

        public void handleResult(QuickLoginResult loginResult)
        {
            // On this channel the stored token becomes url + "&token=" + token; with url "u" and
            // token "t" it becomes "u&token=t".
            if(ModuleConfig.isHuawei()&&null!=loginResult&&null!=loginResult.data)
            {
                loginResult.data.token=loginResult.data.url+"&token="+loginResult.data.token;
            }

            // Only the code "A00000" counts as success; any other code, or a null result, becomes
            // a failure carrying that code or the empty string.
            if (loginResult != null && "A00000".equals(loginResult.code))
            {
                handleToken(loginResult);
            } else
            {
                String code = "";
                if (loginResult != null)
                {
                    code = loginResult.code;
                }

                handleFailure(new ApiException(200, code, new Exception()));
            }
        }

        @Override
        public void onFailure(com.norlelor.tvapi.api.ApiException apiexception)
        {
            super.onFailure(apiexception);
            // The retry and toast logic runs only on the auth-code channel; handleFailure below
            // runs either way.
            if(ModuleConfig.isHuawei())
            {
                handleApiFailure(apiexception);
            }
            handleFailure(new ApiException(apiexception.getHttpCode(),
                    String.valueOf(apiexception.getErrorCode()), new Exception()));
        }

        /**
         * Picks the reported code from the error text: "P00700" if it is present, otherwise
         * "A00101" if present, otherwise empty.
         */
        private void handleApiFailure(com.norlelor.tvapi.api.ApiException apiException)
        {
            if(null!=apiException)
            {
                String error= apiException.getError();
                String code= "P00700";
                if(!error.contains(code))
                {
                    code="";
                    if(error.contains("A00101"))
                    {
                        code="A00101";
                    }
                }
                // Every failure shows the raw error text as a toast for 2000 ms.
                loginFailCount++;
                IQToast.showText(apiException.getError(),2000);
                // From the fifth failure on, each failure reports an error, waits 500 ms on the
                // calling thread, then forces a fresh request by clearing the in-flight flag and
                // the cached token.
                if(loginFailCount >=5)
                {
                    handleFailure(new ApiException(200, code, new Exception()));
                    SystemClock.sleep(500);
                    instance.setRequesting(false);
                    instance.clearToken();
                    instance.requestToken();
                }
            }

        }
        private void handleToken(QuickLoginResult loginResult)
        {
            AccountLogger.info(logTag,   "onLoginTokenAvailable");

            LoginTokenManager manager = tokenRef.get();
            if (manager == null)
            {
                return;
            }
            if (loginResult == null || loginResult.data == null)
            {
                AccountLogger.error(logTag,   "onLoginTokenAvailable, data is null");
                handleFailure(new ApiException(0, "data is null", new Exception()));
                return;
            }
            manager.tokenLoginUrl = loginResult.data.url;
            manager.token = loginResult.data.token;
            // Computed from the server's expire, then replaced by the fixed ten-minute value
            // below; tokenDuration is not updated on this path.
            manager.expireTime = System.currentTimeMillis() + loginResult.data.expire * 1000;
            if(ModuleConfig.isHuawei())
            {
                // this channel holds the token for a fixed ten minutes
                manager.expireTime = System.currentTimeMillis() + 600000L;
            }

            AccountLogger.debug(logTag,   "onLoginTokenAvailable, mToken = " + manager.token
                    + " mExpiredTime = " + manager.expireTime);

            manager.onTokenAvailable(manager.token);

        }

        /**
         * Reports under code "315009", then notifies observers through onTokenFailed, which also
         * clears the in-flight flag.
         */
        private void handleFailure(ApiException apiexception)
        {
            AccountLogger.error(logTag,   "onLoginTokenFailed");

            LoginTokenManager manager = tokenRef.get();
            if (manager == null)
            {
                return;
            }

            LoginErrorReporter.getInstance().report("315009",
                    "login",
                    "PassportTVHelper.getTVLoginToken", apiexception);

            manager.onTokenFailed(apiexception);

            // Dropping the activity means the next requestToken starts no auth-code request until
            // setActivity is called again.
            if(ModuleConfig.isHuawei() && manager.activityRef != null)
            {
                manager.activityRef.clear();
                manager.activityRef=null;
            }
        }

        /**
         * Casts the untyped response to QuickLoginResult and goes through the same success check
         * as onSuccess.
         */
        @Override
        public void onResponse(Object object)
        {
            QuickLoginResult loginResult = (QuickLoginResult) object;
            handleResult(loginResult);
        }
    }

    /**
     * Handles the plain HTTP token response; its handleToken is the only place that sets
     * tokenDuration, which drives the reuse threshold in requestToken.
     */
    static class TokenCallback extends HttpCallBack<QuickLoginResult>
    {
        private WeakReference<LoginTokenManager> tokenRef;

        TokenCallback(LoginTokenManager manager)
        {
            tokenRef = new WeakReference<LoginTokenManager>(manager);
        }

        @Override
        public void onResponse(QuickLoginResult loginResult)
        {
            handleResult(loginResult);
        }

        /**
         * Same success rule as the auth-code callback, "A00000" only, but the token is stored as
         * received, without the URL prefix.
         */
        public void handleResult(QuickLoginResult loginResult)
        {
            if (loginResult != null && "A00000".equals(loginResult.code))
            {
                handleToken(loginResult);
            } else
            {
                String code = "";
                if (loginResult != null)
                {
                    code = loginResult.code;
                }

                handleFailure(new ApiException(200, code, new Exception()));
            }
        }

        @Override
        public void onFailure(com.norlelor.tvapi.api.ApiException apiexception)
        {
            super.onFailure(apiexception);
            handleFailure(new ApiException(apiexception.getHttpCode(),
                    String.valueOf(apiexception.getErrorCode()), new Exception()));
        }

        private void handleToken(QuickLoginResult loginResult)
        {
            AccountLogger.info(logTag,   "onLoginTokenAvailable");

            LoginTokenManager manager = tokenRef.get();
            if (manager == null)
            {
                return;
            }
            if (loginResult == null || loginResult.data == null)
            {
                AccountLogger.error(logTag,   "onLoginTokenAvailable, data is null");
                handleFailure(new ApiException(0, "data is null", new Exception()));
                return;
            }
            manager.tokenLoginUrl = loginResult.data.url;
            manager.token = loginResult.data.token;
            // expire is in seconds; expire = 300 gives tokenDuration = 300000 and an expiry 300000
            // ms from now.
            manager.tokenDuration=loginResult.data.expire*1000;
            manager.expireTime = System.currentTimeMillis() + loginResult.data.expire * 1000;

            AccountLogger.debug(logTag,   "onLoginTokenAvailable, mToken = " + manager.token
                    + " mExpiredTime = " + manager.expireTime);

            manager.onTokenAvailable(manager.token);

        }

        /**
         * Unlike the auth-code callback, this path keeps activityRef and does no retries.
         */
        private void handleFailure(ApiException apiexception)
        {
            AccountLogger.error(logTag,   "onLoginTokenFailed");

            LoginTokenManager manager = tokenRef.get();
            if (manager == null)
            {
                return;
            }

            LoginErrorReporter.getInstance().report("315009",
                    "login",
                    "PassportTVHelper.getTVLoginToken", apiexception);

            manager.onTokenFailed(apiexception);
        }
    }

    /**
     * A login has used the token, so it is dropped; the next QR shown asks for a new one.
     */
    public void onLogin()
    {
        AccountLogger.info(logTag, "onLogin, token spent");
        clearToken();
    }

    /**
     * Lets outside code clear a stuck in-flight flag, as the retry in handleApiFailure does before
     * calling requestToken again.
     */
    public void setRequesting(boolean isRequest){
        tokenRequesting=isRequest;
    }

    /**
     * Must be called before requestToken for the auth-code path to send a request at all.
     */
    public void setActivity(Activity mActivity){
        activityRef=new WeakReference<Activity>(mActivity);
    }

    /**
     * Requests an auth code with request tag "REQUEST_CODE_FOR_GEN_OTTBIND_TOKEN" and 1005, then
     * wraps the callback in a TobAuthCallback keyed by "gen_token_after_get_authorization_code".
     */
    public void requestOttToken(final Context context, HuaweiTokenCallback callback){
        AccountLogger.debug(logTag, "requestOttToken");
        AuthCodeProvider.getInstance().requestAuthCode(context,
                "REQUEST_CODE_FOR_GEN_OTTBIND_TOKEN",
                1005);
        TobAuthCallback tobAuthCallback=new TobAuthCallback(callback);
        // unregisterEvent runs before registerEvent under the same key, so the registration made
        // by this call is the last one left for that key.
        onAuthCodeFailed("gen_token_after_get_authorization_code",tobAuthCallback);
        onAuthCodeReceived("gen_token_after_get_authorization_code",tobAuthCallback);
    }

    public void onAuthCodeReceived(String reqdata, TobAuthCallback tobAuthCallback){
        if (tobAuthCallback != null){
            tobAuthCallback.registerEvent(reqdata);
        }
    }

    public void onAuthCodeFailed(String reqData, TobAuthCallback tobAuthCallback){
        if (tobAuthCallback != null){
            tobAuthCallback.unregisterEvent(reqData);
        }
    }
}
