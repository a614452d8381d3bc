/*
 * Runs the account lifecycle against the login, VIP and partner services: password, scan-token,
 * quick opt-key, web-page, open-id and OTT logins, activation-code purchase, cookie renewal and
 * logout. Each login path checks the server code A00000, stores the auth cookie and profile
 * through accountStore and sessionStore, sends staged cookie-save pingbacks, then reloads the
 * profile through updateUserInfo4 or refreshUserInfo and tells LoginStateNotifier. Two
 * remembered-account slots in LastLoginPreference, "last" and "pre-last", are rotated by
 * updateLastLoginUserInfo after logins and logout, and opt keys are deleted on the server when a
 * slot is dropped. The OTT bind flow keeps its token in the public token field. Methods and
 * callbacks that open with AppMethodBeat.i call AppMethodBeat.o with the same id on each return
 * path.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.ActivationCodeInfoResult;
import com.norlelor.tvapi.tv3.result.ApiResultData;
import com.norlelor.tvapi.tv3.result.CheckAccountVipResult;
import com.norlelor.tvapi.tv3.result.PartnerLoginResult;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.tvapi.tv3.result.model.DeadLine;
import com.norlelor.tvapi.tv3.result.model.GalaVipInfo;
import com.norlelor.tvapi.tv3.result.model.User;
import com.norlelor.tvapi.type.UserType;
import com.norlelor.video.account.api.AccountApiManager;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.SignUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;
import com.norlelor.video.lib.share.data.vipuser.VipInfo;
import com.norlelor.video.lib.share.data.vipuser.VipInfoCallback;
import com.norlelor.video.lib.share.data.vipuser.VipInfoManager;
import com.norlelor.video.lib.share.data.vipuser.VipInfoResult;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.AccountHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.CookieAnalysisHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.DeviceParams;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.LogoutCacheHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.LogoutResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.OptKeyLoginHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.OptLoginResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.UserProfileResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.UserInfoSyncHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.util.LoginErrorReporter;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint.FingerPrintCallBack;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.AccountInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfo2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.AccountCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.PartnerLoginCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.SimpleCallback;
import com.norlelor.video.lib.share.login.controller.LoginTokenManager;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.operator.CookieAnalysisEvent;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ApiResultChecker;
import com.norlelor.video.lib.share.utils.UserUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CloudAccountManager
{
    /**
     * Log tag built once by AccountLogger.formatTag from a fixed label and this class; the
     * anonymous callbacks reach it as CloudAccountManager.TAG so all log lines in this class share
     * one tag.
     */
    private static final String TAG;
    /**
     * Table of {customer name, limit code} rows read only by getCustomerLimitCode; column 0 is
     * compared with the build's customer name and column 1 is what buyByActivationCodeOtt sends as
     * limitCode. It holds one row.
     */
    private static final String[][] customerLimitCodes;

    /**
     * Bind token written by the success branch of genOttbindToken and returned by that method; it
     * starts empty and keeps the value of the latest successful gen_ottbind_token call, and
     * ottbindResult only logs it.
     */
    public String token = "";
    /**
     * Persistent account store (cookie, profile, VIP json, last-login slots); the constructor
     * creates one instance per manager.
     */
    protected AccountManager accountStore;
    /**
     * Session store taken from PassportPreference.getInstance(); logout paths clear it and several
     * login paths write the uid into it.
     */
    protected PassportPreference sessionStore;

    static
    {
        AppMethodBeat.i(8809);
        TAG = AccountLogger.formatTag("GalaAccountCloud", CloudAccountManager.class);
        customerLimitCodes = new String[][] { { "ark.**guo", "F001" } };
        AppMethodBeat.o(8809);
    }

    /**
     * Only wires the two stores; no request is made until a method is called.
     */
    public CloudAccountManager()
    {
        AppMethodBeat.i(8134);
        this.accountStore = new AccountManager();
        this.sessionStore = PassportPreference.getInstance();
        AppMethodBeat.o(8134);
    }

    /**
     * Shortest entry to the profile reload: no forced update, VIP refresh on, no callback. The
     * login paths call it with a source label such as "pwd", "third", "hw" or "activation_code",
     * which reaches DeviceParams.fetchUserInfo as loginFrom.
     */
    public UserInfo2 updateUserInfo4(String loginFrom)
    {
        AppMethodBeat.i(8143);
        UserInfo2 userInfo = updateUserInfo3(loginFrom, false);
        AppMethodBeat.o(8143);
        return userInfo;
    }

    /**
     * Same as updateUserInfo2 with updateVip fixed to true and no callback, so once the profile
     * request ends, either way, both VIP requests in updateHighestVipInfo are started.
     */
    public UserInfo2 updateUserInfo3(String loginFrom, boolean forceUpdate)
    {
        AppMethodBeat.i(8154);
        UserInfo2 userInfo = updateUserInfo2(loginFrom, forceUpdate, true, null);
        AppMethodBeat.o(8154);
        return userInfo;
    }

    /**
     * Creates an empty UserInfo2, asks DeviceParams.fetchUserInfo for the profile and fills the
     * object only inside the callback before returning it. A caller that reads isSuccess or getUid
     * on the returned object, as refreshUserInfo does, depends on fetchUserInfo having run the
     * callback before it returns. Both the success and the exception branch end with the VIP
     * refresh, so VIP data is reloaded even when the profile fetch fails.
     */
    public UserInfo2 updateUserInfo2(String loginFrom, boolean forceUpdate, final boolean updateVip, final IApiCallback<UserInfo2> callback)
    {
        AppMethodBeat.i(8164);
        AccountLogger.info(TAG, "updateUserInfo()");
        final UserInfo2 userInfo = new UserInfo2();

        // The callback is passed first; forceUpdate and loginFrom follow it as the last two
        // arguments.
        DeviceParams.fetchUserInfo(new IApiCallback<UserProfileResult>()
        {
            @Override
            public void onSuccess(UserProfileResult result)
            {
                AppMethodBeat.i(3379);
                handleUserProfile(result);
                AppMethodBeat.o(3379);
            }

            public void handleUserProfile(UserProfileResult result)
            {
                AppMethodBeat.i(3364);
                AccountLogger.info(CloudAccountManager.TAG, ">>>>>PassportTVHelper.userInfo.callSync---onSuccess");
                // Success is set before the null check: a null result leaves userInfo successful
                // but empty, saves nothing, skips the caller's callback and skips the VIP refresh.
                userInfo.setSuccess(true);

                if (result != null) {
                    String userjson = result.response;
                    // The raw response text is stored before parsing, so the cached base json
                    // follows the latest server answer even when toUser yields null.
                    CloudAccountManager.this.accountStore.saveUserBaseJson(userjson);

                    User user = result.toUser();
                    if (user != null) {
                        userInfo.setUserType(user.getUserType());
                        userInfo.setInsecureAccount(user.isInsecureAccount());

                        if (user.userinfo != null) {
                            userInfo.setUserName(user.userinfo.user_name);
                            userInfo.setNickName(user.userinfo.nickname);
                            userInfo.setPhone(user.userinfo.phone);
                            userInfo.setUid(user.userinfo.uid);
                            userInfo.setIcon(user.userinfo.icon);
                        }
                    }

                    // Runs even when user or user.userinfo is null, in which case the values are
                    // whatever a fresh UserInfo2 holds. They go to the five-value saveUserInfo by
                    // position: uid, user name, nickname, phone, icon.
                    CloudAccountManager.this.saveUserInfo(userInfo.getUid(), userInfo.getUserName(), userInfo.getNickName(), userInfo.getPhone(), userInfo.getIcon());
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                    AccountLogger.info(CloudAccountManager.TAG, ">>>>>save userinfo success<<<<<", userjson);
                    // The VIP refresh comes after the profile save and the caller's callback; with
                    // updateVip false only the highest-VIP superscript request runs.
                    CloudAccountManager.this.updateHighestVipInfo(updateVip);
                }
                AppMethodBeat.o(3364);
            }

            @Override
            public void onException(ApiException exception)
            {
                AppMethodBeat.i(3371);
                // Reported under the fixed code 315008 with the exception's own code, or an empty
                // string when the exception is null.
                LoginErrorReporter.getInstance().report("315008", exception != null ? exception.getCode() : "", "PassportTVHelper.userInfo", exception);
                userInfo.setSuccess(false);
                userInfo.setException(exception);
                if (callback != null) {
                    callback.onException(exception);
                }
                AccountLogger.info(CloudAccountManager.TAG, ">>>>>PassportTVHelper.userInfo.callSync---failed", exception != null ? exception.getCode() : "");
                CloudAccountManager.this.updateHighestVipInfo(updateVip);
                AppMethodBeat.o(3371);
            }
        }
        , forceUpdate, loginFrom);

        // Runs as soon as the request has been started, not inside the callback, so the action-bar
        // VIP tip is refreshed without waiting for the callback.
        GetInterfaceTools.getActionBarVipTipManager().refreshVipTip();
        AppMethodBeat.o(8164);
        return userInfo;
    }

    /**
     * Always requests the highest VIP entry and, when isGetActivateInfo is true, also requests
     * full VIP info and passes it to saveVipInfo. The two requests are started one after the
     * other; neither waits for the other's answer.
     */
    private void updateHighestVipInfo(boolean isGetActivateInfo)
    {
        AppMethodBeat.i(8172);
        VipInfoManager.requestHighestVipInfo(new VipInfoCallback()
        {
            @Override
            public void onResponse(VipInfoResult result)
            {
                AppMethodBeat.i(7666);
                AccountLogger.debug(CloudAccountManager.TAG, "updateHighestVipInfo , getHighestVipInfoSync onResponse == ", result.data);
                // Walks the entries in order and stores the superscript of the first one whose
                // vipTypeGroup is tv_vip_info; an empty list or no match leaves the stored
                // identity unchanged. result itself is read in the log line above, so it must be
                // non-null.
                if (!ListUtils.isEmpty(result.data)) {
                    for (VipInfo info : result.data) {
                        if ("tv_vip_info".equals(info.vipTypeGroup)) {
                            CloudAccountManager.this.accountStore.saveUserIdentity(info.superscript);
                            break;
                        }
                    }
                }
                AppMethodBeat.o(7666);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException exception)
            {
                AppMethodBeat.i(7679);
                AccountLogger.error(CloudAccountManager.TAG, "updateHighestVipInfo , getHighestVipInfoSync onFailure == ", exception);
                AppMethodBeat.o(7679);
            }
        });
        if (isGetActivateInfo) {
            // A null first argument is passed to requestVipInfo; the answer goes straight to
            // saveVipInfo.
            AccountHelper.requestVipInfo(null, new VipInfoCallback()
            {
                @Override
                public void onResponse(VipInfoResult result)
                {
                    AppMethodBeat.i(1785);
                    CloudAccountManager.this.saveVipInfo(result);
                    AppMethodBeat.o(1785);
                }

                @Override
                public void onFailure(com.norlelor.tvapi.api.ApiException exception)
                {
                    AppMethodBeat.i(1795);
                    AccountLogger.error(CloudAccountManager.TAG, ">>>>> ITVApi.vipUserApi().callSync --- ERROR --- ", exception.getErrorCode());
                    // The EPG_USERINFO_UPDATE snapshot is recorded here on failure and in
                    // saveVipInfo on success, so it is taken either way.
                    GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_USERINFO_UPDATE);
                    AppMethodBeat.o(1795);
                }
            });
        }
        AppMethodBeat.o(8172);
    }

    /**
     * Stores a full VIP answer: the parsed identity when data is present and the raw json in every
     * case. result must be non-null because result.response is read first.
     */
    public void saveVipInfo(VipInfoResult result)
    {
        AppMethodBeat.i(8180);
        String vipjson = result.response;

        if (result.data != null) {
            // The identity is parsed from the same result here and again below for the last-login
            // slot.
            this.accountStore.saveUserIdentity(AccountHelper.parseUserIdentity(result));

            // The last-login slot gets the identity only when the current phone number is
            // non-empty and equals the stored last-login phone, so a slot that holds another
            // account keeps its own identity.
            if ((!TextUtils.isEmpty(this.accountStore.getPhoneNumber())) && (this.accountStore.getPhoneNumber().equals(this.accountStore.getLastLoginPhone())))
                this.accountStore.getLastLoginPreference().saveUserIdentity(AppRuntimeEnv.get().getApplicationContext(), AccountHelper.parseUserIdentity(result));
        }

        // Saved even when result.data is null, so the cached VIP json always follows the latest
        // response.
        this.accountStore.saveVipUserJson(vipjson);
        AccountLogger.info(TAG, ">>>>> ITVApi.vipUserApi().callSync --- SUCCESS --- ", vipjson);
        GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_USERINFO_UPDATE);

        AppMethodBeat.o(8180);
    }

    /**
     * Scan login: trades a token from the code-scan flow for a session through
     * is_token_login.action, asking for the userinfo and vip_info fields and sending device id,
     * name, type and fingerprint.
     */
    public void tokenLogin(final String token, final ILoginCallback callback)
    {
        AppMethodBeat.i(8192);
        // The endpoint path is appended to the login base URL; the callback reuses this URL in the
        // exception it builds on a bad response.
        String baseUrl = new StringBuilder().append(BaseUrlHelper.loginUrl()).append("apis/qrcode/is_token_login.action").toString();
        String deviceName = DeviceParams.getDeviceName();
        String deviceType = DeviceParams.getDeviceType();
        LogUtils.d(TAG, new Object[] { "smart-log device name is ", deviceName, " device type is ", deviceType });
        // getFingerPrint is called with a null callback and its return value is sent directly as
        // dfp; renewCookie uses the callback form of the same helper.
        HttpFactory.get(baseUrl).requestName("isTokenLogin").param("agenttype", Project.getInstance().getBuild().getAgentType())
        .param("token", token)
        .param("device_id", DeviceUtils.getDeviceId())
        .param("fields", "userinfo,vip_info")
        .param("device_name", deviceName)
        .param("device_type", deviceType)
        .param("dfp", GetInterfaceTools.getFingerPrintHelper().getFingerPrint(AppRuntimeEnv.get().getApplicationContext(), null)).execute(new HttpCallBack<UserInfoResult>()
        {
            @Override
            public void onResponse(UserInfoResult result)
            {
                AppMethodBeat.i(11501);
                handleTokenLoginResult(result);
                AppMethodBeat.o(11501);
            }

            public void handleTokenLoginResult(UserInfoResult result)
            {
                AppMethodBeat.i(11468);
                String code = "";
                String msg = "";

                if ((result != null)) {
                    code = result.code;
                    msg = result.msg;
                }

                // No result or any code other than A00000 fails the login. The ApiException
                // carries HTTP 200 because the server did answer; for a null result the code stays
                // empty and the message says the result is null.
                if ((result == null) || (!"A00000".equals(code))) {
                    if (result != null) {
                        code = result.code;
                        msg = result.msg;
                    } else {
                        msg = "userInfoResult is null";
                    }
                    callback.onLoginFail(new ApiException(200, code, baseUrl, new Exception(msg)));
                    GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                    AppMethodBeat.o(11468);
                    return;
                }

                // The cookie is read inside try so that a failing getUser() yields a null cookie
                // for the stage 1 pingback instead of throwing before it is sent.
                String cookie = null;
                try {
                    cookie = result.getUser().authcookie;
                } catch (Exception e) {
                }
                // The cookie held before this login is read once and reused by all three pingback
                // stages, so each stage compares against the same previous value.
                String currentCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
                // Stage 1 is sent on receipt, stage 2 before the save and stage 3 after it; only
                // stage 3 carries a Boolean, true when the stored auth cookie now equals the new
                // one.
                CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(cookie, "SCAN", 1, currentCookie, null));

                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setCookie(result.getUser().authcookie);
                userInfoBean.setAccount(result.getUser().userinfo.user_name);
                userInfoBean.setName(result.getUser().userinfo.nickname);
                userInfoBean.setPhone(result.getUser().userinfo.phone);
                userInfoBean.setIcon(result.getUser().userinfo.icon);

                CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(userInfoBean.getCookie(), "SCAN", 2, currentCookie, null));

                // Cookie, uid and the four profile fields are written in one accountStore call;
                // the stage 3 comparison below reads the stored cookie back after this write.
                CloudAccountManager.this.saveUserInfo(userInfoBean.getCookie(), result.getUser().userinfo.uid, userInfoBean.getAccount(), userInfoBean.getName(), userInfoBean.getPhone(), userInfoBean.getIcon());

                CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(userInfoBean.getCookie(), "SCAN", 3, currentCookie, userInfoBean.getCookie().equals(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())));

                // Updates the last-login slots with an empty opt key, values read back from
                // accountStore after the save, and the server uid as key; the eight-value overload
                // supplies -1 as login time.
                CloudAccountManager.this.updateLastLoginUserInfo(AppRuntimeEnv.get().getApplicationContext(), "", CloudAccountManager.this.accountStore.getLiveTvHu(), CloudAccountManager.this.accountStore.getHu(), CloudAccountManager.this.accountStore.getUserAccount(), AccountSessionHelper.getAccountType(), result.getUser().userinfo.uid, CloudAccountManager.this.accountStore.getH5VipInfoJson());

                // The profile and VIP reload decides the outcome: only a successful reload reports
                // success, otherwise onLoginFail is called with null while the cookie stays saved.
                UserInfo2 refreshedUserInfo = CloudAccountManager.this.refreshUserInfo("scan");
                if (refreshedUserInfo != null) {
                    if (refreshedUserInfo.isSuccess()) {
                        // Only this branch tells LoginTokenManager and clears the passive-logout
                        // flag, so a failed reload leaves both unchanged.
                        LoginTokenManager.getInstance().onLogin();
                        CreateInterfaceTools.createLogOutProvider().setLastTimePassiveLogout(false);
                        callback.onLoginSuccess(userInfoBean);
                    } else {
                        callback.onLoginFail(null);
                    }
                }
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(11468);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException)
            {
                AppMethodBeat.i(11486);
                super.onFailure(apiException);

                // A transport failure is turned into the tv3 ApiException that ILoginCallback
                // takes, keeping the HTTP code, the numeric error code as text and the URL.
                callback.onLoginFail(new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception("onFailure")));
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(11486);
            }
        });
        AppMethodBeat.o(8192);
    }

    /**
     * Password login through tv_login.action. The password is encoded by SignUtils.getRsa with the
     * agent type before sending. The returned UserInfo2 is filled by the callbacks (success flag,
     * exception), so what it holds at return depends on when the request completes.
     */
    UserInfo2 loginByPassword(String userName, String password, String vcode, final ILoginCallback callback)
    {
        AppMethodBeat.i(8203);
        final UserInfo2 userInfo = new UserInfo2();

        // Same login base URL as tokenLogin with the password-login path; the callback reuses it
        // in error exceptions.
        String baseUrl = new StringBuilder().append(BaseUrlHelper.loginUrl()).append("apis/reglogin/tv_login.action").toString();
        String agentType = Project.getInstance().getBuild().getAgentType();
        HttpFactory.get(baseUrl).requestName("login").param("email", userName).param("passwd", SignUtils.getRsa(password, agentType)).param("vcode", vcode)

        .param("agenttype", agentType)

        .param("QC005", DeviceUtils.getDeviceId()).param("device_id", DeviceUtils.getDeviceId()).param("device_name", Build.MODEL).param("port", "").param("hid", Build.HARDWARE)

        .param("fields", "userinfo,vip_info").param("ptid", Project.getInstance().getBuild().getPlatformCode())

        .param("dfp", GetInterfaceTools.getFingerPrintHelper().getFingerPrint(AppRuntimeEnv.get().getApplicationContext(), null)).param("device_name", DeviceParams.getDeviceName()).param("device_type", DeviceParams.getDeviceType()).execute(new HttpCallBack<UserInfoResult>()
        {
            @Override
            public void onResponse(UserInfoResult result)
            {
                AppMethodBeat.i(13847);
                handleLoginResultCallback(result);
                AppMethodBeat.o(13847);
            }

            public void handleLoginResultCallback(UserInfoResult result)
            {
                AppMethodBeat.i(13814);
                String code = "";
                String msg = "";

                if ((result != null)) {
                    code = result.code;
                    msg = result.msg;
                }

                if ((result == null) || (!"A00000".equals(code))) {
                    if (result != null) {
                        code = result.code;
                        msg = result.msg;
                    } else {
                        msg = "userInfoResult is null";
                    }
                    // One exception object is stored on userInfo and passed to the callback, so
                    // both report the same code and message.
                    ApiException apiException = new ApiException(200, code, baseUrl, new Exception(msg));
                    userInfo.setException(apiException);
                    callback.onLoginFail(apiException);
                    GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                    AppMethodBeat.o(13814);
                    return;
                }

                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { ">>>>>loginByKeyInput callAsync---onSuccess" });
                String cookie = null;
                try {
                    cookie = result.getUser().authcookie;
                } catch (Exception e) {
                }
                String currentCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
                CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(cookie, "PWD", 1, currentCookie, null));
                // Success is set before handleLoginResult, so userInfo is already marked
                // successful while it is filled, saved and reloaded.
                userInfo.setSuccess(true);
                // handleLoginResult completes the login (save, last-login slots, profile reload,
                // notifier) and itself calls onLoginSuccess.
                CloudAccountManager.this.handleLoginResult(result, userInfo, callback);
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(13814);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException)
            {
                AppMethodBeat.i(13830);
                super.onFailure(apiException);
                AccountLogger.error(CloudAccountManager.TAG, new Object[] { ">>>>>loginByKeyInput.callAsync---onException---code:", apiException.getErrorCode() });

                userInfo.setSuccess(false);
                // The wrapped Exception has no message here, unlike the bad-response path, which
                // carries the server message.
                ApiException exception = new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception());

                userInfo.setException(exception);
                callback.onLoginFail(exception);
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(13830);
            }
        });
        AppMethodBeat.o(8203);
        return userInfo;
    }

    /**
     * Quick login with a previously issued opt key. Only the cookie comes from the OptLoginResult;
     * the name, phone and icon stored with it are the values the caller passes in.
     */
    public void quickLogin2(String optKey, final String userName, final String phone, final String icon, final ILoginCallback callback)
    {
        AppMethodBeat.i(8215);
        // An empty or null key fails at once with code 0 and sends no request.
        if (TextUtils.isEmpty(optKey)) {
            AccountLogger.error(TAG, "quickLogin, optKey is empty");
            callback.onLoginFail(new ApiException(0, "optKey is empty", new Exception()));
            AppMethodBeat.o(8215);
            return;
        }

        // Read here only for the debug log; the callback reads the cookie again when the answer
        // arrives.
        String currentCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        AccountLogger.debug(TAG, new Object[] { "quickLogin() before cookie empty:" + TextUtils.isEmpty(currentCookie) });
        OptKeyLoginHelper.optKeyLoginAsync(optKey, new IApiCallback<OptLoginResult>()
        {
            @Override
            public void onSuccess(OptLoginResult result)
            {
                AppMethodBeat.i(1513);
                handleQuickLogin(result);
                AppMethodBeat.o(1513);
            }

            public void handleQuickLogin(OptLoginResult result)
            {
                AppMethodBeat.i(1481);
                // Read inside try because result or result.data may be null; the null check below
                // decides the outcome and this value only feeds the stage 1 pingback.
                String cookie = null;
                try {
                    cookie = result.data.authcookie;
                } catch (Exception e) {
                }

                // A missing result or data fails with code 0 and records the EPG_LOGIN snapshot
                // before returning.
                if ((result == null) || (result.data == null)) {
                    AccountLogger.error(CloudAccountManager.TAG, "quickLogin success, optLoginResult data is null!");
                    callback.onLoginFail(new ApiException(0, "optLoginResult data is null", new Exception()));
                    GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                    AppMethodBeat.o(1481);
                    return;
                }

                String currentCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
                CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(cookie, "QUICK", 1, currentCookie, null));

                AccountLogger.info(CloudAccountManager.TAG, new Object[] { "quickLogin onSuccess" });
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setCookie(result.data.authcookie);
                userInfoBean.setName(userName);
                userInfoBean.setPhone(phone);
                userInfoBean.setIcon(icon);

                CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(userInfoBean.getCookie(), "QUICK", 2, currentCookie, null));
                // Cookie and caller-supplied profile are stored together by
                // saveLoginAndUserDetails; no uid is passed here, it arrives through the profile
                // reload below.
                CloudAccountManager.this.accountStore.saveLoginAndUserDetails(userInfoBean.getCookie(), userInfoBean.getName(), userInfoBean.getPhone(), userInfoBean.getIcon());

                CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(userInfoBean.getCookie(), "QUICK", 3, currentCookie, userInfoBean.getCookie().equals(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())));

                // The reload decides the outcome: success clears the passive-logout flag and
                // reports the bean, failure reports updateUserAndVipInfo failed with code 0.
                // Unlike tokenLogin, LoginTokenManager is not told here.
                UserInfo2 refreshedUserInfo = CloudAccountManager.this.refreshUserInfo("quick");
                if (refreshedUserInfo != null)
                    if (refreshedUserInfo.isSuccess()) {
                        CreateInterfaceTools.createLogOutProvider().setLastTimePassiveLogout(false);
                        callback.onLoginSuccess(userInfoBean);
                    } else {
                        callback.onLoginFail(new ApiException(0, "updateUserAndVipInfo failed", new Exception()));
                    }
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(1481);
            }

            @Override
            public void onException(ApiException exception)
            {
                AppMethodBeat.i(1496);
                // toString() is called on the exception without a check, so this path expects
                // OptKeyLoginHelper to pass a non-null exception.
                AccountLogger.error(CloudAccountManager.TAG, "quickLogin failed, exception: ", exception.toString());
                callback.onLoginFail(exception);
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(1496);
            }
        });
        AppMethodBeat.o(8215);
    }

    /**
     * Completes a login made in an embedded web page, whose response JSON holds the new cookie
     * under "cookie". Only stages 2 and 3 of the cookie pingback are sent. The notifications after
     * the try run even when parsing throws JSONException, so listeners hear of a login in that
     * case too.
     */
    void onH5LoginSuccess(String response)
    {
        AppMethodBeat.i(8224);
        Context context = AppRuntimeEnv.get().getApplicationContext();

        String oldCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        try {
            String cookie = JSON.parseObject(response).getString("cookie");
            CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(cookie, "H5", 2, oldCookie, null));
            this.accountStore.saveAuthToken(cookie, context);
            CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(cookie, "H5", 3, oldCookie, cookie.equals(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())));

            // After the reload, the last-login slots are keyed by the uid from the refreshed
            // profile.
            UserInfo2 refreshedUserInfo = refreshUserInfo("h5");
            if (refreshedUserInfo != null) {
                updateLastLoginUserInfo(AppRuntimeEnv.get().getApplicationContext(), "", this.accountStore.getLiveTvHu(), this.accountStore.getHu(), this.accountStore.getUserAccount(), AccountSessionHelper.getAccountType(), refreshedUserInfo.getUid(), this.accountStore.getH5VipInfoJson());
            }
            AccountLogger.info(TAG, "onH5LoginSuccess");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Order after the try: login token manager, an event-bus post named "login", the state
        // notifier with the uid stored in sessionStore, the login-changed notice, then the
        // EPG_LOGIN snapshot.
        LoginTokenManager.getInstance().onLogin();
        ExtendDataBus.getInstance().postName("login");
        LoginStateNotifier.getInstance().onLogin(this.sessionStore.getUid(context));
        AccountSessionHelper.notifyLoginChanged(context);
        GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
        AppMethodBeat.o(8224);
    }

    /**
     * Applies an AccountInfo got elsewhere: stores it with an empty icon, updates the last-login
     * slots keyed by the stored phone number, refreshes pingback parameters, notifies with the
     * user name and reloads VIP data. No profile request is made, unlike the other login paths.
     */
    void updateAccountAfterLogin(AccountInfo bean)
    {
        AppMethodBeat.i(8234);
        Context context = AppRuntimeEnv.get().getApplicationContext();

        saveUserInfo(bean.cookie, bean.uid, bean.userName, bean.nickname, bean.phone, "");
        updateLastLoginUserInfo(AppRuntimeEnv.get().getApplicationContext(), "", this.accountStore.getLiveTvHu(), this.accountStore.getHu(), this.accountStore.getUserAccount(), AccountSessionHelper.getAccountType(), this.accountStore.getPhoneNumber(), this.accountStore.getH5VipInfoJson());

        this.accountStore.refreshPingBackParams();

        LoginStateNotifier.getInstance().onLogin(bean.userName);
        refreshVipInfo();

        AccountSessionHelper.notifyLoginChanged(context);
        AppMethodBeat.o(8234);
    }

    /**
     * Lighter form of updateAccountAfterLogin: saves the whole AccountInfo, reloads VIP data and
     * notifies with the user name, leaving the last-login slots, pingback parameters and the
     * login-changed notice untouched.
     */
    void applyLoginResult(AccountInfo bean)
    {
        AppMethodBeat.i(8245);
        this.accountStore.saveAccountInfo(bean);
        refreshVipInfo();
        LoginStateNotifier.getInstance().onLogin(bean.userName);
        AppMethodBeat.o(8245);
    }

    /**
     * Redeems an activation card against exp_pay.action with the session cookie sent as P00001 and
     * an empty limitCode. On A00000 the profile is reloaded with source activation_code and VIP
     * data is refreshed; updateUserInfo4 already starts the VIP requests once its profile callback
     * runs, so refreshVipInfo starts another pair.
     */
    void buyByActivationCode(String cardNumber, String cdn, final AccountCallback callback)
    {
        AppMethodBeat.i(8258);
        Context context = AppRuntimeEnv.get().getApplicationContext();

        String cookie = this.sessionStore.getCookie(context);
        // The VIP service base URL is used here, not the login one.
        String baseUrl = new StringBuilder().append(BaseUrlHelper.servVipUrl()).append("pay/exp_pay.action").toString();

        // payType, cid, version and platform are fixed; only the card number, vd, cookie and
        // limitCode vary between calls.
        HttpFactory.get(baseUrl)
        .requestName("buyProductByActivationCode")
        .async(true).param("expCard", cardNumber)
        .param("payType", "6").param("vd", cdn)
        .param("cid", "afbe8fd3d73448c9").param("version", "1.1")
        .param("platform", "890dbe91fbadca03")
        .param("P00001", cookie).param("limitCode", "")
        .execute(new HttpCallBack<ActivationCodeInfoResult>()
        {
            @Override
            public void onResponse(ActivationCodeInfoResult result)
            {
                AppMethodBeat.i(10168);
                handleActivationResult(result);
                AppMethodBeat.o(10168);
            }

            private void handleActivationResult(ActivationCodeInfoResult result)
            {
                AppMethodBeat.i(10138);

                String code = "";
                String msg = "";

                if ((result != null)) {
                    code = result.code;
                    msg = result.msg;
                }

                // Same null and non-A00000 handling as the login paths, but two exception types
                // are built: the video.api one for AccountCallback and a tvapi one, always with
                // error code 0, for LoginErrorReporter.
                if ((result == null) || (!"A00000".equals(code))) {
                    if (result != null) {
                        code = result.code;
                        msg = result.msg;
                    } else {
                        msg = "activationCodeInfoResult is null";
                    }

                    com.norlelor.video.api.ApiException exception = new com.norlelor.video.api.ApiException(msg, code, "200", baseUrl, null);

                    String errorCode = exception.getCode();

                    com.norlelor.tvapi.api.ApiException tvApiException = new com.norlelor.tvapi.api.ApiException(200, 0, baseUrl, msg, new Exception(msg), "");

                    LoginErrorReporter.getInstance().report("315008", errorCode, "BOSSHelper.buyProductByActivationCode", tvApiException);
                    callback.onFailure(exception);
                    AppMethodBeat.o(10138);
                    return;
                }

                // The profile reload result is passed to onSuccess as returned, without checking
                // isSuccess.
                UserInfo2 userInfo = CloudAccountManager.this.updateUserInfo4("activation_code");

                CloudAccountManager.this.refreshVipInfo();
                callback.onSuccess(userInfo);
                AppMethodBeat.o(10138);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException tvApiException)
            {
                AppMethodBeat.i(10155);
                super.onFailure(tvApiException);
                // Converts the transport failure into the video.api exception with error text,
                // error code, HTTP code and URL; the code string is what gets reported.
                com.norlelor.video.api.ApiException apiException = new com.norlelor.video.api.ApiException(tvApiException.getError(), String.valueOf(tvApiException.getErrorCode()), String.valueOf(tvApiException.getHttpCode()), tvApiException.getUrl(), null);

                String msg = apiException.getCode();
                LoginErrorReporter.getInstance().report("315008", msg, "BOSSHelper.buyProductByActivationCode", tvApiException);
                callback.onFailure(apiException);
                AppMethodBeat.o(10155);
            }
        });
        AppMethodBeat.o(8258);
    }

    /**
     * OTT form of buyByActivationCode: other requestName and platform value, limitCode from
     * getCustomerLimitCode, source label activation_code_ott, and after success the pingback
     * VIP-activation flag is reset. The error reporter still uses the label of the non-OTT method.
     */
    void buyByActivationCodeOtt(String cardNumber, String cdn, final AccountCallback callback)
    {
        AppMethodBeat.i(8270);
        Context context = AppRuntimeEnv.get().getApplicationContext();

        String cookie = this.sessionStore.getCookie(context);
        String baseUrl = new StringBuilder().append(BaseUrlHelper.servVipUrl()).append("pay/exp_pay.action").toString();

        HttpFactory.get(baseUrl)
        .requestName("buyProductByActivationCodeOTT")

        .async(true).param("expCard", cardNumber)
        .param("payType", "6").param("vd", cdn)
        .param("cid", "afbe8fd3d73448c9").param("version", "1.1")

        .param("platform", "bb6197e86749df25")

        .param("P00001", cookie).param("limitCode", getCustomerLimitCode()).execute(new HttpCallBack<ActivationCodeInfoResult>()
        {
            @Override
            public void onResponse(ActivationCodeInfoResult result)
            {
                AppMethodBeat.i(3470);
                handleActivationResult(result);
                AppMethodBeat.o(3470);
            }

            private void handleActivationResult(ActivationCodeInfoResult result)
            {
                AppMethodBeat.i(3457);

                String code = "";
                String msg = "";

                if ((result != null)) {
                    code = result.code;
                    msg = result.msg;
                }

                if ((result == null) || (!"A00000".equals(code))) {
                    if (result != null) {
                        code = result.code;
                        msg = result.msg;
                    } else {
                        msg = "activationCodeInfoResult is null";
                    }

                    com.norlelor.video.api.ApiException exception = new com.norlelor.video.api.ApiException(msg, code, "200", baseUrl, null);

                    String errorCode = exception.getCode();

                    com.norlelor.tvapi.api.ApiException tvApiException = new com.norlelor.tvapi.api.ApiException(200, 0, baseUrl, msg, new Exception(msg), "");

                    LoginErrorReporter.getInstance().report("315008", errorCode, "BOSSHelper.buyProductByActivationCode", tvApiException);
                    callback.onFailure(exception);
                    AppMethodBeat.o(3457);
                    return;
                }

                UserInfo2 userInfo = CloudAccountManager.this.updateUserInfo4("activation_code_ott");

                CloudAccountManager.this.refreshVipInfo();

                // PingBack is reinitialised with its current parameters except sIsVipAct set to
                // "0", before onSuccess, so pingbacks sent from the success callback already carry
                // the new flag.
                PingBack.PingBackInitParams pingBackInitParams = PingBack.getInstance().getPingbackInitParams();
                pingBackInitParams.sIsVipAct = "0";
                PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), pingBackInitParams);

                callback.onSuccess(userInfo);
                AppMethodBeat.o(3457);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException tvApiException)
            {
                AppMethodBeat.i(3463);
                super.onFailure(tvApiException);
                com.norlelor.video.api.ApiException apiException = new com.norlelor.video.api.ApiException(tvApiException.getError(), String.valueOf(tvApiException.getErrorCode()), String.valueOf(tvApiException.getHttpCode()), tvApiException.getUrl(), null);

                String msg = apiException.getCode();
                LoginErrorReporter.getInstance().report("315008", msg, "BOSSHelper.buyProductByActivationCode", tvApiException);
                callback.onFailure(apiException);
                AppMethodBeat.o(3463);
            }
        });
        AppMethodBeat.o(8270);
    }

    /**
     * Logout with a source and a type. With no stored cookie it returns at once and neither
     * callback method runs. Otherwise requestLogout is started and, since it reports success
     * immediately, performLogoutCleanup runs without waiting for the server.
     */
    void logout(final Context context, final String logOutFromWhat, final String logoutType, final SimpleCallback callback)
    {
        AppMethodBeat.i(8284);
        LogUtils.i(TAG, new Object[] { "call logout s1 ", logOutFromWhat, " lgttype ", logoutType });
        // An empty cookie here means there is no session to end, so no request and no local
        // cleanup happen.
        if (StringUtils.isEmpty(PassportPreference.getInstance().getCookie(context))) {
            AppMethodBeat.o(8284);
            return;
        }
        requestLogout(context, false, new SimpleCallback()
        {
            @Override
            public void onSuccess()
            {
                AppMethodBeat.i(427);
                CloudAccountManager.this.performLogoutCleanup(logoutType, context, logOutFromWhat);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(427);
            }

            @Override
            public void onFailure()
            {
                AppMethodBeat.i(440);
                if (callback != null) {
                    callback.onFailure();
                }
                AppMethodBeat.o(440);
            }
        });
        AppMethodBeat.o(8284);
    }

    /**
     * Local teardown after logout. The uid is read before sessionStore.clear so that onLogout
     * still receives the old value.
     */
    private void performLogoutCleanup(String logoutType, Context context, String logOutFromWhat)
    {
        AppMethodBeat.i(8293);
        String uid;
        // Only the passive type sets the passive-logout flag and saves device info for the source;
        // other types skip both.
        if ("passive".equals(logoutType)) {
            CreateInterfaceTools.createLogOutProvider().setLastTimePassiveLogout(true);
            this.accountStore.saveDeviceInfo(context, logOutFromWhat);
        }

        LoginErrorReporter.getInstance().reportLogout(logOutFromWhat, logoutType);

        uid = UserUtil.getLoginUserId();

        this.sessionStore.clear(context);

        // After clearing, isCookieClear is true only when both the auth cookie and the VIP json
        // read back empty; for example an empty cookie with leftover VIP json reports false.
        boolean isAuthCookieNull = TextUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
        boolean isVipUserJsonNull = TextUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getVipUserJson());

        boolean isCookieClear = false;
        if (isAuthCookieNull && isVipUserJsonNull) {
            isCookieClear = true;
        }

        // The pingback is sent with either outcome.
        CookieAnalysisHelper.sendCookieClearPingback(new CookieAnalysisEvent.Companion.CookieClear(isCookieClear));

        LoginStateNotifier.getInstance().onLogout(uid);
        LogoutCacheHelper.clear(context);
        UserInfoSyncHelper.sync();
        AccountLogger.info(TAG, "logOut type is " + logoutType + " s1 is " + logOutFromWhat);

        // Read after clearing, so the log shows the VIP state the app sees after logout.
        boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        AccountLogger.info(TAG, "afterLogout isVip：", Boolean.valueOf(isVip));

        AccountApiManager.getInstance().onLogout();
        GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_USERINFO_UPDATE);
        AppMethodBeat.o(8293);
    }

    /**
     * Minimal logout with no callback: same cookie check, then on the immediate success it clears
     * the session, notifies, clears the logout cache, tells AccountApiManager and syncs. It sends
     * no cookie-clear pingback and no logout report, and its onFailure is empty.
     */
    void logout(final Context context)
    {
        AppMethodBeat.i(8305);
        if (StringUtils.isEmpty(PassportPreference.getInstance().getCookie(context))) {
            AppMethodBeat.o(8305);
            return;
        }
        requestLogout(context, false, new SimpleCallback()
        {
            @Override
            public void onSuccess()
            {
                AppMethodBeat.i(495);
                String uid = UserUtil.getLoginUserId();
                CloudAccountManager.this.sessionStore.clear(context);
                LoginStateNotifier.getInstance().onLogout(uid);
                LogoutCacheHelper.clear(context);
                AccountApiManager.getInstance().onLogout();

                UserInfoSyncHelper.sync();
                AppMethodBeat.o(495);
            }

            @Override
            public void onFailure()
            {
            }
        });
        AppMethodBeat.o(8305);
    }

    /**
     * Logout with a callback but no source or type: like performLogoutCleanup without passive
     * handling, logout report, VIP log or snapshot. The caller's onSuccess runs last, after
     * UserInfoSyncHelper.sync.
     */
    void logout(final Context context, final SimpleCallback callback)
    {
        AppMethodBeat.i(8314);
        if (StringUtils.isEmpty(PassportPreference.getInstance().getCookie(context))) {
            AppMethodBeat.o(8314);
            return;
        }

        requestLogout(context, false, new SimpleCallback()
        {
            @Override
            public void onSuccess()
            {
                AppMethodBeat.i(10244);
                String uid = UserUtil.getLoginUserId();
                CloudAccountManager.this.sessionStore.clear(context);

                boolean isAuthCookieNull = TextUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
                boolean isVipUserJsonNull = TextUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getVipUserJson());

                boolean isCookieClear = false;
                if (isAuthCookieNull && isVipUserJsonNull) {
                    isCookieClear = true;
                }

                CookieAnalysisHelper.sendCookieClearPingback(new CookieAnalysisEvent.Companion.CookieClear(isCookieClear));

                LoginStateNotifier.getInstance().onLogout(uid);
                LogoutCacheHelper.clear(context);
                AccountApiManager.getInstance().onLogout();

                UserInfoSyncHelper.sync();
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(10244);
            }

            @Override
            public void onFailure()
            {
                AppMethodBeat.i(10253);
                if (callback != null) {
                    callback.onFailure();
                }
                AppMethodBeat.o(10253);
            }
        });
        AppMethodBeat.o(8314);
    }

    /**
     * Asks OptKeyLoginHelper to log out the stored auth token; isSync is passed through and is
     * false from every caller here. On an A00000 answer with data, the returned opt_key and the
     * stored login time are written into the last-login slots.
     */
    private void requestLogout(final Context context, boolean isSync, final SimpleCallback callback)
    {
        AppMethodBeat.i(8326);
        OptKeyLoginHelper.logoutAsync(this.accountStore.getAuthToken(), isSync, new IApiCallback<LogoutResult>()
        {
            @Override
            public void onSuccess(LogoutResult result)
            {
                AppMethodBeat.i(13114);
                handleLogoutResult(result);
                AppMethodBeat.o(13114);
            }

            private void handleLogoutResult(LogoutResult result)
            {
                AppMethodBeat.i(13094);
                // Bad codes, missing data and exceptions are only logged; the caller has already
                // been told of success, so nothing is undone.
                if ((result == null) || (!"A00000".equals(result.code))) {
                    AccountLogger.error(CloudAccountManager.TAG, new Object[] { "logoutResult = ", result, ", logoutResult.code = ", result == null ? "" : result.code });
                } else {
                    LogoutResult.LogoutData data = result.data;
                    if (data == null) {
                        AccountLogger.error(CloudAccountManager.TAG, "requestLogoutSync, logoutData is null!");
                    } else {
                        // The only call that passes a real opt key and login time into the slots;
                        // the login paths pass an empty key and -1.
                        CloudAccountManager.this.updateLastLoginUserInfo(context, data.opt_key, CloudAccountManager.this.accountStore.getLiveTvHu(), CloudAccountManager.this.accountStore.getHu(), CloudAccountManager.this.accountStore.getUserAccount(), AccountSessionHelper.getAccountType(), CloudAccountManager.this.accountStore.getPhoneNumber(), CloudAccountManager.this.accountStore.getLoginTime(), CloudAccountManager.this.accountStore.getH5VipInfoJson());
                    }
                }
                AppMethodBeat.o(13094);
            }

            @Override
            public void onException(ApiException exception)
            {
                AppMethodBeat.i(13103);
                AccountLogger.error(CloudAccountManager.TAG, "logoutResult onException : ", exception.toString());
                AppMethodBeat.o(13103);
            }
        });
        // the callback's success runs right away, without waiting for the server's answer
        if (callback != null) {
            callback.onSuccess();
        }
        AppMethodBeat.o(8326);
    }

    /**
     * Eight-value form used by the login paths; it forwards with loginTime -1.
     */
    private void updateLastLoginUserInfo(Context context, String opt_key, String liveTvHu, String hu, String userName, int type, String uid, String h5VipInfo)
    {
        AppMethodBeat.i(8335);
        updateLastLoginUserInfo(context, opt_key, liveTvHu, hu, userName, type, uid, -1L, h5VipInfo);
        AppMethodBeat.o(8335);
    }

    /**
     * Decides between recording and forgetting the account in the last-login slots: when
     * shouldSaveLastAccountInfo is true the values go to saveAndUpdateInfo, otherwise
     * deleteAndUpdateInfo removes the entry matching uid.
     */
    private void updateLastLoginUserInfo(Context context, String optKey, String liveTvHu, String hu, String userName, int type, String uid, long loginTime, String h5VipInfo)
    {
        AppMethodBeat.i(8348);
        boolean hasLastLoginPhone = this.accountStore.hasLastLoginPhone();
        boolean hasLastLoginUid = this.accountStore.hasLastLoginUid();
        boolean b = GetInterfaceTools.getIGalaAccountManager().shouldSaveLastAccountInfo();
        AccountLogger.info(TAG, new Object[] { "updateLastLoginUserInfo, opt_key = ", optKey, ", lastInfoExist = ", Boolean.valueOf(hasLastLoginPhone), ", preLastInfoExist = ", Boolean.valueOf(hasLastLoginUid), ", shouldSaveLastAccountInfo = ", Boolean.valueOf(b) });

        if (b)
            saveAndUpdateInfo(context, optKey, liveTvHu, hu, userName, type, uid, loginTime, h5VipInfo);
        else {
            deleteAndUpdateInfo(context, uid);
        }

        AccountLogger.debug(TAG, new Object[] { "updateLastLoginUserInfo, update last login data success" });
        AppMethodBeat.o(8348);
    }

    /**
     * Writes the new account into the last slot, first moving the current last slot into pre-last
     * when it belongs to another account.
     */
    private void saveAndUpdateInfo(Context context, String optKey, String liveTvHu, String hu, String userName, int type, String uid, long loginTime, String h5VipInfo)
    {
        AppMethodBeat.i(8363);
        // A null uid aborts before anything is written.
        if (uid == null) {
            AccountLogger.error(TAG, "saveAndUpdateInfo, uid is null, failed");
            AppMethodBeat.o(8363);
            return;
        }

        LastLoginPreference lastLoginPreference = this.accountStore.getLastLoginPreference();
        if (lastLoginPreference == null) {
            AccountLogger.error(TAG, "lastLoginPreference is null");
            AppMethodBeat.o(8363);
            return;
        }

        String sourceUid = lastLoginPreference.getLastUid(context);
        // No rotation when there is no last-login phone, no stored last uid, or the stored last
        // uid equals this one: the last slot is simply overwritten. Example: last holds uid A and
        // A logs in again, so only the last slot is refreshed.
        if ((!this.accountStore.hasLastLoginPhone()) || (sourceUid == null) || (sourceUid.equals(uid))) {
            AccountLogger.debug(TAG, new Object[] { "saveLastLoginInfo 1" });
            saveLastLoginInfo(context, optKey, liveTvHu, hu, userName, type, uid, loginTime, h5VipInfo);
            AppMethodBeat.o(8363);
            return;
        }

        // Rotation case, e.g. last holds A and B logs in: the old pre-last opt key is deleted on
        // the server unless accountStore reports a last-login uid equal to B, then A's fields move
        // to pre-last and B's fields go into last.
        boolean isDeleteOldOptKey = true;
        if ((this.accountStore.hasLastLoginUid()) && (this.accountStore.getLastLoginUid().equals(uid))) {
            isDeleteOldOptKey = false;
        }

        AccountLogger.info(TAG, new Object[] { "move last info to preLast info, deleteOptKey = ", Boolean.valueOf(isDeleteOldOptKey) });
        if (isDeleteOldOptKey) {
            String oldOptKey = lastLoginPreference.getPreLastOptKey(context);
            if (!TextUtils.isEmpty(oldOptKey)) {
                OptKeyLoginHelper.deleteOptKey(oldOptKey);
            }
        }

        AccountLogger.debug(TAG, new Object[] { "savePreLastLoginInfo 1" });
        // All eight values are read from the last slot before saveLastLoginInfo overwrites it;
        // swapping these two calls would copy the new account into pre-last as well.
        savePreLastLoginInfo(context, lastLoginPreference.getLastOptKey(context), lastLoginPreference.getLastLiveTvHu(context), lastLoginPreference.getLastHu(context), lastLoginPreference.getLastUserName(context), lastLoginPreference.getLastType(context), lastLoginPreference.getLastUid(context), lastLoginPreference.getLastLoginTime(context), lastLoginPreference.getLastH5VipInfo(context));

        AccountLogger.debug(TAG, new Object[] { "saveLastLoginInfo 2" });
        saveLastLoginInfo(context, optKey, liveTvHu, hu, userName, type, uid, loginTime, h5VipInfo);
        AppMethodBeat.o(8363);
    }

    /**
     * Forgets the current account in the last-login slots, keyed by the stored phone number.
     */
    public void refreshLastLoginInfo()
    {
        AppMethodBeat.i(8376);
        deleteAndUpdateInfo(AppRuntimeEnv.get().getApplicationContext(), this.accountStore.getPhoneNumber());
        AppMethodBeat.o(8376);
    }

    /**
     * Removes the account matching uid from the last-login slots.
     */
    private void deleteAndUpdateInfo(Context context, String uid)
    {
        AppMethodBeat.i(8387);
        AccountLogger.info(TAG, "deleteAndUpdateInfo uid:", uid);

        LastLoginPreference lastLoginPreference = this.accountStore.getLastLoginPreference();
        if (lastLoginPreference == null) {
            AccountLogger.error(TAG, "lastLoginPreference is null");
            AppMethodBeat.o(8387);
            return;
        }

        // The cleared flag is set before the uid check, so it is set even when a null uid stops
        // the method below.
        lastLoginPreference.setCleared(context, true);
        if (uid == null) {
            AccountLogger.error(TAG, "deleteAndUpdateInfo, uid is null, failed");
            AppMethodBeat.o(8387);
            return;
        }

        // When the last slot matches, it is cleared and, if a pre-last entry exists, that entry is
        // promoted into last and then dropped. Example: last A, pre-last B, remove A gives last B
        // and no pre-last. When last does not match but a pre-last entry exists, only pre-last is
        // dropped.
        if ((this.accountStore.hasLastLoginPhone()) && (this.accountStore.getLastLoginPhone().equals(uid))) {
            lastLoginPreference.clearLastInfo(context);

            if (this.accountStore.hasLastLoginUid()) {
                AccountLogger.debug(TAG, new Object[] { "saveLastLoginInfo 3" });
                // The pre-last values are read here, before clearLastLoginInfo drops that slot.
                saveLastLoginInfo(context, lastLoginPreference.getPreLastOptKey(context), lastLoginPreference.getPreLastLiveTvHu(context), lastLoginPreference.getPreLastHu(context), lastLoginPreference.getPreLastUserName(context), lastLoginPreference.getPreLastType(context), lastLoginPreference.getPreLastUid(context), lastLoginPreference.getPreLastLoginTime(context), lastLoginPreference.getPreLastH5VipInfo(context));

                clearLastLoginInfo(context, lastLoginPreference);
            }
        } else if (this.accountStore.hasLastLoginUid())
            clearLastLoginInfo(context, lastLoginPreference);
        AppMethodBeat.o(8387);
    }

    /**
     * Writes the eight fields of the last slot one by one; a missing preference store is logged
     * and nothing is written.
     */
    private void saveLastLoginInfo(Context context, String optKey, String liveTvHu, String hu, String userName, int type, String uid, long loginTime, String h5VipInfo)
    {
        AppMethodBeat.i(8399);
        LastLoginPreference lastLoginPreference = this.accountStore.getLastLoginPreference();
        if (lastLoginPreference == null) {
            AccountLogger.error(TAG, "saveLastLoginInfo, lastLoginPreference is null");
            AppMethodBeat.o(8399);
            return;
        }

        // The log prints hu under the label phone, next to user name and uid.
        AccountLogger.debug(TAG, new Object[] { String.format("saveLastLoginInfo phone %s username %s uid %s", new Object[] { hu, userName, uid }) });
        lastLoginPreference.setLastOptKey(context, optKey);
        lastLoginPreference.setLastLiveTvHu(context, liveTvHu);
        lastLoginPreference.setLastHu(context, hu);
        lastLoginPreference.setLastUserName(context, userName);
        lastLoginPreference.setLastUid(context, uid);
        lastLoginPreference.setLastType(context, type);
        lastLoginPreference.setLastLoginTime(context, loginTime);
        lastLoginPreference.setLastH5VipInfo(context, h5VipInfo);
        AppMethodBeat.o(8399);
    }

    /**
     * Drops the pre-last slot and deletes on the server any opt key then read from it.
     */
    private void clearLastLoginInfo(Context context, LastLoginPreference lastLoginPreference)
    {
        AppMethodBeat.i(8411);
        lastLoginPreference.clearPreLastInfo(context);
        String optKey = lastLoginPreference.getPreLastOptKey(context);
        if (!TextUtils.isEmpty(optKey)) {
            OptKeyLoginHelper.deleteOptKey(optKey);
        }
        AppMethodBeat.o(8411);
    }

    /**
     * Mirror of saveLastLoginInfo for the pre-last slot, used only when rotating the last slot
     * down.
     */
    private void savePreLastLoginInfo(Context context, String optKey, String liveTvHu, String hu, String userName, int type, String uid, long loginTime, String h5VipInfo)
    {
        AppMethodBeat.i(8425);
        LastLoginPreference lastLoginPreference = this.accountStore.getLastLoginPreference();
        if (lastLoginPreference == null) {
            AccountLogger.error(TAG, "savePreLastLoginInfo, lastLoginPreference is null");
            AppMethodBeat.o(8425);
            return;
        }

        AccountLogger.debug(TAG, new Object[] { String.format("savePreLastLoginInfo phone %s username %s uid %s", new Object[] { hu, userName, uid }) });
        lastLoginPreference.setPreLastOptKey(context, optKey);
        lastLoginPreference.setPreLastLiveTvHu(context, liveTvHu);
        lastLoginPreference.setPreLastHu(context, hu);
        lastLoginPreference.setPreLastUserName(context, userName);
        lastLoginPreference.setPreLastUid(context, uid);
        lastLoginPreference.setPreLastType(context, type);
        lastLoginPreference.setPreLastLoginTime(context, loginTime);
        lastLoginPreference.setPreLastH5VipInfo(context, h5VipInfo);
        AppMethodBeat.o(8425);
    }

    /**
     * Copies VIP state from a User into sessionStore. user must be non-null because getUserType is
     * called in the log line before any check; user type, userinfo and the VIP deadline are each
     * skipped when null. setAccountType runs after the user type and uid have been written.
     */
    void setVipUser(User user)
    {
        AppMethodBeat.i(8440);
        AccountLogger.debug(TAG, new Object[] { "--- setVipUser---", ",getUserType = ", user.getUserType() });
        Context context = AppRuntimeEnv.get().getApplicationContext();
        UserType userType = user.getUserType();

        if (userType != null) {
            this.sessionStore.setVipExpired(context, userType.isExpire());
            this.sessionStore.saveUserType(context, userType);
        }

        if (user.userinfo != null) {
            this.sessionStore.saveUid(context, user.userinfo.uid);
        }
        GetInterfaceTools.getIGalaAccountManager().setAccountType();

        GalaVipInfo gvi = user.getGalaVipInfo();

        if (gvi != null) {
            DeadLine deadline = gvi.getDeadLine();
            if (deadline != null) {
                // Only deadline.t is stored; the date field is logged but not saved.
                this.sessionStore.saveVipDeadline(context, deadline.t);
                AccountLogger.debug(TAG, new Object[] { ">>>>> vip deadLine: {", deadline.t, ", ", deadline.date, "}" });
            }
        }
        AppMethodBeat.o(8440);
    }

    /**
     * Forwards five values by position to saveUserDetails; updateUserInfo2 passes uid, user name,
     * nickname, phone and icon in that order.
     */
    public void saveUserInfo(String userName, String uid, String userCode, String nickName, String icon)
    {
        AppMethodBeat.i(8454);
        this.accountStore.saveUserDetails(userName, uid, userCode, nickName, icon);
        AppMethodBeat.o(8454);
    }

    /**
     * Six-value form used by the login paths; it writes the cookie together with the profile in
     * one saveAccountInfo call.
     */
    public void saveUserInfo(String cookie, String uid, String account, String username, String phone, String icon)
    {
        AppMethodBeat.i(8470);
        this.accountStore.saveAccountInfo(cookie, uid, account, username, phone, icon);
        AppMethodBeat.o(8470);
    }

    /**
     * Reloads the profile with a source label; on success it tells LoginStateNotifier the uid and
     * reloads VIP data when the returned object holds a non-empty cookie. Failure is only logged,
     * and callers decide the outcome from the returned isSuccess.
     */
    private UserInfo2 refreshUserInfo(String from)
    {
        AppMethodBeat.i(8486);
        UserInfo2 userInfo = updateUserInfo4(from);
        if (userInfo != null) {
            if (userInfo.isSuccess()) {
                String uid = userInfo.getUid();
                LoginStateNotifier.getInstance().onLogin(uid);

                if (!StringUtils.isEmpty(userInfo.getCookie())) {
                    refreshVipInfo();
                }
            } else {
                AccountLogger.error(TAG, ">>>>> GetInterfaceTools.getIGalaAccountManager().updateUserInfo --- return onException");
            }
        }
        AppMethodBeat.o(8486);
        return userInfo;
    }

    /**
     * Synchronous check (async(false)) that the cookie still passes secure_check_vip; the
     * one-element array lets the callback set a value that is read after execute returns. The
     * result is false only for a failed response with code A10001; success, Q00305, any other code
     * and transport errors give true, and no callback at all leaves the initial false.
     */
    public boolean checkAccountVip(final String cookie)
    {
        AppMethodBeat.i(8502);
        final boolean[] isSuccess = { false };

        String agent = Project.getInstance().getBuild().getAgentType();
        String platformCode = Project.getInstance().getBuild().getPlatformCode();

        String baseUrl = new StringBuilder().append(BaseUrlHelper.cmonitorVipUrl()).append("apis/user/secure_check_vip.action").toString();

        // The sign is computed from the cookie and the agent type, which are also sent as plain
        // parameters.
        HttpFactory.get(baseUrl).requestName("checkAccountVipApi").async(false).param("authcookie", cookie).param("agenttype", agent).param("sign", SignUtils.getCheckAccountSign(cookie, agent)).param("device_id", DeviceUtils.getDeviceId())

        .param("ptid", platformCode).execute(new HttpCallBack<CheckAccountVipResult>()
        {
            @Override
            public void onResponse(CheckAccountVipResult result)
            {
                AppMethodBeat.i(261);
                handleCheckResult(result);
                AppMethodBeat.o(261);
            }

            public void handleCheckResult(CheckAccountVipResult result)
            {
                AppMethodBeat.i(235);
                // ApiResultChecker.isSuccess or the code Q00305 both count as passing.
                if ((ApiResultChecker.isSuccess(result)) || ((result != null) && ("Q00305".equals(result.code)))) {
                    AccountLogger.debug(CloudAccountManager.TAG, ">>>>>ITVApi.checkAccountVipApi.callSync---onSuccess");
                    isSuccess[0] = true;
                } else {
                    String code = ApiResultChecker.getCode(result);
                    String message = ApiResultChecker.getMessage(result);
                    AccountLogger.error(CloudAccountManager.TAG, ">>>>>ITVApi.checkAccountVipApi.callSync---onException, code:", code);
                    ApiException exception = new ApiException(200, code, baseUrl, new Exception(message));

                    LoginErrorReporter.getInstance().report("315008", code, "ITVApi.checkAccountVipApi()", exception);
                    // Example: code A10001 gives false; any other failure code gives true after it
                    // has been reported.
                    isSuccess[0] = (!"A10001".equals(code) ? true : false);
                }
                AppMethodBeat.o(235);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException)
            {
                AppMethodBeat.i(250);
                super.onFailure(apiException);

                if (apiException != null) {
                    AccountLogger.error(CloudAccountManager.TAG, ">>>>>ITVApi.checkAccountVipApi.callSync---onException, code:", apiException.getErrorCode());
                    ApiException exception = new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), baseUrl, new Exception(apiException.getThrowable()));

                    LoginErrorReporter.getInstance().report("315008", String.valueOf(apiException.getErrorCode()), "ITVApi.checkAccountVipApi()", exception);
                }

                // Set after the optional report, so a transport error returns true just like
                // success.
                isSuccess[0] = true;
                AppMethodBeat.o(250);
            }
        });
        boolean result = isSuccess[0];
        AppMethodBeat.o(8502);
        return result;
    }

    /**
     * Starts both VIP requests: the highest VIP entry and full VIP info.
     */
    void refreshVipInfo()
    {
        AppMethodBeat.i(8518);
        updateHighestVipInfo(true);
        AppMethodBeat.o(8518);
    }

    /**
     * Completes a password login: copies cookie and profile from the result into userInfo, saves
     * them between the stage 2 and 3 pingbacks, updates the last-login slots keyed by phone
     * number, reloads the profile with source pwd and notifies. onLoginSuccess runs even when
     * loginResult is null, with whatever userInfo holds; its caller here invokes it only after an
     * A00000 check.
     */
    private void handleLoginResult(UserInfoResult loginResult, UserInfo2 userInfo, ILoginCallback callback)
    {
        AppMethodBeat.i(8534);
        if (loginResult != null) {
            User user = loginResult.getUser();
            if (user != null) {
                userInfo.setCookie(user.authcookie);
                userInfo.setUserType(user.getUserType());
                userInfo.setInsecureAccount(user.isInsecureAccount());

                if (user.userinfo != null) {
                    userInfo.setUserName(user.userinfo.user_name);
                    userInfo.setNickName(user.userinfo.nickname);
                    userInfo.setPhone(user.userinfo.phone);
                    userInfo.setUid(user.userinfo.uid);
                    userInfo.setIcon(user.userinfo.icon);
                }
            }

            String currentCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();

            CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(userInfo.getCookie(), "PWD", 2, currentCookie, null));

            saveUserInfo(userInfo.getCookie(), userInfo.getUid(), userInfo.getUserName(), userInfo.getNickName(), userInfo.getPhone(), userInfo.getIcon());

            CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(userInfo.getCookie(), "PWD", 3, currentCookie, userInfo.getCookie().equals(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())));

            updateLastLoginUserInfo(AppRuntimeEnv.get().getApplicationContext(), "", this.accountStore.getLiveTvHu(), this.accountStore.getHu(), this.accountStore.getUserAccount(), AccountSessionHelper.getAccountType(), this.accountStore.getPhoneNumber(), this.accountStore.getH5VipInfoJson());

            // The reload result is not used; the success bean below is built from the login
            // response values.
            updateUserInfo4("pwd");

            LoginStateNotifier.getInstance().onLogin(userInfo.getUid());
        }

        // The bean is built from userInfo after the save; the icon is not copied into it.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setCookie(userInfo.getCookie());
        userInfoBean.setAccount(userInfo.getUserName());
        userInfoBean.setName(userInfo.getNickName());
        userInfoBean.setPhone(userInfo.getPhone());

        callback.onLoginSuccess(userInfoBean);
        AppMethodBeat.o(8534);
    }

    /**
     * Renews the auth cookie after fetching a fingerprint through the callback form of the helper.
     * A fingerprint failure does not stop the renewal; it goes ahead with an empty dfp.
     */
    public void renewCookie(IApiCallback<ApiResultData> callback)
    {
        AppMethodBeat.i(8550);
        Context context = AppRuntimeEnv.get().getApplicationContext();

        FingerPrintCallBack fingerPrintCallBack = new FingerPrintCallBack()
        {
            @Override
            public void onSuccess(String dfp)
            {
                AppMethodBeat.i(9962);
                // Logs both the fingerprint length and its value.
                AccountLogger.debug(CloudAccountManager.TAG, "FingerPrintManager:success, length = ", Integer.valueOf(dfp.length()), " ", dfp);
                CloudAccountManager.this.renewAuthCookie(dfp, callback, context);
                AppMethodBeat.o(9962);
            }

            @Override
            public void onFailed(String code)
            {
                AppMethodBeat.i(9975);
                AccountLogger.debug(CloudAccountManager.TAG, "FingerPrintManager:failure, ", code);
                CloudAccountManager.this.renewAuthCookie("", callback, context);
                AppMethodBeat.o(9975);
            }
        };
        GetInterfaceTools.getFingerPrintHelper().getFingerPrint(context, fingerPrintCallBack);
        AppMethodBeat.o(8550);
    }

    /**
     * Calls renew_authcookie.action only when a cookie is stored and the store reports a login;
     * otherwise onException(null) is called when a callback is given.
     */
    private void renewAuthCookie(String dfp, final IApiCallback<ApiResultData> callback, final Context context)
    {
        AppMethodBeat.i(8565);
        String oldCookie = this.accountStore.getAuthToken();

        if ((!TextUtils.isEmpty(oldCookie)) && (this.accountStore.isLogin(AppRuntimeEnv.get().getApplicationContext()))) {
            AccountLogger.info(TAG, "is login, start renew auth cookie.");

            String baseUrl = new StringBuilder().append(BaseUrlHelper.loginUrl()).append("apis/reglogin/renew_authcookie.action").toString();
            // The stored cookie captured above is sent as authcookie together with the fingerprint
            // and device parameters.
            HttpFactory.get(baseUrl).requestName("renewCookieApi").param("authcookie", oldCookie).param("dfp", dfp).param("device_id", DeviceUtils.getDeviceId()).param("agenttype", Project.getInstance().getBuild().getAgentType()).param("ptid", Project.getInstance().getBuild().getPlatformCode()).param("device_name", DeviceParams.getDeviceName()).param("device_type", DeviceParams.getDeviceType()).execute(new HttpCallBack<ApiResultData>()
            {
                @Override
                public void onResponse(ApiResultData result)
                {
                    AppMethodBeat.i(3346);
                    handleRenewResult(result);
                    AppMethodBeat.o(3346);
                }

                public void handleRenewResult(ApiResultData apiResultData)
                {
                    AppMethodBeat.i(3330);
                    String code = "";
                    String msg = "";

                    if (apiResultData != null) {
                        code = apiResultData.code;
                        msg = apiResultData.msg;
                    }

                    if ((apiResultData == null) || (!"A00000".equals(code))) {
                        if ((apiResultData != null)) {
                            code = apiResultData.code;
                            msg = apiResultData.msg;
                        } else {
                            msg = "apiResultData is null";
                        }
                        ApiException exception = new ApiException(200, code, baseUrl, new Exception(msg));

                        callback.onException(exception);
                        AccountLogger.info(CloudAccountManager.TAG, "renew failed code is ", code, " msg is ", msg);
                        GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_RENEW_COOKIE);
                        // Asks for the login-fail reason with the cookie that was sent, captured
                        // before the request.
                        CookieAnalysisHelper.requestLoginFailReason("renew", oldCookie);
                        AppMethodBeat.o(3330);
                        return;
                    }

                    String newCookie = apiResultData.data;
                    // The stored cookie is read again here instead of reusing the value sent; this
                    // local hides the outer oldCookie inside the callback.
                    String oldCookie = CloudAccountManager.this.accountStore.getAuthToken();

                    AccountLogger.info(CloudAccountManager.TAG, "renew cookie received");
                    // Only a non-empty stored cookie that differs from the new one triggers the
                    // swap: the logged-in user's history store is cleared and re-synced from the
                    // cloud, then the new cookie is saved. If the server returns the same cookie,
                    // or none is stored, nothing is saved and the flow goes straight to sync and
                    // success.
                    if ((!TextUtils.isEmpty(oldCookie)) && (!oldCookie.equals(newCookie))) {
                        CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(newCookie, "RENEW", 1, oldCookie, null));

                        GetInterfaceTools.getIHistoryCacheManager().clearLoginUserDb();
                        GetInterfaceTools.getIHistoryCacheManager().synchronizeHistoryListFromCloud();

                        CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(apiResultData.data, "RENEW", 2, oldCookie, null));
                        CloudAccountManager.this.accountStore.saveAuthToken(apiResultData.data, context);
                        CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(apiResultData.data, "RENEW", 3, oldCookie, apiResultData.data.equals(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())));
                    }

                    // Runs whether or not the cookie changed, before onSuccess.
                    UserInfoSyncHelper.sync();
                    callback.onSuccess(apiResultData);

                    // When the voice module is supported it receives the open token and the cookie
                    // as now stored, which is the new one only if it was saved above.
                    if (ModuleConfig.isSupportHomeaiVoice()) {
                        ModuleManagerApiFactory.getVoiceApi().sendUserInfo(GetInterfaceTools.getIGalaAccountManager().getOpenToken(), GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
                    }

                    GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_RENEW_COOKIE);
                    AppMethodBeat.o(3330);
                }

                @Override
                public void onFailure(com.norlelor.tvapi.api.ApiException tvApiException)
                {
                    AppMethodBeat.i(3336);
                    super.onFailure(tvApiException);
                    // A transport failure is converted to the tv3 ApiException with the original
                    // throwable wrapped as the cause.
                    ApiException apiException = new ApiException(tvApiException.getHttpCode(), String.valueOf(tvApiException.getErrorCode()), tvApiException.getUrl(), new Exception(tvApiException.getThrowable()));

                    callback.onException(apiException);

                    AccountLogger.info(CloudAccountManager.TAG, "renew cookie exception ", tvApiException.getErrorCode());
                    GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_RENEW_COOKIE);
                    AppMethodBeat.o(3336);
                }
            });
            AppMethodBeat.o(8565);
            return;
        }

        AccountLogger.info(TAG, "is logout, stop renew auth cookie.");
        if (callback != null) {
            callback.onException(null);
        }
        AppMethodBeat.o(8565);
    }

    /**
     * Partner login with an open id through partner/login.action, executed synchronously. The
     * seven values in dataList feed both SignUtils.getLoginSign and the request parameters by
     * index: 0 openid, 1 agenttype, 2 account_type, 3 ott_version, 4 device_id, 5 ptid, 6 sn
     * (empty), so reordering the list changes which value is sent under which name.
     */
    void authorLoginByOpenId(String openId, final PartnerLoginCallback callback)
    {
        AppMethodBeat.i(8579);
        // An empty open id fails at once with the message openId is null when a callback is given.
        if ((StringUtils.isEmpty(openId)) && (callback != null)) {
            callback.onFailure("openId is null");
            AppMethodBeat.o(8579);
            return;
        }

        String src = TvApiConfig.get().getSrc();
        String agenttype = TvApiConfig.get().getAgenttype();
        // Capacity 7 matches the seven entries added below.
        final Vector dataList = new Vector(7);
        dataList.add(openId);

        dataList.add(agenttype);
        dataList.add(agenttype);
        dataList.add(Project.getInstance().getBuild().getVersionString());
        dataList.add(DeviceUtils.getDeviceId());
        dataList.add(src);
        dataList.add("");

        String sig = SignUtils.getLoginSign(AppRuntimeEnv.get().getApplicationContext(), dataList);
        String fprint = GetInterfaceTools.getFingerPrintHelper().getFingerPrint(AppRuntimeEnv.get().getApplicationContext(), null);

        String baseUrl = new StringBuilder().append(BaseUrlHelper.loginUrl()).append("apis/partner/login.action").toString();
        HttpFactory.get(baseUrl)
        .requestName("authorLoginByOpenId")
        .async(false)
        .param("openid", (String)dataList.get(0))
        .param("need_unlogin_uid", "0")
        .param("agenttype", (String)dataList.get(1))
        .param("type", "1")
        .param("account_type", (String)dataList.get(2))
        .param("ott_version", (String)dataList.get(3))
        .param("device_id", (String)dataList.get(4))
        .param("qd_sc", sig)
        .param("ptid", (String)dataList.get(5))
        .param("sn", (String)dataList.get(6))
        .param("dfp", fprint)
        .execute(new HttpCallBack<PartnerLoginResult>()
        {
            @Override
            public void onResponse(PartnerLoginResult apiResultPartnerLogin)
            {
                AppMethodBeat.i(5190);
                handleAuthorLoginResult(apiResultPartnerLogin);
                AppMethodBeat.o(5190);
            }

            public void handleAuthorLoginResult(PartnerLoginResult apiResultPartnerLogin)
            {
                AppMethodBeat.i(5171);
                // On success the cookie and uid come from data.loginUserInfo. An empty cookie
                // fails with a message and returns before the EPG_LOGIN snapshot is recorded.
                if (ApiResultChecker.isSuccess(apiResultPartnerLogin)) {
                    Context context = AppRuntimeEnv.get().getApplicationContext();
                    String cookie = apiResultPartnerLogin.data.loginUserInfo.authcookie;
                    String uid = apiResultPartnerLogin.data.loginUserInfo.uid;
                    String currentCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();

                    CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(cookie, "THIRD", 1, currentCookie, null));

                    if (StringUtils.isEmpty(cookie)) {
                        if (callback != null) {
                            callback.onFailure("onSuccess but cookie is null");
                        }
                        AppMethodBeat.o(5171);
                        return;
                    }
                    CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(cookie, "THIRD", 2, currentCookie, null));
                    CloudAccountManager.this.accountStore.saveAuthToken(cookie, context);
                    CookieAnalysisHelper.sendCookieSavePingback(new CookieAnalysisEvent.Companion.CookieSave(cookie, "THIRD", 3, currentCookie, cookie.equals(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())));

                    CloudAccountManager.this.sessionStore.saveUid(context, uid);
                    // saveUserLevel receives the open id here.
                    CloudAccountManager.this.accountStore.saveUserLevel(openId);
                    // Profile reload with source third; its result is not checked, and onSuccess
                    // gets the raw partner result.
                    CloudAccountManager.this.updateUserInfo4("third");

                    LoginStateNotifier.getInstance().onLogin(uid);
                    if (callback != null) {
                        callback.onSuccess(apiResultPartnerLogin);
                    }
                } else {
                    // Non-success: a null result reports apiResultPartnerLogin is null and returns
                    // without the snapshot; otherwise the code from ApiResultChecker is passed to
                    // onFailure.
                    if (apiResultPartnerLogin == null) {
                        if (callback != null) {
                            callback.onFailure("apiResultPartnerLogin is null");
                        }
                        AppMethodBeat.o(5171);
                        return;
                    }

                    String code = ApiResultChecker.getCode(apiResultPartnerLogin);
                    AccountLogger.error(CloudAccountManager.TAG, "authorLoginByOpenId: onException. code -> ", code, ", ", baseUrl);
                    if (callback != null) {
                        callback.onFailure(code);
                    }
                }
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(5171);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException tvApiException)
            {
                AppMethodBeat.i(5180);
                super.onFailure(tvApiException);
                String code = String.valueOf(tvApiException.getErrorCode());
                AccountLogger.error(CloudAccountManager.TAG, "authorLoginByOpenId: onException. code -> ", code, ", ", tvApiException.getUrl());
                if (callback != null) {
                    callback.onFailure(code);
                }
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(5180);
            }
        });
        AppMethodBeat.o(8579);
    }

    /**
     * Linear scan of customerLimitCodes for the build's customer name; returns column 1 of the
     * first matching row, or an empty string when no row matches.
     */
    static String getCustomerLimitCode()
    {
        AppMethodBeat.i(8589);
        String customerName = Project.getInstance().getBuild().getCustomerName();

        for (int i = 0; i < customerLimitCodes.length; i++) {
            if (customerLimitCodes[i][0].equals(customerName)) {
                AccountLogger.debug(TAG, "mCustomName=", customerName);
                AccountLogger.debug(TAG, "limitcode=", customerLimitCodes[i][1]);
                String limitCode = customerLimitCodes[i][1];
                AppMethodBeat.o(8589);
                return limitCode;
            }
        }

        AppMethodBeat.o(8589);
        return "";
    }

    /**
     * OTT partner login with an access token through ott_login.action. The signed map and the
     * request carry the same eight name and value pairs; device_id and QC005 both hold the
     * passport id and ptid holds src.
     */
    void ottLogin(String token, final IHuaweiLoginCallback loginCallback)
    {
        AppMethodBeat.i(8596);
        AccountLogger.info(TAG, "ottLogin");
        String baseUrl = new StringBuilder().append(BaseUrlHelper.loginUrl()).append("apis/partner/ott_login.action").toString();

        TvApiConfig games = TvApiConfig.get();
        String agenttype = games.getAgenttype();
        String ottversion = games.getApkVersion();
        String pid = games.getPassportId();

        String devicename = DeviceParams.getDeviceName();
        String ptid = games.getSrc();
        Map map = new HashMap();
        String qd_sc;
        map.put("access_token", token);
        map.put("agenttype", agenttype);
        map.put("account_type", agenttype);
        map.put("ott_version",ottversion);
        map.put("device_id",pid);
        map.put("device_name",devicename);
        map.put("QC005",pid);
        map.put("ptid",ptid);
        // qd_sc is computed from the map alone, so any parameter added to the request needs the
        // same entry in the map to be covered by the signature.
        qd_sc = DeviceParams.sign(map);

        HttpFactory.get(baseUrl).requestName("ott_login")

        .async(true).param("access_token", token)
        .param("agenttype", agenttype)
        .param("account_type", agenttype)
        .param("ott_version", ottversion)
        .param("device_id", pid)
        .param("device_name",devicename)
        .param("qd_sc", qd_sc)
        .param("QC005",pid)
        .param("ptid", ptid)
        .execute(new HttpCallBack<String>()
        {
            @Override
            public void onResponse(String response)
            {
                AppMethodBeat.i(9280);
                handleOttLoginResult(response);
                AppMethodBeat.o(9280);
            }

            public void handleOttLoginResult(String response)
            {
                AppMethodBeat.i(9258);
                // The raw string is parsed by hand. A00000 with a non-empty authcookie continues
                // to onOttLoginSuccess; P00114 asks an AccountLoginCallback to bind; any other
                // non-empty code reports the whole response as failure. An empty response, a null
                // parse or an empty code gives no callback, but the snapshot below is still
                // recorded.
                if (!StringUtils.isEmpty(response)) {
                    AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "ott_login onResponse" });
                    Context context = AppRuntimeEnv.get().getApplicationContext();

                    JSONObject json = JSON.parseObject(response);
                    if (json != null) {
                        String code = json.getString("code");
                        // The data field is parsed before the code is checked; only the A00000
                        // branch reads from it.
                        JSONObject dataJson = JSON.parseObject(json.getString("data"));

                        if (!StringUtils.isEmpty(code)) {
                            if ("A00000".equals(code)) {
                                String authCookie = dataJson.getString("authcookie");
                                if (StringUtils.isEmpty(authCookie)) {
                                    AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "authCookie is empty" });
                                    if (loginCallback != null) {
                                        loginCallback.onFailure("authCookie is empty");
                                    }
                                    AppMethodBeat.o(9258);
                                    return;
                                }

                                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "ott_login authcookie received" });
                                CloudAccountManager.this.onOttLoginSuccess(context, authCookie, loginCallback);
                            } else if ("P00114".equals(code)) {
                                // Only callbacks that implement AccountLoginCallback get
                                // onNeedsBind with the whole response; other callbacks get nothing
                                // for this code.
                                if ((loginCallback != null) && ((loginCallback instanceof IHuaweiLoginCallback.AccountLoginCallback))) {
                                    ((IHuaweiLoginCallback.AccountLoginCallback)loginCallback).onNeedsBind(response);
                                }
                            } else if (loginCallback != null) {
                                loginCallback.onFailure(response);
                            }
                        }
                    }
                }
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(9258);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException tvApiException)
            {
                AppMethodBeat.i(9269);
                super.onFailure(tvApiException);
                if (loginCallback != null) {
                    // String.valueOf is applied to the exception itself, so the callback receives
                    // its toString text.
                    loginCallback.onFailure(String.valueOf(tvApiException));
                }
                GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                AppMethodBeat.o(9269);
            }
        });
        AppMethodBeat.o(8596);
    }

    /**
     * Fetches the profile with the new cookie before storing anything; cookie and uid are saved
     * only once profile data with userinfo arrives. A null result, data or userinfo returns with
     * no callback at all.
     */
    void onOttLoginSuccess(final Context context, final String authCookie, final IHuaweiLoginCallback callback)
    {
        AppMethodBeat.i(8610);
        AccountLogger.debug(TAG, new Object[] { "onOttLoginSuccess" });
        DeviceParams.fetchUserInfoByCookie(authCookie, Project.getInstance().getBuild().getAgentType(), Project.getInstance().getBuild().getPlatformCode(), new IApiCallback<UserProfileResult>()
        {
            @Override
            public void onSuccess(UserProfileResult result)
            {
                AppMethodBeat.i(12242);
                handleUserProfile(result);
                AppMethodBeat.o(12242);
            }

            public void handleUserProfile(UserProfileResult apiResult)
            {
                AppMethodBeat.i(12219);
                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "userinfo onSuccess" });
                if ((apiResult == null) || (apiResult.data == null) || (apiResult.data.userinfo == null)) {
                    AppMethodBeat.o(12219);
                    return;
                }

                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "userinfo onSuccess content:" + apiResult.data.userinfo.toString() });
                // The uid from data.userinfo is turned into a string for sessionStore;
                // saveUserInfo below uses user.userinfo.uid from toUser().
                String uid = String.valueOf(apiResult.data.userinfo.uid);
                CloudAccountManager.this.accountStore.saveAuthToken(authCookie, context);
                CloudAccountManager.this.sessionStore.saveUid(context, uid);

                UserInfoBean userInfoBean = new UserInfoBean();
                User user = apiResult.toUser();
                userInfoBean.setCookie(authCookie);
                userInfoBean.setAccount(user.userinfo.user_name);
                userInfoBean.setName(user.userinfo.nickname);
                userInfoBean.setPhone(user.userinfo.phone);
                userInfoBean.setIcon(user.userinfo.icon);

                CloudAccountManager.this.saveUserInfo(userInfoBean.getCookie(), user.userinfo.uid, userInfoBean.getAccount(), userInfoBean.getName(), userInfoBean.getPhone(), userInfoBean.getIcon());

                // A second profile reload, now through the stored cookie, with source hw; its
                // result is not checked.
                CloudAccountManager.this.updateUserInfo4("hw");

                LoginStateNotifier.getInstance().onLogin(uid);
                LoginTokenManager.getInstance().onLogin();
                if (callback != null) {
                    callback.onSuccess(userInfoBean.toString());
                }
                AppMethodBeat.o(12219);
            }

            @Override
            public void onException(ApiException e)
            {
                AppMethodBeat.i(12229);
                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "userinfo onException content:" + e.toString() });
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
                AppMethodBeat.o(12229);
            }
        }, false);
        AppMethodBeat.o(8610);
    }

    /**
     * Bind-flow counterpart of onOttLoginSuccess reporting to an ILoginCallback: success passes
     * the bean to onLoginSuccess, errors go to onLoginFail, and LoginTokenManager is not told. The
     * same null cases return with no callback.
     */
    void onOttbindSuccess(final Context context, final String authCookie, final ILoginCallback callback)
    {
        AppMethodBeat.i(8623);
        AccountLogger.debug(TAG, new Object[] { "onOttbindSuccess" });
        DeviceParams.fetchUserInfoByCookie(authCookie, Project.getInstance().getBuild().getAgentType(), Project.getInstance().getBuild().getPlatformCode(), new IApiCallback<UserProfileResult>()
        {
            @Override
            public void onSuccess(UserProfileResult result)
            {
                AppMethodBeat.i(15242);
                handleUserProfile(result);
                AppMethodBeat.o(15242);
            }

            public void handleUserProfile(UserProfileResult apiResult)
            {
                AppMethodBeat.i(15222);
                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "userinfo onSuccess" });
                if ((apiResult == null) || (apiResult.data == null) || (apiResult.data.userinfo == null)) {
                    AppMethodBeat.o(15222);
                    return;
                }

                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "userinfo onSuccess check apiResult.toUser().authcookie empty:" + TextUtils.isEmpty(apiResult.toUser().authcookie) });
                String uid = String.valueOf(apiResult.data.userinfo.uid);
                CloudAccountManager.this.accountStore.saveAuthToken(authCookie, context);
                CloudAccountManager.this.sessionStore.saveUid(context, uid);

                UserInfoBean userInfoBean = new UserInfoBean();
                User user = apiResult.toUser();
                userInfoBean.setCookie(authCookie);
                userInfoBean.setAccount(user.userinfo.user_name);
                userInfoBean.setName(user.userinfo.nickname);
                userInfoBean.setPhone(user.userinfo.phone);
                userInfoBean.setIcon(user.userinfo.icon);

                CloudAccountManager.this.saveUserInfo(userInfoBean.getCookie(), user.userinfo.uid, userInfoBean.getAccount(), userInfoBean.getName(), userInfoBean.getPhone(), userInfoBean.getIcon());

                CloudAccountManager.this.updateUserInfo4("hw");

                LoginStateNotifier.getInstance().onLogin(uid);
                if (callback != null) {
                    callback.onLoginSuccess(userInfoBean);
                }
                AppMethodBeat.o(15222);
            }

            @Override
            public void onException(ApiException e)
            {
                AppMethodBeat.i(15232);
                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "userinfo onException content:" + e.toString() });

                if (callback != null) {
                    callback.onLoginFail(e);
                }
                AppMethodBeat.o(15232);
            }
        }, false);
        AppMethodBeat.o(8623);
    }

    /**
     * Requests a bind token from gen_ottbind_token.action, synchronously, signing the open id as
     * access_token. On A00000 the token is stored in the token field and the raw response goes to
     * onSuccess; other codes report the raw response. The method then returns the token field's
     * value, falling back to an empty string.
     */
    String genOttbindToken(String openid, final IHuaweiLoginCallback callback)
    {
        AppMethodBeat.i(8652);
        AccountLogger.info(TAG, "genOttbindToken");
        String baseUrl = new StringBuilder().append(BaseUrlHelper.loginUrl()).append("apis/partner/gen_ottbind_token.action").toString();

        TvApiConfig games = TvApiConfig.get();
        String agenttype = games.getAgenttype();
        String ottversion = games.getApkVersion();
        String pid = games.getPassportId();

        String devicename = DeviceParams.getDeviceName();
        String ptid = games.getSrc();
        Map map = new HashMap();
        String qd_sc;
        map.put("access_token", openid);
        map.put("agenttype", agenttype);
        map.put("account_type", agenttype);
        map.put("ott_version",ottversion);
        map.put("device_id",pid);
        map.put("device_name",devicename);
        map.put("QC005",pid);
        map.put("ptid",ptid);
        qd_sc = DeviceParams.sign(map);

        HttpFactory.get(baseUrl)
        .requestName("gen_ottbind_token")
        .async(false)
        .param("access_token", openid)
        .param("agenttype", agenttype)
        .param("account_type", agenttype)
        .param("ott_version", ottversion)
        .param("device_id", pid)
        .param("device_name",devicename)
        .param("qd_sc", qd_sc)
        .param("QC005",pid)
        .param("ptid", ptid)
        .execute(new HttpCallBack<String>()
        {
            @Override
            public void onResponse(String result)
            {
                AppMethodBeat.i(2361);
                handleGenResult(result);
                AppMethodBeat.o(2361);
            }

            public void handleGenResult(String result)
            {
                AppMethodBeat.i(2345);
                if (result != null) {
                    AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "gen_ottbind_token onResponse, result:" + result });
                    // The response is parsed into QuickLoginResult only to read code and
                    // data.token; callbacks still receive the raw text.
                    QuickLoginResult quickLoginResult = JSON.parseObject(result, QuickLoginResult.class);
                    String responseCode = quickLoginResult.code;

                    // The try covers the code check and both branches, so an A00000 answer without
                    // data only prints the stack trace and calls neither callback method.
                    try {
                        if ("A00000".equals(responseCode)) {
                            String token = quickLoginResult.data.token;
                            quickLoginResult.data.token = token;
                            CloudAccountManager.this.token = token;

                            AccountLogger.debug(CloudAccountManager.TAG, new Object[] { ">>>>mToken -3:" + CloudAccountManager.this.token });
                            if (callback != null) {
                                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "call callback.onResponse" });
                                callback.onSuccess(result);
                            }
                        } else if (callback != null) {
                            callback.onFailure(result);
                        }
                        AccountLogger.debug(CloudAccountManager.TAG, new Object[] { ">>>>mToken -2:" + CloudAccountManager.this.token });
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                AppMethodBeat.o(2345);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException tvApiException)
            {
                AppMethodBeat.i(2352);
                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "onFailure:" + tvApiException.toString() });
                if (callback != null) {
                    callback.onFailure(tvApiException.toString());
                }
                AppMethodBeat.o(2352);
            }
        });
        AccountLogger.debug(TAG, new Object[] { ">>>>mToken -2:" + this.token });
        if (this.token != "") {
            String currentToken = this.token;
            AppMethodBeat.o(8652);
            return currentToken;
        }
        AppMethodBeat.o(8652);
        return "";
    }

    /**
     * Asks ottbind_result.action for the outcome of a bind token, synchronously. Its signed map
     * has no account_type, unlike ott_login. On A00000 the authcookie from data goes to
     * onOttbindSuccess; any other code calls onLoginFail with code and message, and callback is
     * used without a null check on both failure paths.
     */
    void ottbindResult(String token, final ILoginCallback callback)
    {
        AppMethodBeat.i(8668);
        AccountLogger.debug(TAG, new Object[] { ">>>>mToken 0:" + this.token + ", token :" + token });
        AccountLogger.debug(TAG, new Object[] { ">>>>mToken 1:" + this.token });
        AccountLogger.info(TAG, "ottbindResult");
        String baseUrl = new StringBuilder().append(BaseUrlHelper.loginUrl()).append("apis/partner/ottbind_result.action").toString();

        TvApiConfig games = TvApiConfig.get();
        String agenttype = games.getAgenttype();
        String ottversion = games.getApkVersion();
        String pid = games.getPassportId();

        String devicename = DeviceParams.getDeviceName();
        String ptid = games.getSrc();
        Map map = new HashMap();
        String qd_sc;
        map.put("token", token);
        map.put("agenttype", agenttype);
        map.put("ott_version",ottversion);
        map.put("device_id",pid);
        map.put("device_name",devicename);
        map.put("QC005",pid);
        map.put("ptid",ptid);
        qd_sc = DeviceParams.sign(map);

        HttpFactory.get(baseUrl)
        .requestName("ottbind_result").async(false)
        .param("token", token)
        .param("agenttype", agenttype)
        .param("ott_version", ottversion)
        .param("device_id", pid)
        .param("device_name",devicename)
        .param("qd_sc", qd_sc)
        .param("QC005",pid)
        .param("ptid", ptid)
        .execute(new HttpCallBack<String>()
        {
            @Override
            public void onResponse(String result)
            {
                AppMethodBeat.i(5493);
                handleBindResult(result);
                AppMethodBeat.o(5493);
            }

            public void handleBindResult(String result)
            {
                AppMethodBeat.i(5472);
                if (result != null) {
                    AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "ottbind_result onResponse" });
                    JSONObject json = JSON.parseObject(result);
                    if (json != null) {
                        String message = json.getString("message");
                        // message is used only in the failure exception; success reads the cookie
                        // from the data field.
                        String code = json.getString("code");

                        if ("A00000".equals(code)) {
                            String authCookie = JSON.parseObject(json.getString("data")).getString("authcookie");
                            AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "ottbind_result authcookie received" });
                            CloudAccountManager.this.onOttbindSuccess(AppRuntimeEnv.get().getApplicationContext(), authCookie, callback);
                        } else {
                            callback.onLoginFail(new ApiException(0, code, new Exception(message)));
                        }
                    }
                }
                AppMethodBeat.o(5472);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException tvApiException)
            {
                AppMethodBeat.i(5483);
                super.onFailure(tvApiException);
                AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "onResponse, onFailure:" + tvApiException.toString() });
                // A transport failure reports HTTP 200 with the numeric error code as text and an
                // empty URL.
                callback.onLoginFail(new ApiException(200, String.valueOf(tvApiException.getErrorCode()), "", new Exception()));
                AppMethodBeat.o(5483);
            }
        });
        AppMethodBeat.o(8668);
    }

    /**
     * Unbinds the partner account through ott_unbind.action, synchronously. The signed map holds
     * the same six pairs that are sent, with the app version under the name version rather than
     * ott_version. A00000 passes the result's toString to onSuccess, other codes pass "code, msg",
     * and a null result gives no callback.
     */
    void ottUnbind(String token, final IHuaweiLoginCallback callback)
    {
        AppMethodBeat.i(8684);
        AccountLogger.info(TAG, "ottUnbind");
        String baseUrl = new StringBuilder().append(BaseUrlHelper.loginUrl()).append("apis/partner/ott_unbind.action").toString();

        TvApiConfig games = TvApiConfig.get();
        String agenttype = games.getAgenttype();
        String ptid = games.getSrc();
        String ottversion = games.getApkVersion();
        String pid = games.getPassportId();
        Map map = new HashMap();
        String qd_sc;
        map.put("agenttype", agenttype);
        map.put("account_type", agenttype);
        map.put("ptid",ptid);
        map.put("access_token",token);
        map.put("device_id",pid);
        map.put("version",ottversion);
        qd_sc = DeviceParams.sign(map);

        HttpFactory.get(baseUrl)
        .requestName("ott_unbind")
        .async(false)
        .param("agenttype", agenttype)
        .param("account_type", agenttype)
        .param("ptid", ptid)
        .param("access_token", token)
        .param("device_id",  pid)
        .param("version", ottversion)
        .param("qd_sc", qd_sc)
        .execute(new HttpCallBack<PartnerLoginResult>()
        {
            @Override
            public void onResponse(PartnerLoginResult apiResultPartnerLogin)
            {
                AppMethodBeat.i(3859);
                handleUnbindResult(apiResultPartnerLogin);
                AppMethodBeat.o(3859);
            }

            public void handleUnbindResult(PartnerLoginResult apiResultPartnerLogin)
            {
                AppMethodBeat.i(3841);
                if (apiResultPartnerLogin != null) {
                    AccountLogger.debug(CloudAccountManager.TAG, new Object[] { "ott_unbind onResponse" });
                    String code = ApiResultChecker.getCode(apiResultPartnerLogin);
                    AccountLogger.debug(CloudAccountManager.TAG, "ott_unbind onResponse, code:", code, ", msg:", ApiResultChecker.getMessage(apiResultPartnerLogin));

                    if (callback != null)
                        if ("A00000".equals(code))
                            callback.onSuccess(apiResultPartnerLogin.toString());
                        else
                            callback.onFailure(new StringBuilder().append(apiResultPartnerLogin.code).append(", ").append(apiResultPartnerLogin.msg).toString());
                }
                AppMethodBeat.o(3841);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException)
            {
                AppMethodBeat.i(3851);
                super.onFailure(apiException);
                AccountLogger.debug(CloudAccountManager.TAG, "ott_unbind onFailure, apiException:", apiException.toString());
                if (callback != null) {
                    callback.onFailure(apiException.toString());
                }
                AppMethodBeat.o(3851);
            }
        });
        AppMethodBeat.o(8684);
    }
}
