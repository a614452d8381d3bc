/*
 * Routes an external launch intent that arrives as loose arguments (context, intent, UI handler).
 * A launch whose "startSource" extra is "voice" goes straight to LoadingActivity. Otherwise the
 * enabled setting of the HomeActivity component decides the route. At value 2, the code either
 * shows a system-alert install dialog on the UI handler, when the ToB extra switch
 * "check_show_icon_support_dialog" is on, or changes the setting and opens LoadingActivity at
 * once. Any other value passes the original intent to launchBroadcastIntent, which launches by
 * action key. exitApp tears down shared providers and kills the player and app processes; the
 * dialog's cancel button uses it.
 */
package com.norlelor.video.app.tob.utils;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.BroadcastStrategy;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.BroadcastHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.ActionHandler;
import com.norlelor.video.lib.share.modulemanager.creator.ScreenSaverCreator;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.PageIOUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class InterplayHelper {
    public static void dispatchInterplay(Object... args) {
        AppMethodBeat.i(34439);
        try {
            // Fewer than three arguments is a silent no-op; extra arguments beyond the third are
            // ignored.
            if (args == null || args.length < 3) {
                AppMethodBeat.o(34439);
                return;
            }
            // An argument of the wrong type becomes null instead of failing a cast; exceptions
            // raised while routing synchronously are caught and printed by the surrounding try.
            Context context = (args[0] == null || !(args[0] instanceof Context)) ? null : (Context) args[0];
            Intent intent = (args[1] == null || !(args[1] instanceof Intent)) ? null : (Intent) args[1];
            Handler uiHandler = (args[2] == null || !(args[2] instanceof Handler)) ? null : (Handler) args[2];
            checkShowIcon(context, intent, uiHandler);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(34439);
    }

    private static void checkShowIcon(Context context, Intent intent, Handler uiHandler) {
        AppMethodBeat.i(34446);
        LogUtils.d("QInterplayHelper", "checkShowIconForAcme,intent=" + intent);
        // The copy keeps the caller's extras and action but is pinned to this package, so later
        // setClassName calls resolve only within this app.
        Intent behindIntent = new Intent(intent);
        behindIntent.setAction(intent.getAction());
        behindIntent.setPackage(context.getPackageName());
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, "com.norlelor.video.app.epg.HomeActivity");
        LogUtils.d("QInterplayHelper", "checkShowIconForAcme,startSource" + intent);
        // A voice launch skips the component check and the dialog entirely.
        if (!StringUtils.isEmpty(intent.getStringExtra("startSource")) && "voice".equals(intent.getStringExtra("startSource"))) {
            behindIntent.setClassName(context, "com.norlelor.video.app.epg.LoadingActivity");
            PageIOUtils.activityIn(context, behindIntent);
            LogUtils.d("QInterplayHelper", "onReceive finished ");
            AppMethodBeat.o(34446);
            return;
        }
        LogUtils.d("QInterplayHelper", "ComponentName=" + componentName);
        int res = packageManager.getComponentEnabledSetting(componentName);
        boolean isSupportShowDialog = GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("check_show_icon_support_dialog");
        LogUtils.d("QInterplayHelper", "checkShowIconForAcme,res=" + res + " ,isSupportShowDialog=" + isSupportShowDialog);
        // Only the exact setting value 2 triggers the enable-and-load path; every other value
        // takes the broadcast route with the untouched original intent.
        if (res == 2) {
            if (isSupportShowDialog) {
                showInstallDialog(context, packageManager, behindIntent, componentName, uiHandler);
            } else {
                // Without the dialog, the component setting is changed to 1 and LoadingActivity
                // opens immediately, the same steps the dialog's confirm button performs.
                packageManager.setComponentEnabledSetting(componentName, 1, 1);
                behindIntent.setClassName(context, "com.norlelor.video.app.epg.LoadingActivity");
                PageIOUtils.activityIn(context, behindIntent);
            }
        } else {
            launchBroadcastIntent(context, intent);
        }
        AppMethodBeat.o(34446);
    }

    private static void showInstallDialog(final Context context, final PackageManager packageManager, final Intent intent, final ComponentName componentName, Handler uiHandler) {
        AppMethodBeat.i(34454);
        // The dialog is built and shown inside the posted runnable, so it runs on the handler's
        // thread; the handler from dispatchInterplay must be non-null here.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(38905);
                try {
                    // setCancelable(false) keeps the back key from dismissing the dialog, so the
                    // user must pick one of the two buttons.
                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setTitle("Tips:  安装提示").setMessage("影片播放需要安装示例播放器，是否需要安装？").setPositiveButton("安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppMethodBeat.i(34426);
                            LogUtils.d("QInterplayHelper", "acme install dialog onPositiveButton");
                            dialog.dismiss();
                            packageManager.setComponentEnabledSetting(componentName, 1, 1);
                            intent.setClassName(context, "com.norlelor.video.app.epg.LoadingActivity");
                            PageIOUtils.activityIn(context, intent);
                            AppMethodBeat.o(34426);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppMethodBeat.i(34023);
                            dialog.dismiss();
                            LogUtils.d("QInterplayHelper", "acme install dialog onNegativeButto");
                            // Declining does not fall back to the broadcast route; it shuts the
                            // app down.
                            InterplayHelper.exitApp();
                            AppMethodBeat.o(34023);
                        }
                    }).create();
                    LogUtils.d("QInterplayHelper", "show acme install dialog");
                    // TYPE_SYSTEM_ALERT
                    dialog.getWindow().setType(2003);
                    dialog.show();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                AppMethodBeat.o(38905);
            }
        });
        AppMethodBeat.o(34454);
    }

    private static void launchBroadcastIntent(Context context, Intent intent) {
        AppMethodBeat.i(34461);
        String action = "";
        if (intent != null) {
            action = intent.getAction();
        }
        // The key derived from the action selects both the intent flags and the launch route
        // below.
        String key = BroadcastHelper.getActionKey(context.getApplicationContext(), action);
        boolean isHomeKey = false;
        ActionHandler iActionHandler = BroadcastStrategy.getInstance().getActionHandler(key);
        Intent launchIntent = new Intent(action);
        Bundle data = intent.getExtras();
        // An intent without extras is rejected with an error log and nothing is launched.
        if (data == null) {
            LogUtils.e("QInterplayHelper", "[INVALID-PARAMTER] [reason:missing playInfo bundle] [the bundle of the intent is null.]");
            AppMethodBeat.o(34461);
            return;
        }
        // The launched intent carries the caller's extras plus isFromBroadcast=true and startTime
        // in epoch milliseconds.
        data.putBoolean("isFromBroadcast", true);
        data.putLong("startTime", System.currentTimeMillis());
        launchIntent.putExtras(data);
        if ("ACTION_HOME".equals(key) || "ACTION_HOME_TAB".equals(key)) {
            isHomeKey = true;
        }
        // Home builds and the two home keys share one flag set; all other launches get the other.
        if (Project.getInstance().getBuild().isHomeVersion() || isHomeKey) {
            launchIntent.addFlags(335544320);
        } else {
            launchIntent.addFlags(268468224);
        }
        // Only "ACTION_ENTER" is started through the ActionHandler that BroadcastStrategy
        // registered for the key; every other key opens an activity through PageIOUtils using the
        // application context.
        if (key.equals("ACTION_ENTER")) {
            iActionHandler.start(context.getApplicationContext(), launchIntent, null);
        } else {
            PageIOUtils.activityIn(context.getApplicationContext(), launchIntent);
        }
        AppMethodBeat.o(34461);
    }

    /**
     * The order matters: shared services are released, stopped and reset first, the log-provider
     * release is wrapped so its failure cannot block the rest, the ":player" process is killed
     * only when a positive pid is found, and the current process is killed last.
     */
    public static void exitApp() {
        AppMethodBeat.i(34471);
        LogUtils.d("QInterplayHelper", "onExitApp()");
        try {
            GetInterfaceTools.getILogRecordProvider().release();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        GetInterfaceTools.getStartupDataLoader().stop();
        ScreenSaverCreator.getIScreenSaver().stop();
        GetInterfaceTools.getISubscribeProvider().reset();
        final String playerPackageName = AppRuntimeEnv.get().getApplicationContext().getPackageName() + ":player";
        int pid = ProcessHelper.getInstance().getProcessPid(playerPackageName);
        if (pid > 0) {
            Process.killProcess(pid);
        }
        Process.killProcess(Process.myPid());
        AppMethodBeat.o(34471);
    }
}
