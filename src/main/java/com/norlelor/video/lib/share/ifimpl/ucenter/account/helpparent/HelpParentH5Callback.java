/*
 * Bridges messages from a web page to native login and dialog handling for the parent-help flow. A
 * single static observer sits on the extended data bus, and update hands each message to
 * handleEvent. A "sendOldPayAuthCookie" message stores a temporary cookie and match rules. A later
 * "onOldPaySuccess" message saves VIP data and logs in with that cookie if the user is not logged
 * in yet. It then closes the web activity and shows HelpParentInfoDialog on the next activity that
 * resumes.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helpparent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.vipuser.VipInfoResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.PayLoginData;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.device.DeviceAccountUtil;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.dialog.HelpParentInfoDialog;
import com.norlelor.video.lib.share.web.data.WebToNativeMsg;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长版效果：相应H5回调，登录，拉起helpparentinfoDialog
 */
public class HelpParentH5Callback implements IDataBus.Observer {
    /**
     * The one observer currently on the bus, or null after unregister.
     */
    private static HelpParentH5Callback instance;

    /**
     * register observe
     */
    public static void register2() {
        AppMethodBeat.i(2466);
        // Drops any earlier observer first, so repeated calls never leave two observers that would
        // each handle every message.
        unregister();
        instance = new HelpParentH5Callback();
        ExtendDataBus.getInstance().register(instance);
        AppMethodBeat.o(2466);
    }

    public static void unregister() {
        AppMethodBeat.i(2476);
        if (instance != null) {
            // Checks before unregistering so the bus is only asked to remove an observer it
            // actually holds; instance is cleared either way.
            if (ExtendDataBus.getInstance().isRegistered(instance)) {
                ExtendDataBus.getInstance().unRegister(instance);
            }
            instance = null;
        }
        AppMethodBeat.o(2476);
    }
    public void handleEvent(WebToNativeMsg webToNativeMsg) {
        AppMethodBeat.i(2487);
        String key = webToNativeMsg.getKey();
        String data = webToNativeMsg.getData();

        LogUtils.i("HelpParentH5CallBack", "update() key is =", key, " data is =", data);

        // The message carries its sender context only weakly, so the activity may already be gone;
        // both early returns end the trace with the same o call as the normal exit.
        WeakReference<Context> weakReference = webToNativeMsg.getWeakContext();
        if (weakReference == null) {
            LogUtils.e("HelpParentH5CallBack", "update() weakReference is null");
            AppMethodBeat.o(2487);
            return;
        }

        Context context = weakReference.get();

        if (context == null || !(context instanceof Activity)) {
            LogUtils.e("HelpParentH5CallBack", "update() context is null or not activity");
            AppMethodBeat.o(2487);
            return;
        }

        if ("onOldPaySuccess".equals(key)) {

            // Built from the raw payload before parsing, so the login type and dialog data are
            // still available if the VIP parse below fails.
            PayLoginData payLoginData = new PayLoginData(data);
            //获取vip信息
            try {
                JSONObject jsonObject = new JSONObject(data);
                VipInfoResult vipInfoResult = JSON.parseObject(jsonObject.getString("vipUsersList"), VipInfoResult.class);
                // Keeps the unparsed vipUsersList text beside the parsed object.
                vipInfoResult.response = jsonObject.getString("vipUsersList");

                LogUtils.i("HelpParentH5CallBack", "update() vipInfoResult:", vipInfoResult);
                DeviceAccountUtil.Companion.setVipUserJson(vipInfoResult);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                LogUtils.i("HelpParentH5CallBack", "update() vipInfoResult exception:", e.getMessage());

            }
            //执行登录
            if (AccountManager.getInstance().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
                LogUtils.e("HelpParentH5CallBack", "update() islogin true");

            } else {
                // The temp cookie comes from an earlier "sendOldPayAuthCookie" message, so that
                // message must arrive first or no login is attempted.
                if (TextUtils.isEmpty(DeviceAccountUtil.Companion.getTempCookie())) {
                    LogUtils.e("HelpParentH5CallBack", "update() TempCookie null,do not login");
                } else {
                    LogUtils.e("HelpParentH5CallBack", "update() exec login");
                    DeviceAccountUtil.Companion.onH5OldPayOpenAccount(payLoginData.getType());
                    LogUtils.e("HelpParentH5CallBack", "update() exec login end,islogin:", AccountManager.getInstance().isLogin(AppRuntimeEnv.get().getApplicationContext()));
                }
            }

            //注册回调，登录完后才能展示helpParentInfoDialog
            HelpParentH5Callback.DialogLifecycleCallbacks callback = new HelpParentH5Callback.DialogLifecycleCallbacks();
            // Login data must be set before registering, because onActivityResumed reads it with
            // no null check.
            callback.setLoginData(payLoginData);
            Activity activity = (Activity) context;
            // Registered on the Application rather than the activity, so it still receives
            // callbacks after this activity finishes below.
            activity.getApplication().registerActivityLifecycleCallbacks(callback);

            //finish webdialog
            activity.finish();

        } else if ("sendOldPayAuthCookie".equals(key)) {
            // Each getString or getJSONObject throws when its key is missing, so one absent key
            // skips every later field; with no "authCookie", the match rules are never stored.
            try {
                JSONObject jsonObject = new JSONObject(data);
                //获取授权cookie
                String authCookie = jsonObject.getString("authCookie");
                DeviceAccountUtil.Companion.setTempCookie(authCookie);

                //获取匹配规则
                String matchRules = jsonObject.getString("matchRules");
                DeviceAccountUtil.Companion.setCheckVipTypes(matchRules);

                //获取用户信息
                JSONObject userInfoJSON = jsonObject.getJSONObject("userInfo");
                String uid = userInfoJSON.getString("uid");

            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(2487);
    }

    @Override
    public void update(Object o) {
        AppMethodBeat.i(2498);
        // The cast assumes the bus only delivers WebToNativeMsg to this observer; any other object
        // throws ClassCastException.
        handleEvent((WebToNativeMsg) o);
        AppMethodBeat.o(2498);
    }

    /**
     * activity onresume callback
     */
    private class DialogLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Payment-login data passed to the dialog, set once before registration.
         */
        private PayLoginData loginData;

        public void setLoginData(PayLoginData payLoginData) {
            loginData = payLoginData;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppMethodBeat.i(2198);
            // Fires for the first activity resumed after registration, whichever it is, so the
            // dialog appears on that activity.
            HelpParentInfoDialog.create(loginData).show(activity);
            // Unregisters right after showing, so the dialog is shown once per payment success
            // rather than on every later resume.
            unregisterSelf(activity);
            AppMethodBeat.o(2198);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        private void unregisterSelf(Activity activity) {
            AppMethodBeat.i(2251);
            // Uses the resumed activity's Application, the same one this callback was registered
            // on, so the removal finds it.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            AppMethodBeat.o(2251);
        }


    }


}
