/*
 * Transparent, screen-on activity that decides on each resume whether to end the app process for
 * an automatic restart. finishByRestartState reads a restart state from the
 * plugin_auto_restart_markable preferences. State 1 is moved to 2 with a synchronous save, and
 * only if that save succeeds is a kill scheduled 1.5 seconds later on the main looper. Any other
 * state, or a failed save, just finishes the activity. The delayed task sends a reboot pingback
 * and then kills the current process.
 */
package com.norlelor.video.app.player.external.feature;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.WindowManager;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.Map;

public class KillSystemActivity extends QMultiScreenActivity{

    private Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(85610);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The app theme is set only for home builds, and before super.onCreate, as Android
        // requires for setTheme to affect the window.
        if (Project.getInstance().getBuild().isHomeVersion()) {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_kill_system);
        activityContext = this;
        AppMethodBeat.o(85610);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(85611);
        LogUtils.d("KillSystemActivity", "onResume");
        super.onResume();
        finishByRestartState(activityContext);
        AppMethodBeat.o(85611);
    }

    private void finishByRestartState(Context context) {
        AppMethodBeat.i(85612);
        AppPreference sp = AppPreference.get(this, "plugin_auto_restart_markable");
        int state = sp.getInt("plugin_auto_restart_state", 0);
        LogUtils.d("KillSystemActivity", new Object[]{"onExitApp(), state = ", Integer.valueOf(state)});
        // Storing 2 before the kill means a later resume sees 2 and only finishes, so one mark of
        // 1 leads to at most one kill; the kill is scheduled only if the new state was saved.
        if (state == 1) {
            if (sp.saveSync("plugin_auto_restart_state", 2))
                postKill2();
            else
                ((Activity) context).finish();
        } else
            ((Activity) context).finish();
        AppMethodBeat.o(85612);
    }

    private void postKill2() {
        AppMethodBeat.i(85613);
        Runnable restartApp = new Runnable() {
            public void run() {
                AppMethodBeat.i(79010);
                LogUtils.d("KillSystemActivity", "postKill(), kill start....");
                sendRebootPingback();
                ProcessHelper.getInstance().killProcess(Process.myPid());
                AppMethodBeat.o(79010);
            }
        };
        // The task runs on the main thread after onResume has returned, 1500 ms later; the
        // activity is not finished on this path.
        new Handler(getMainLooper()).postDelayed(restartApp, 1500L);
        AppMethodBeat.o(85613);
    }

    private void sendRebootPingback() {
        AppMethodBeat.i(85614);
        LogUtils.d("KillSystemActivity", "sendRebootPingback");
        // These fields are merged over the common PingBackParams map, so t and ct replace any base
        // entries with the same keys.
        Map pbInfo = new HashMap();
        pbInfo.put("t", "11");
        pbInfo.put("ct", "180420_autokill");
        Map base = new PingBackParams().build();
        base.putAll(pbInfo);
        PingBack.getInstance().postPingBackToLongYuan(base);
        AppMethodBeat.o(85614);
    }
}
