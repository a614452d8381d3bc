/*
 * Reacts to any bus update by showing a non-cancelable device-authorization failure dialog over
 * the observed activity, and shuts the app down from the dialog's only button. update forwards to
 * onAuthCompleted, which hops to the UI thread before calling showAuthFailDialog. Clicking the
 * button dismisses the dialog and calls exitApp, which releases the log recorder, finishes the
 * activity and kills the player process and then its own. The activity is held weakly, and each
 * step stops quietly once it has been collected.
 */
package com.norlelor.video.app.tob.auth;

import android.app.Activity;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;

@SubscribeOnType(sticky = true)
public class AuthCompleteObserver implements IDataBus.Observer {

    /**
     * Held weakly so this observer does not keep the activity alive; every method reads it again
     * and gives up on null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Non-null while a dialog is up, which makes it the show-once guard until the exit button
     * clears it.
     */
    private GlobalDialog authFailDialog;

    public AuthCompleteObserver(Activity activity) {
        AppMethodBeat.i(35779);
        activityRef = new WeakReference<>(activity);
        AppMethodBeat.o(35779);
    }

    @Override
    public void update(Object data) {
        AppMethodBeat.i(35828);
        // The payload is cast to String but never read further, so every update shows the same
        // dialog whatever it carries.
        onAuthCompleted((String) data);
        AppMethodBeat.o(35828);
    }

    public void onAuthCompleted(String data) {
        AppMethodBeat.i(35788);
        final Activity activity = activityRef.get();
        if (activity == null) {
            LogUtils.d("ThirdAuthComplete", "update, activity is null");
            AppMethodBeat.o(35788);
            return;
        }
        // The dialog must be built and shown on the UI thread, while updates may arrive on the
        // thread that posted them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(37325);
                showAuthFailDialog();
                AppMethodBeat.o(37325);
            }
        });
        AppMethodBeat.o(35788);
    }

    /**
     * Always runs on the UI thread through runOnUiThread, so two updates are handled one after the
     * other and the null check on authFailDialog cannot let two dialogs through.
     */
    private void showAuthFailDialog() {
        AppMethodBeat.i(35799);
        if (authFailDialog != null) { //鉴权有3个接口做鉴权，有多个被调用都会处理，仅弹出一次
            AppMethodBeat.o(35799);
            return;
        }
        final Activity activity = activityRef.get();
        if (activity == null) {
            LogUtils.d("ThirdAuthComplete", "showThirdAuthFailDialog, activity is null");
            AppMethodBeat.o(35799);
            return;
        }

        String msg = activity.getResources().getString(R.string.device_auth_fail);
        authFailDialog = new GlobalDialog(activity);
        authFailDialog.setParams(msg, activity.getResources().getString(R.string.exit_login_ok), exitClickListener);
        // Not cancelable, so the back key cannot close it and the exit button is the only way out.
        authFailDialog.setCancelable(false);
        authFailDialog.show();
        AppMethodBeat.o(35799);
    }

    /**
     * As an instance field it is set up before the constructor body runs, so it already exists
     * when showAuthFailDialog passes it to the dialog.
     */
    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppMethodBeat.i(38445);
            authFailDialog.dismiss();
            authFailDialog = null;
            exitApp();
            AppMethodBeat.o(38445);
        }
    };

    public void exitApp() {
        AppMethodBeat.i(35809);
        final Activity activity = activityRef.get();
        if (activity == null) {
            LogUtils.d("ThirdAuthComplete", "appCompleteExit, activity is null");
            AppMethodBeat.o(35809);
            return;
        }
        LogUtils.d("ThirdAuthComplete", "appCompleteExit()");
        // A failure to release the log recorder is printed and swallowed so that the exit still
        // goes ahead.
        try {
            GetInterfaceTools.getILogRecordProvider().release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity is finished first because killAppProcesses ends this process, and nothing
        // after that kill can be counted on to run.
        activity.finish();
        killAppProcesses(activity);
        AppMethodBeat.o(35809);
    }

    private void killAppProcesses(Activity activity) {
        AppMethodBeat.i(35817);
        LogUtils.d("ThirdAuthComplete", "killProcess()");
        // The player lives in its own process, named after the package with a ":player" suffix;
        // only a positive pid is killed.
        int mPlayerProcessId = ProcessHelper.getInstance().getProcessPid(activity.getPackageName() + ":player");
        if (mPlayerProcessId > 0) {
            ProcessHelper.getInstance().killProcess(mPlayerProcessId);
        }
        // The own process is killed last, since this call ends everything that would follow it.
        ProcessHelper.getInstance().killProcess(android.os.Process.myPid());
        AppMethodBeat.o(35817);
    }
}
