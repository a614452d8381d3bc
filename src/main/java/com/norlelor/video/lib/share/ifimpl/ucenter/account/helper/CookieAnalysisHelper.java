/*
 * Turns account-cookie events from the extended data bus into analytics pingbacks, and turns
 * failed cookies into a server lookup of why login failed. registerObservers attaches three static
 * observers. Each one casts the bus payload to its event type and forwards it to the matching
 * static send or request method. A failed cookie goes to requestLoginFailReason, which signs its
 * parameters, queries the uid endpoint at level 3 and, on a success code, posts a login_invalid
 * pingback. The save, clear, backup and preference-failure pingbacks only post while the dynamic
 * cookie switch is on, and lastBackupCookie keeps state across calls to suppress repeated backup
 * reports.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.SignUtils;
import com.norlelor.video.lib.share.data.home.BaseResult;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.operator.CookieAnalysisEvent;
import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;

public class CookieAnalysisHelper {
    private static final String logTag = AccountLogger.formatTag("LoginFailAnalysis", CookieAnalysisHelper.class);

    /**
     * Each observer is a single shared instance, and these private fields are only passed to the
     * bus in registerObservers.
     */
    private static CookieFailObserver failObserver = new CookieFailObserver();
    private static CookieSaveObserver saveObserver = new CookieSaveObserver();
    private static CookieClearObserver clearObserver = new CookieClearObserver();
    // last cookie reported as backup, used to skip duplicate reports
    private static String lastBackupCookie;

    private static class CookieFailObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            // The unchecked cast relies on the bus delivering only CookieFail payloads to this
            // observer; any other non-null type throws ClassCastException here.
            handleCookieFail((CookieAnalysisEvent.Companion.CookieFail) data);
        }

        public void handleCookieFail(CookieAnalysisEvent.Companion.CookieFail fail) {
            AccountLogger.debug(logTag, "registerCookieFailEvent receive:" + fail);
            // A null payload is still logged, then dropped without a request.
            if (fail != null) {
                // The event's api name and failed cookie are carried through the request so the
                // resulting pingback can report both.
                requestLoginFailReason(fail.getApi(), fail.getCookieFail());
            }
        }
    }

    private static class CookieSaveObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            // No null check here because sendCookieSavePingback returns early on null itself.
            handleCookieSave((CookieAnalysisEvent.Companion.CookieSave) data);
        }

        public void handleCookieSave(CookieAnalysisEvent.Companion.CookieSave mCookieSave) {
            AccountLogger.debug(logTag, "registerCookieSaveEvent receive:" + mCookieSave);
            sendCookieSavePingback(mCookieSave);
        }
    }

    private static class CookieClearObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            handleCookieClear((CookieAnalysisEvent.Companion.CookieClear) data);
        }

        public void handleCookieClear(CookieAnalysisEvent.Companion.CookieClear mCookieClear) {
            AccountLogger.debug(logTag, "registerCookieClearEvent receive:" + mCookieClear);
            // Null is filtered here because sendCookieClearPingback dereferences its argument
            // without checking.
            if (mCookieClear != null) {
                sendCookieClearPingback(mCookieClear);
            }
        }
    }

    /**
     * None of the three handlers receive events until this runs, since the observer fields are
     * private and registered nowhere else.
     */
    public static void registerObservers() {
        AccountLogger.debug(logTag, "registerCookieAnalysisEvent");
        ExtendDataBus.getInstance().register(failObserver);
        ExtendDataBus.getInstance().register(saveObserver);
        ExtendDataBus.getInstance().register(clearObserver);
    }

    /**
     * The four values are put into the map only to compute the qd_sc signature, then sent again as
     * query parameters; the two sets must hold the same values or the signature will not match
     * what is sent.
     */
    public static void requestLoginFailReason(final String api, final String authCookie) {
        String agentType = Project.getInstance().getBuild().getAgentType();
        String platformCode = Project.getInstance().getBuild().getPlatformCode();
        String level = "3";
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", authCookie);
        params.put("agenttype", agentType);
        params.put("ptid", platformCode);
        params.put("level", level);
        String qdsc = SignUtils.getQdscStr(AppRuntimeEnv.get().getApplicationContext(), params);
        HttpFactory.get("https://passport.tv-portal.example/apis/user/uid.action")
                .requestName("requestLoginFailReason")
                .param("authcookie", authCookie)
                .param("agenttype", agentType)
                .param("ptid", platformCode)
                .param("level", level)
                .param("qd_sc", qdsc)
                .async(true)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseLoginFailResult(response);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        AccountLogger.error(logTag, "requestIsLoginStatusAvailable onFailure, e.error: ",
                                e == null ? "" : e.toString() + '\n' + e.getThrowable());
                    }

                    public void parseLoginFailResult(String text) {
                        try {
                            AccountLogger.debug(logTag, "onResponse " + text);
                            CookieResult result = JSON.parseObject(text, CookieResult.class);
                            // Only code "A00001" with a data block yields a pingback; any other
                            // code, or a missing reason block, is ignored without logging beyond
                            // the raw response.
                            if (result != null && "A00001".equals(result.code) && result.data != null) {
                                CookieAnalysisHelper.sendLoginInvalidPingback(result.data.reason, api, authCookie);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is routed through onFailure with http code 200, so it
                            // is logged the same way as a network failure and never reaches the
                            // pingback.
                            onFailure(new ApiException(200, 0, "", "json exception", e, ""));
                        }
                    }
                });
    }

    /**
     * Same uid endpoint at level 2, using the cookie the account manager holds now. The parsed
     * result is handed to callback and may be null. Network and parse failures are logged and then
     * passed to callback.onException.
     */
    public static void requestIsLogin(final IApiCallback<BaseResult> callback) {
        String agentType = Project.getInstance().getBuild().getAgentType();
        String platformCode = Project.getInstance().getBuild().getPlatformCode();
        // The cookie is read from the account manager at call time, unlike requestLoginFailReason,
        // which checks a cookie supplied by the caller.
        String authCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        String level = "2";
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", authCookie);
        params.put("agenttype", agentType);
        params.put("ptid", platformCode);
        params.put("level", level);
        String qdsc = SignUtils.getQdscStr(AppRuntimeEnv.get().getApplicationContext(), params);
        HttpFactory.get("https://passport.tv-portal.example/apis/user/uid.action")
                .requestName("requestIsLogin")
                .param("authcookie", authCookie)
                .param("agenttype", agentType)
                .param("ptid", platformCode)
                .param("level", level)
                .param("qd_sc", qdsc)
                .async(true)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseIsLoginResult(response);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        AccountLogger.error(logTag, "requestIsLoginStatusAvailable onFailure, e.error: ",
                                e == null ? "" : e.toString() + '\n' + e.getThrowable());
                        if (callback != null) {
                            // The transport exception is wrapped into the tv3 ApiException type
                            // that IApiCallback expects, keeping the http code, the error code as
                            // a string and the url.
                            callback.onException(new com.norlelor.tvapi.tv3.ApiException(e.getHttpCode(),
                                    String.valueOf(e.getErrorCode()), e.getUrl(), e));
                        }
                    }

                    public void parseIsLoginResult(String text) {
                        try {
                            AccountLogger.debug(logTag, "onResponse " + text);
                            CookieResult result = JSON.parseObject(text, CookieResult.class);
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } catch (JSONException e) {
                            // A parse error reaches the caller as onException with http code 200,
                            // not as onSuccess.
                            onFailure(new ApiException(200, 0, "", "json exception", e, ""));
                        }
                    }
                });
    }

    /**
     * Unlike the other senders, this one is not gated by the dynamic cookie switch. Both cookies
     * are encrypted rather than added as plain params. cookie_new is the account manager's current
     * cookie, so the failed cookie can be compared with whatever replaced it.
     */
    public static void sendLoginInvalidPingback(String reason, String api, String cookieFail) {
        PingbackPoster poster = PingbackPoster.obtain().trimNull(true);
        poster.addParam("t", "37");
        poster.addParam("a", "login_invalid");
        poster.addParam("landing_failure_page", "EPG");
        poster.addParam("api", api);
        poster.addParam("login_failure_reason", reason);
        poster.encrypt("cookie_fail", cookieFail);
        poster.encrypt("cookie_new", GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
        // Generation time and source come from what sendCookieSavePingback stored on the last save
        // of type 3.
        poster.addParam("cookie_gen_datetime", GetInterfaceTools.getIGalaAccountManager().getCookieGenDatetime());
        poster.addParam("cookie_from", GetInterfaceTools.getIGalaAccountManager().getCookieFrom());
        poster.send();
    }

    public static void sendCookieClearPingback(CookieAnalysisEvent.Companion.CookieClear mCookieClear) {
        if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isCookieOn()) {
            return;
        }

        PingbackPoster poster = PingbackPoster.obtain().trimNull(true);
        poster.addParam("t", "37");
        poster.addParam("a", "cookie_clear");
        // The boolean is sent as the text "true" or "false".
        poster.addParam("cookie_clear_result", mCookieClear.getCookieClearResult() + "");

        poster.send();

        // A failed clear is also recorded as an EPG_RENEW_COOKIE error, after the pingback has
        // been sent.
        if (!mCookieClear.getCookieClearResult()) {
            GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_RENEW_COOKIE);
        }
    }

    public static void sendCookieSavePingback(CookieAnalysisEvent.Companion.CookieSave mCookieSave) {
        if (mCookieSave == null) {
            return;
        }

        // This runs before the switch check, so a save of type 3 updates the stored generation
        // time and source even when no pingback is sent.
        if (mCookieSave.getCookieSaveType() == 3) {
            GetInterfaceTools.getIGalaAccountManager().setCookieGenDatetime(DateTimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            GetInterfaceTools.getIGalaAccountManager().setCookieFrom(mCookieSave.getCookieFrom());
        }

        if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isCookieOn()) {
            return;
        }

        PingbackPoster poster = PingbackPoster.obtain().trimNull(true);
        poster.addParam("t", "37");
        poster.addParam("a", "cookie_generate");
        poster.encrypt("cookie_new", mCookieSave.getCookieNew());
        poster.addParam("cookie_from", mCookieSave.getCookieFrom());
        poster.addParam("cookie_save_type", mCookieSave.getCookieSaveType() + "");
        poster.encrypt("cookie_before", mCookieSave.getCookieBefore());
        // getCookieSaveResult is a nullable Boolean; a null result is sent as the text "null".
        poster.addParam("cookie_save_result", mCookieSave.getCookieSaveResult() + "");

        poster.send();

        // A null result counts as neither success nor failure, so only an explicit false records
        // the error.
        if (mCookieSave.getCookieSaveResult() != null && !mCookieSave.getCookieSaveResult()) {
            GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_RENEW_COOKIE);
        }
    }

    public static void sendCookieBackupPingback(CookieAnalysisEvent.Companion.CookieSave mCookieSave) {
        if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isCookieOn()) {
            return;
        }

        // Repeats of the last reported cookie are skipped. For example, backups of X, X, Y post X
        // and Y only. While lastBackupCookie is empty or null, nothing is skipped.
        if (!TextUtils.isEmpty(lastBackupCookie) && lastBackupCookie.equals(mCookieSave.getCookieNew())) {
            return;
        }

        // The cookie is remembered before sending and only while the switch is on, so reports
        // skipped while the switch is off are not remembered.
        lastBackupCookie = mCookieSave.getCookieNew();

        PingbackPoster poster = PingbackPoster.obtain().trimNull(true);
        poster.addParam("t", "37");
        poster.addParam("a", "cookie_backup");
        poster.encrypt("cookie_new", mCookieSave.getCookieNew());
        poster.addParam("cookie_save_type", mCookieSave.getCookieSaveType() + "");

        poster.send();
    }

    public static void sendCookieSpFailPingback(String cookieFail, String info) {
        if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isCookieOn()) {
            return;
        }

        PingbackPoster poster = PingbackPoster.obtain().trimNull(true);
        poster.addParam("t", "37");
        poster.addParam("a", "cookie_sp_fail");
        poster.addParam("info", info);
        // The info text is sent in plain form, while the cookie is encrypted.
        poster.encrypt("cookie_fail", cookieFail);

        poster.send();
    }
}
