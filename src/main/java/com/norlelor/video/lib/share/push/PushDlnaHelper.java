/*
 * Writes DLNA and push settings into named preference stores. The DLNA init config JSON, the debug
 * and support flags and the multi-process flag go to dlna_preference. App, device, time and user
 * values go to push_preference. Each value is read at call time from the project build and config,
 * device utilities, the time cache and the account service, so the stored values are a snapshot
 * that later changes do not update.
 */
package com.norlelor.video.lib.share.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.ifimpl.imsg.utils.IMsgUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenControl;
import com.norlelor.video.lib.share.push.pushservice.TimeDataCache;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class PushDlnaHelper {
    public static String buildDlnaInitConfig() {
        AppMethodBeat.i(71571);
        // The JSON holds the app version, the multi-screen device name, the device id and a fixed
        // icon path. It is returned as a string and stored under dlna_init_config.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appVersion", Project.getInstance().getBuild().getVersionString());
        jsonObject.put("deviceName", Project.getInstance().getConfig().getMultiScreenName());
        jsonObject.put("deviceId", DeviceUtils.getDeviceId());
        jsonObject.put("iconPath", "http://static.example/tv/app/vendor/20170401/vendoricon.png");
        String jsonString = jsonObject.toJSONString();
        AppMethodBeat.o(71571);
        return jsonString;
    }

    public static void saveDlnaPreferences(Context context) {
        AppMethodBeat.i(71574);
        SharedPreferences sharedPreferences = context.getSharedPreferences("dlna_preference", 0x4);
        // Each of the three separate edits commits asynchronously with apply, so the values are
        // written one at a time rather than as a single batch.
        sharedPreferences.edit()
                .putString("dlna_init_config", buildDlnaInitConfig())
                .apply();
        boolean isDebug = SecretManager.getInstance().getPropOnOff("dlna_debug");
        sharedPreferences.edit()
                .putBoolean("dlna_log_debug", isDebug)
                .apply();
        boolean isSupport = MultiScreenControl.isSupportMS();
        sharedPreferences.edit().putBoolean("dlna_support", isSupport).apply();
        AppMethodBeat.o(71574);
    }

    public static void savePushPreferences(Context context) {
        AppMethodBeat.i(71577);
        AppPreference appPreference = new AppPreference(context, "push_preference");
        appPreference.save("push_app_version", Project.getInstance().getBuild().getVersionString());
        appPreference.save("push_app_id", IMsgUtils.getAppId(Project.getInstance().getBuild().getPingbackP2()));
        // push_support mirrors whether the message center is enabled in the build, and is_opr is
        // always stored as false.
        appPreference.save("push_support", Project.getInstance().getBuild().isOpenMessageCenter());
        appPreference.save("push_deviceid", DeviceUtils.getDeviceId());
        appPreference.save("is_opr", false);
        appPreference.save("server_time", TimeDataCache.INSTANCE.getServiceTime());
        appPreference.save("local_time", TimeDataCache.INSTANCE.getDeviceTime());
        String gUid = GetInterfaceTools.getIGalaAccountShareSupport().getUID();
        appPreference.save("push_user_id", gUid);
        AppMethodBeat.o(71577);
    }

    public static void setDlnaMultiProcess(boolean isMultiProcess) {
        AppMethodBeat.i(71580);
        // This uses the application context from the runtime environment, so it can be called
        // without a Context. It writes to the same dlna_preference store as saveDlnaPreferences.
        AppRuntimeEnv.get().getApplicationContext().getSharedPreferences("dlna_preference", 0x4)
                .edit()
                .putBoolean("dlna_multiprocess", isMultiProcess)
                .apply();
        AppMethodBeat.o(71580);
    }
}
