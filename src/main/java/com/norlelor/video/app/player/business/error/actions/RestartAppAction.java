/*
 * Restarts the app after an error. run() posts a delayed task to the main handler, and that task
 * registers an AlarmManager alarm that opens the app's launch activity. It then kills the current
 * process and the push daemon process. The alarm has to be set before the kills, because this
 * process runs nothing after its own kill.
 */
package com.norlelor.video.app.player.business.error.actions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.basecore.utils.ProcessHelper;

public class RestartAppAction extends BaseErrorAction {
    private final String logTag = LogTagUtils.buildTag(this);

    public RestartAppAction(OverlayContext overlayContext) {
        super(overlayContext);
        AppMethodBeat.i(81432);
        AppMethodBeat.o(81432);
    }

    @Override
    public void run() {
        AppMethodBeat.i(81433);
        // With 1000 ms, the task runs 500 ms after this call and the alarm fires 1000 ms after
        // that, roughly 1.5 s in total.
        restartAfterDelay(1000);
        AppMethodBeat.o(81433);
    }

    // Schedules a relaunch through AlarmManager, then kills the app's processes
    public void restartAfterDelay(final int delayMillis) {
        AppMethodBeat.i(81435);
        LogUtils.i(this.logTag, "restartAfterSometime");
        this.overlayContext.getMainHandler().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(61169);
                Context context = RestartAppAction.this.overlayContext.getContext();
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // When the package has no launch intent, the code falls back to an intent with a
                // fixed action and the default category.
                if (launchIntentForPackage == null) {
                    launchIntentForPackage = new Intent();
                    launchIntentForPackage.setAction("com.norlelor.video.HomeActivity");
                    launchIntentForPackage.addCategory("android.intent.category.DEFAULT");
                }
                // The trigger time is the wall-clock time when the posted task runs plus
                // delayMillis, not the time when restartAfterDelay was called.
                PendingIntent activity = PendingIntent.getActivity(context, 0, launchIntentForPackage, 1073741824);
                ((AlarmManager) context.getSystemService("alarm")).set(1, System.currentTimeMillis() + delayMillis, activity);
                // The kills come only after the alarm is registered, so the relaunch is already
                // scheduled when the process ends.
                ProcessHelper.getInstance().killProcess(android.os.Process.myPid());
                ProcessHelper.getInstance().killProcess(".pushdaemonservice");
                AppMethodBeat.o(61169);
            }
        }, 500L);
        AppMethodBeat.o(81435);
    }
}
