/*
 * Connects multiscreen push events to playback. start initializes MultiScreenManager and attaches
 * one shared listener. For each pushed video, the listener records "phone" as the income source
 * and keeps the previous source as the pre-income source. If the app is not in the foreground, it
 * re-initializes pingback with an enter mode chosen by session prefix. It then hands the video to
 * VideoPushStarter.startPlayer.
 */
package com.norlelor.video.app.epg.multiscreen;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.base.pingbacksdk.JPbSdkParameter;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.CoreCallback;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.List;

/**
 * 启动 multiscreen
 */
public class MultiScreenStartTool {

    /**
     * Built once in the static initializer, so every start call attaches this same listener
     * instance.
     */
    private static CoreCallback.ServiceListener pushVideoListener;

    static {
        AppMethodBeat.i(70175);
        pushVideoListener = new CoreCallback.ServiceListener() {
            @Override
            public void onPushVideoEvent(BasePushVideo pushVideo) {
                AppMethodBeat.i(30654);
                // Copies the current income source to the pre-income slot before overwriting it,
                // otherwise the previous value would be lost.
                PingBackCollectionFieldUtils.setPreIncomeSrc(PingBackCollectionFieldUtils.getIncomeSrc());
                PingBackCollectionFieldUtils.setIncomeSrc("phone");
                HashMap<String, String> updateMap = new HashMap<>();
                if (!isAppInForeground(AppRuntimeEnv.get().getApplicationContext())) {//这个判断是看当前app是否在前台
                    PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
                    // Example: session "dlna-01" gives enter mode and inittype "8", while
                    // "gala-01", any other prefix or an empty session gives "7".
                    if (!StringUtils.isEmpty(pushVideo.session) && pushVideo.session.startsWith("dlna")) {
                        params.sEnterMode = "8";
                        updateMap.put("inittype", "8");
                    } else {
                        params.sEnterMode = "7";
                        updateMap.put("inittype", "7");
                    }
                    // Initialize runs after sEnterMode is set, so the new mode goes into the
                    // re-initialized pingback.
                    PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
                    // The same inittype value is also pushed as a global field to the pingback
                    // SDK.
                    JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_GLOBAL, updateMap);
                }
                LogUtils.i("MultiScreenStartTool", "OnPushVideoEvent to start player...pushVideo=", pushVideo);
                VideoPushStarter.startPlayer(pushVideo);
                AppMethodBeat.o(30654);
            }

            @Override
            public String toString() {
                return "MultiScreenStartTool-sOnPushVideoListener";
            }
        };
        AppMethodBeat.o(70175);
    }

    public static void start(Context context) {
        AppMethodBeat.i(70168);
        LogUtils.i("MultiScreenStartTool", "start");
        // init() runs on every call before the shared listener is set.
        MultiScreenManager.getInstance().init().setListener(pushVideoListener);
        AppMethodBeat.o(70168);
    }

    /**
     * Returns true only when a running process carries exactly the package name and the top
     * activity of the most recent task belongs to that package. An empty list, no match or any
     * exception gives false.
     */
    private static boolean isAppInForeground(Context context) {
        AppMethodBeat.i(70170);
        try {
            String mPkgName = context.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = PrivacyTVApi.Companion.getInstance().getRunningAppProcesses();
            if (!ListUtils.isEmpty(appProcesses)) {
                for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
                    if (mPkgName.equals(app.processName)) {
                        // Requests a single task, so only the topmost task is examined.
                        List<ActivityManager.RunningTaskInfo> tasks = PrivacyTVApi.Companion.getInstance().getRunningAppTasks(1);
                        if (!tasks.isEmpty()) {
                            ComponentName topActivity = tasks.get(0).topActivity;
                            String topPkgName = topActivity.getPackageName();
                            Object[] objArr = new Object[4];
                            objArr[0] = "topPkgName = ";
                            objArr[1] = topActivity.getPackageName();
                            objArr[2] = ", mPkgName = ";
                            objArr[3] = mPkgName;
                            LogUtils.i("tvmultiscreen/base", objArr);
                            // contains, not equals: with package "a.b", a top package of "a.b.x"
                            // also counts as foreground.
                            if (topPkgName.contains(mPkgName)) {
                                AppMethodBeat.o(70170);
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(70170);
        return false;
    }
}
