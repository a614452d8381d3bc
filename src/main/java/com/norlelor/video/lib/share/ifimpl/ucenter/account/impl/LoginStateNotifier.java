/*
 * Spreads login and logout events across the app through a lazily created singleton. On login it
 * starts a device bind and a WeChat check, posts a VipRightEvent, tells listeners, refreshes the
 * auth cookie and cloud history, then resets pingback state and informs the voice module. On
 * logout it unbinds the device, tells listeners, clears transfer flags and logged-in history, then
 * does the same pingback and voice updates. Replies to the bind and WeChat requests come back
 * through callbacks. Each callback re-initializes PingBack with one changed bound flag, so these
 * flags can change after the notify method has returned.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.base.pingbacksdk.JPbSdkParameter;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.result.CheckBindWeChatIdResult;
import com.norlelor.tvapi.tv3.result.SubcribeResult;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.UidDeviceBinder;
import com.norlelor.video.lib.share.data.detail.DetailOuter;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight.VipRightEvent;
import com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.BindWechatStatusCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.UserUtil;

import java.util.HashMap;
import java.util.List;

public class LoginStateNotifier {
    /**
     * Created on first call to the synchronized getInstance and kept for the life of the process.
     */
    private static LoginStateNotifier instance;
    /**
     * Taken once from the LoginCallbackRecorder singleton at construction and walked in order by
     * both notify methods.
     */
    private final List<LoginCallbackRecorder.LoginCallbackRecorderListener> listeners;
    private final String tag;

    private LoginStateNotifier() {
        AppMethodBeat.i(855);
        this.tag = "LoginCallbackRecorder";
        this.listeners = LoginCallbackRecorder.getInstance().getListeners();
        AppMethodBeat.o(855);
    }

    /**
     * Synchronized on the class so two threads calling at the same time on first use still get a
     * single instance.
     */
    public static synchronized LoginStateNotifier getInstance() {
        LoginStateNotifier loginStateNotifier;
        AppMethodBeat.i(869);
        if (instance == null) {
            instance = new LoginStateNotifier();
        }
        loginStateNotifier = instance;
        AppMethodBeat.o(869);
        return loginStateNotifier;
    }

    /**
     * Order matters. The bind and WeChat requests are started before listeners run. The pingback
     * update comes after the cookie and history calls, so it reads the UID and hu values the
     * account support returns at that point.
     */
    public void notifyLogin2(String uid) {
        AppMethodBeat.i(888);
        LogUtils.d("LoginCallbackRecorder", "notifyLogin(", uid, ") mIsLogin= " + true);
        // Does nothing on operator builds, which return before either request is sent.
        bindAccountAndCheckWechat();
        checkWeChatBindStatus();
        ExtendDataBus.getInstance().postValue(new VipRightEvent());
        for (LoginCallbackRecorder.LoginCallbackRecorderListener listener : this.listeners) {
            listener.onLogin(uid);
        }
        // Copies the account support's current auth cookie into AccountSessionHelper so later
        // requests carry it.
        AccountSessionHelper.updateAuthCookie(GetInterfaceTools.getIGalaAccountShareSupport().getAuthCookie());
        GetInterfaceTools.getIHistoryCacheManager().synchronizeHistoryListFromCloud();
        // Passing true sets utype to "0" in both pingback paths.
        updatePingbackParams(true);
        sendVoiceAppInfo();
        AppMethodBeat.o(888);
    }

    /**
     * Public entry that only delegates, so callers outside the package can trigger the full login
     * sequence.
     */
    public void onLogin(String uid) {
        notifyLogin2(uid);
    }

    void onLogout(String uid) {
        notifyLogout2(uid);
    }

    /**
     * Mirrors notifyLogin2 for logout. The unbind request uses the uid passed in, not a fresh
     * lookup, which matters when the account support has already cleared the login.
     */
    void notifyLogout2(String uid) {
        AppMethodBeat.i(907);
        LogUtils.d("LoginCallbackRecorder", "notifyLogout(", uid, ") mIsLogin=" + false);
        unbindDevice(uid);
        for (LoginCallbackRecorder.LoginCallbackRecorderListener listener : this.listeners) {
            listener.onLogout(uid);
        }
        GetInterfaceTools.getWebJsonParmsProvider().updateScoreTransfer(false);
        GetInterfaceTools.getWebJsonParmsProvider().updateUidTransferTask(false);
        // The logged-in history database is cleared before the no-login history sync, so that sync
        // starts without the previous user's rows.
        GetInterfaceTools.getIHistoryCacheManager().clearLoginUserDb();
        GetInterfaceTools.getIHistoryCacheManager().synchronizeHistoryListForNoLogin();
        updatePingbackParams(false);
        sendVoiceAppInfo();
        AppMethodBeat.o(907);
    }

    /**
     * Gets the shared PingBack init params, overwrites pu, hu, live hu and utype with current
     * account values, and re-initializes PingBack. It then pushes hu and utype as JPbSdk global
     * fields. For example, isLogin false gives utype "-1" in both places.
     */
    private void updatePingbackParams(boolean isLogin) {
        AppMethodBeat.i(927);
        PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
        params.sPu = GetInterfaceTools.getIGalaAccountShareSupport().getUID();
        params.sHu = GetInterfaceTools.getIGalaAccountShareSupport().getHu();
        params.mLiveTvHu = GetInterfaceTools.getIGalaAccountShareSupport().getLiveTvHu();
        params.mUtype = isLogin ? "0" : "-1";
        PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
        HashMap<String, String> globalParams = new HashMap<>();
        globalParams.put("hu", GetInterfaceTools.getIGalaAccountShareSupport().getHu());
        globalParams.put("utype", isLogin ? "0" : "-1");
        JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_GLOBAL, globalParams);
        AppMethodBeat.o(927);
    }

    /**
     * The voice module is only called when ModuleConfig reports HomeAI voice support, so other
     * builds skip it without error.
     */
    private void sendVoiceAppInfo() {
        AppMethodBeat.i(948);
        if (ModuleConfig.isSupportHomeaiVoice()) {
            ModuleManagerApiFactory.getVoiceApi().sendAppInfo();
        }
        AppMethodBeat.o(948);
    }

    /**
     * The callback sets sUidBound to "1" on bind or "0" on not bound, then re-initializes PingBack
     * so the flag takes effect.
     */
    private void checkWeChatBindStatus() {
        AppMethodBeat.i(963);
        GetInterfaceTools.getISubscribeProvider().checkWeChatBindStatusbyUid(new BindWechatStatusCallback() {

            @Override // com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.BindWechatStatusCallback
            public void onBind() {
                AppMethodBeat.i(9330);
                PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
                params.sUidBound = "1";
                PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
                AppMethodBeat.o(9330);
            }

            @Override // com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.BindWechatStatusCallback
            public void onNotBind() {
                AppMethodBeat.i(9346);
                PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
                params.sUidBound = "0";
                PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
                AppMethodBeat.o(9346);
            }

            // An API exception leaves sUidBound at whatever value it held before.
            @Override // com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.BindWechatStatusCallback
            public void onException(ApiException e) {
            }
        });
        AppMethodBeat.o(963);
    }

    /**
     * Only reached from the bind success callback. It reads the uid again through UserUtil rather
     * than reusing the bound one, then reports it with the device id and the constant 1.
     */
    private void reportUidDevice() {
        AppMethodBeat.i(977);
        String uid = UserUtil.getLoginUserId();
        String deviceId = DeviceUtils.getDeviceId();
        Log.d("LoginCallbackRecorder", "uid :" + uid + " deviceId :" + deviceId);
        UidDeviceBinder.report(uid, deviceId, 1);
        AppMethodBeat.o(977);
    }

    /**
     * Sends two separate requests for the current login uid. The first binds the uid to the device
     * id and, if it succeeds, reports the pair. The second asks the WeChat service whether the uid
     * is bound and records the answer in sUidBound1.
     */
    private void bindAccountAndCheckWechat() {
        AppMethodBeat.i(996);
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            AppMethodBeat.o(996);
            return;
        }
        DetailOuter detailOuter = new DetailOuter();
        // Captured as final so both anonymous callbacks and both requests use the same uid value.
        final String uid = UserUtil.getLoginUserId();
        Log.d("LoginCallbackRecorder", "uid :" + uid);
        detailOuter.bindUidWithDeviceId(new Observer() {

            @Override // com.norlelor.video.lib.share.data.Observer
            public void onComplete(Object result) {
                AppMethodBeat.i(2450);
                handleBindSuccess((SubcribeResult) result);
                AppMethodBeat.o(2450);
            }

            @Override // com.norlelor.video.lib.share.data.Observer
            public void onError(Object error) {
                AppMethodBeat.i(2438);
                handleBindError((com.norlelor.video.api.ApiException) error);
                AppMethodBeat.o(2438);
            }

            @Override // com.norlelor.video.lib.share.data.Observer
            public void onSubscribe(Observable d) {
            }

            // The SubcribeResult content is not read. Success only triggers reportUidDevice.
            public void handleBindSuccess(SubcribeResult result) {
                AppMethodBeat.i(2417);
                LoginStateNotifier.this.reportUidDevice();
                AppMethodBeat.o(2417);
            }

            public void handleBindError(com.norlelor.video.api.ApiException e) {
                AppMethodBeat.i(2428);
                Log.e("LoginCallbackRecorder", "bindDeviceWithUid error");
                AppMethodBeat.o(2428);
            }
        }, uid, DeviceUtils.getDeviceId(), false);
        // Sent right after the bind request is started and does not wait for its result, so the
        // two replies may arrive in either order.
        HttpFactory.get(BaseUrlHelper.wechatUrl() + "apis/wechat/isBindWechatId").requestName("checkBindWeChatApi").param("wechatId", "WECHAT_OFFICIAL_ACCOUNT_ID").param("uid", uid).execute(new HttpCallBack<CheckBindWeChatIdResult>() {

            @Override // com.norlelor.tvapi.http.callback.HttpCallBack
            public void onResponse(CheckBindWeChatIdResult result) {
                AppMethodBeat.i(12327);
                handleWeChatBindResult(result);
                AppMethodBeat.o(12327);
            }

            @Override // com.norlelor.tvapi.http.callback.HttpCallBack
            public void onFailure(com.norlelor.tvapi.api.ApiException error) {
                AppMethodBeat.i(12318);
                // Only the base class handling runs, so sUidBound1 keeps its previous value on
                // failure.
                super.onFailure(error);
                AppMethodBeat.o(12318);
            }

            public void handleWeChatBindResult(CheckBindWeChatIdResult result) {
                AppMethodBeat.i(12307);
                // Acts only on a non-null result whose code equals "A00000" and that has data. Any
                // other reply leaves sUidBound1 unchanged. Inside, bind == 1 stores "1" and any
                // other value, such as 0, stores "0".
                if (result != null && "A00000".equals(result.code) && result.data != null) {
                    if (result.data.bind == 1) {
                        PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
                        params.sUidBound1 = "1";
                        PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
                    } else {
                        PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
                        params.sUidBound1 = "0";
                        PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
                    }
                }
                AppMethodBeat.o(12307);
            }
        });
        AppMethodBeat.o(996);
    }

    /**
     * Asks DetailOuter to unbind the given uid from this device id with the false flag, matching
     * the bind call. Success is ignored and an error is only logged.
     */
    private void unbindDevice(String uid) {
        AppMethodBeat.i(1009);
        DetailOuter detailOuter = new DetailOuter();
        Log.d("LoginCallbackRecorder", "uid :" + uid);
        detailOuter.unBindUidWithDeviceId(new Observer() {

            @Override // com.norlelor.video.lib.share.data.Observer
            public void onComplete(Object result) {
                AppMethodBeat.i(15167);
                handleUnbindSuccess((SubcribeResult) result);
                AppMethodBeat.o(15167);
            }

            @Override // com.norlelor.video.lib.share.data.Observer
            public void onError(Object error) {
                AppMethodBeat.i(15159);
                handleUnbindError((com.norlelor.video.api.ApiException) error);
                AppMethodBeat.o(15159);
            }

            @Override // com.norlelor.video.lib.share.data.Observer
            public void onSubscribe(Observable d) {
            }

            public void handleUnbindSuccess(SubcribeResult result) {
            }

            public void handleUnbindError(com.norlelor.video.api.ApiException e) {
                AppMethodBeat.i(15147);
                Log.e("LoginCallbackRecorder", "unBindDeviceWithUid error");
                AppMethodBeat.o(15147);
            }
        }, uid, DeviceUtils.getDeviceId(), false);
        AppMethodBeat.o(1009);
    }
}
