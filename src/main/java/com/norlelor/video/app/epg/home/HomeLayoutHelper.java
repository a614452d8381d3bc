/*
 * Records the home activity's life-cycle stage as a string that getState reports, and can relaunch
 * the app by scheduling its launch intent on an alarm and then ending the process. The on* methods
 * only overwrite the state and never check order, so the state is simply whatever call came last.
 * In restartProcess the alarm has to be set before the process is ended, because nothing here runs
 * to schedule it afterwards.
 */
package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ProcessHelper2;

/**
 * Follows the home screen's life cycle for its root layout and restarts the app's process on the
 * devices that need a fresh process after the home screen stops (restartProcess): the launch
 * intent is scheduled a moment later and the process ends.
 */
public class HomeLayoutHelper {
    private static final String TAG = "HomeLayoutHelper";
    private static final long RESTART_DELAY_MS = 500L;
    private final Activity activity;
    private final FrameLayout rootView;
    /**
     * Starts as "init" and then holds the name of the last life-cycle call, so a later call such
     * as onDestroy overwrites "finish".
     */
    private String state = "init";

    public HomeLayoutHelper(Activity activity, FrameLayout rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public String getState() {
        return state;
    }

    public void onCreate(Bundle savedInstanceState) {
        state = "create";
        LogUtils.d(TAG, "onCreate, restored = ", savedInstanceState != null);
    }

    public void onStart() {
        state = "start";
    }

    public void onResume() {
        state = "resume";
    }

    public void onPause() {
        state = "pause";
    }

    public void onStop() {
        state = "stop";
    }

    public void onDestroy() {
        state = "destroy";
    }

    public void onFinish() {
        LogUtils.i(TAG, "home finishing");
        state = "finish";
    }

    public void restartProcess() {
        LogUtils.i(TAG, "restartProcess");
        Context context = activity.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent or no AlarmManager, nothing is scheduled, yet the process is still
        // ended below.
        if (launch != null) {
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code 0,
            // so the fresh launch intent is the one delivered; FLAG_IMMUTABLE stops the receiver
            // from altering it.
            PendingIntent pending = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // ELAPSED_REALTIME counts from boot and does not wake the device; at an elapsed
                // time of 120000 ms the launch is due at 120500 ms.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + RESTART_DELAY_MS, pending);
            }
        }
        // Runs on every path, so a failed lookup ends the process with no relaunch.
        ProcessHelper2.beforeKillProcess();
        ProcessHelper2.killProcess(context);
    }
}
