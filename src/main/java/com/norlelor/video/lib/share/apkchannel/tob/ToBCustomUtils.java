/*
 * Decides when the process may be killed: it counts activities that have started and not yet
 * stopped, and on each screen-on broadcast kills the process if it has run past the configured
 * alive limit while that count is 0. init must run once with the Application to reset the count,
 * record the start uptime, and register the receiver and lifecycle callbacks. The home activity is
 * left out of the callbacks and counted through onHomeActivityStarted and onHomeActivityStopped
 * instead. setStartOtherApp marks a hand-off to another app so isAppInBackgroundKill reports no
 * kill.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ProcessHelper2;

/**
 * description: ToB通用逻辑处理
 */

public class ToBCustomUtils {
    /**
     * Uptime in milliseconds recorded at init; the screen-on check measures live time from this
     * value, which stays 0 if init never ran.
     */
    private static long startTime;
    /**
     * The -999 sentinel keeps isAppInBackground false until init sets the count to 0, so neither
     * kill path fires before counting begins.
     */
    private static int activeActivityCount = -999; // 当前活跃activity的数量
    /**
     * Set by setStartOtherApp and cleared whenever a counted activity or the home activity starts;
     * while it is set, isAppInBackgroundKill returns false even when the count is 0.
     */
    private static boolean startOtherApp; // 是否启动了外部应用

    // 初始化，注册亮屏广播，并统计活跃activity的数量
    public static void init(Context context) {
        AppMethodBeat.i(57730);

        // Only an Application can register activity lifecycle callbacks, so any other context
        // returns here and leaves counting disabled.
        if (!(context instanceof Application)) {
            AppMethodBeat.o(57730);
            return;
        }
        //记录启动信息
        startTime = SystemClock.uptimeMillis();
        LogUtils.d("ToBCustomUtils", "start time: " + startTime);

        // 记录活跃activity的数量
        activeActivityCount = 0;

        // 亮屏广播每次再达到对应的liveTime时后再进行kill
        Application mApplication = (Application) context;
        // This receiver and the callbacks below stay registered for the life of the process; a
        // second init call would register them again and double every count change.
        mApplication.registerReceiver(new ScreenReceiver(), new IntentFilter(Intent.ACTION_SCREEN_ON));

        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppMethodBeat.i(65936);
                // The exact class name is compared, so only that one class is skipped here and
                // every other activity, subclasses of it included, is counted.
                if (!"com.norlelor.video.app.epg.HomeActivity".equals(activity.getClass().getName())) {
                    LogUtils.i("ToBCustomUtils", "onActivityStarted:  " + activity.getClass().getSimpleName());
                    activeActivityCount++;
                    startOtherApp = false;
                }
                AppMethodBeat.o(65936);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppMethodBeat.i(65944);
                // This filter must match the start filter exactly, or the count drifts and no
                // longer returns to 0.
                if (!"com.norlelor.video.app.epg.HomeActivity".equals(activity.getClass().getName())) {
                    LogUtils.i("ToBCustomUtils", "onActivityStopped:  " + activity.getClass().getSimpleName());
                    activeActivityCount--;
                }
                AppMethodBeat.o(65944);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        AppMethodBeat.o(57730);
    }

    /**
     * 启动外部应用做标记
     */
    public static void setStartOtherApp() {
        startOtherApp = true;
    }

    /**
     * 判断应用是否在后台且未启动外部应用，此时需要kill掉
     *
     * @param context 上下文
     * @return 是否需要kill
     */
    public static boolean isAppInBackgroundKill(Context context) {
        AppMethodBeat.i(57740);
        // Example: after init, one activity that starts and then stops leaves the count at 0, so
        // this returns true; after setStartOtherApp it returns false until some activity starts
        // again.
        boolean isAppBg = isAppInBackground();
        if (isAppBg && !startOtherApp) {
            LogUtils.i("ToBCustomUtils", "isAppInBackgroundKill:  true");
            Log.i("ToBCustomUtils", "isAppInBackgroundKill:  true");
            AppMethodBeat.o(57740);
            return true;
        } else {
            LogUtils.i("ToBCustomUtils", "isAppInBackgroundKill:  false isAppInBackground:  " + isAppBg + " startOtherApp: " + startOtherApp);
            Log.i("ToBCustomUtils", "isAppInBackgroundKill:  false isAppInBackground:  " + isAppBg + " startOtherApp: " + startOtherApp);
        }

        AppMethodBeat.o(57740);
        return false;
    }

    // 如果应用已经进入到后台了
    private static boolean isAppInBackground() {
        return activeActivityCount == 0;
    }

    /**
     * HomeActivity不在生命周期回调中统计，由此处单独计数
     */
    public static void onHomeActivityStarted() {
        AppMethodBeat.i(57751);
        LogUtils.i("ToBCustomUtils", "onHomeActivityStarted");
        // Also clears startOtherApp, matching the lifecycle start path.
        activeActivityCount++;
        startOtherApp = false;
        AppMethodBeat.o(57751);
    }

    public static void onHomeActivityStopped() {
        AppMethodBeat.i(57757);
        LogUtils.i("ToBCustomUtils", "onHomeActivityStopped");
        // Must pair with onHomeActivityStarted, or the count never reaches 0 again.
        activeActivityCount--;
        AppMethodBeat.o(57757);
    }

    // 亮屏广播，每次再达到对应的liveTime时后再进行kill
    public static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(72212);
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                LogUtils.i("ToBCustomUtils", "receive ACTION_SCREEN_ON");
                // A limit of 0 or below turns off the screen-on kill entirely.
                if (GetInterfaceTools.getToBFeatureCenter().getAliveLimitTime() <= 0) {
                    AppMethodBeat.o(72212);
                    return;
                }
                long nowTime = SystemClock.uptimeMillis();
                long liveTime = nowTime - startTime;
                // The limit is scaled by 1000 to match uptime milliseconds: a limit of 3600 gives
                // 3,600,000, and a start at uptime 10,000 with a wake at 3,700,000 gives liveTime
                // 3,690,000, which exceeds it; SystemClock.uptimeMillis does not count deep sleep.
                long limitTime = GetInterfaceTools.getToBFeatureCenter().getAliveLimitTime() * 1000;
                boolean exceedLimitTime = limitTime > 0 && (liveTime - limitTime) >= 0;
                boolean isBackground = isAppInBackground();
                LogUtils.i("ToBCustomUtils", " start time: ", startTime, " now time: ", nowTime, " liveTime: ", liveTime, " limitTime: ", limitTime
                        , " exceedLimitTime: ", exceedLimitTime, " isBackground: ", isBackground);
                if (exceedLimitTime && isBackground) {
                    LogUtils.i("ToBCustomUtils", "kill when live too long after receive ACTION_SCREEN_ON ");
                    // The pre-kill hook runs first, and the kill goes through the application
                    // context from AppRuntimeEnv, not the broadcast's context.
                    ProcessHelper2.beforeKillProcess();
                    ProcessHelper2.killProcess(AppRuntimeEnv.get().getApplicationContext());
                }
            }
            AppMethodBeat.o(72212);
        }
    }
}
