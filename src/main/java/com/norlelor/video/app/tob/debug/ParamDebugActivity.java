/*
 * Hosts the parameter debug screen: a selector layout with the parameter fragments, plus save and
 * reset buttons. At creation it loads the modified list from ParamDebugDataProvider, and at
 * destruction it clears the provider. Back with pending changes opens a confirm dialog whose
 * buttons come back to the same onClick as save. Saving or resetting shows a toast, then
 * relaunches the app after a short delay by starting its launch intent and killing the current
 * process.
 */
package com.norlelor.video.app.tob.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Description: 参数调试界面Activity
 */
public class ParamDebugActivity extends QMultiScreenActivity implements View.OnClickListener  {

    private static final String TAG = "ParamDebugActivity";

    private ParamDebugSelectorLayout selectorLayout;

    private Button saveButton;

    private Button resetButton;

    private GlobalDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(37985);
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate");

        // Set the layout before initViews, because the buttons and the selector are looked up from
        // it.
        setContentView(R.layout.a_setting_param_debug_layout);

        initViews();

        // Loaded after the views exist, so the modified list is ready before the user can change
        // anything.
        ParamDebugDataProvider.get().fetchModifiedList();

        AppMethodBeat.o(37985);
    }

    private void bindClickListeners(){
        AppMethodBeat.i(37992);
        saveButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        AppMethodBeat.o(37992);
    }

    private void initViews() {
        AppMethodBeat.i(37998);
        saveButton = (Button) this.findViewById(R.id.a_setting_param_debug_button_save);
        resetButton = (Button) this.findViewById(R.id.a_setting_param_debug_button_reset);
        bindClickListeners();

        dialog = new GlobalDialog(this);
        selectorLayout = (ParamDebugSelectorLayout) this.findViewById(R.id.a_setting_param_debug_selector);
        AppMethodBeat.o(37998);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(38004);
        super.onPause();
        LogUtils.d(TAG, "onPause()");
        AppMethodBeat.o(38004);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(38009);
        super.onStop();
        LogUtils.d(TAG, "onStop()");
        AppMethodBeat.o(38009);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(38017);
        LogUtils.d(TAG, "onBackPressed()");
        // When changes are pending, back does not leave; it opens the confirm dialog with this
        // activity as both button listeners. If the dialog is already showing, back does nothing.
        if (ParamDebugDataProvider.get().nowHasModified()) {
            if (dialog != null && !dialog.isShowing()) {
                try {
                    dialog.setParams("\u662f\u5426\u4fdd\u5b58?", "\u662f", this, "\u5426", this).show();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    // If the dialog cannot be shown, the screen is left as a plain back press
                    // would leave it.
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(38017);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(38025);
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        if (dialog != null) {
            dialog = null;
        }

        if (saveButton != null) {
            saveButton = null;
        }

        if (resetButton != null) {
            resetButton = null;
        }

        // Clears the provider's shared state when the screen goes away.
        ParamDebugDataProvider.get().clear();
        AppMethodBeat.o(38025);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(38035);
        int id = v.getId();

        // The handler runs on the calling thread's looper, which for a click is the main thread,
        // so the delayed restart runs there.
        final Handler handler = new Handler(Looper.myLooper());

        // The dialog's first button takes the save path, exactly like the screen's save button.
        if (id == R.id.a_setting_param_debug_button_save
                || id == R.id.share_dialog_btn1) {
            IQToast.showText("已保存，即将重启！", 3000);
            ParamDebugDataProvider.get().savePDModifiedList();//save changed param values
            // The restart is delayed 3500 ms, 500 ms longer than the 3000 ms toast, so the message
            // stays visible before the process goes away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(33550);
                    restartApp();
                    AppMethodBeat.o(33550);
                }
            }, 3500);
        } else if (id == R.id.share_dialog_btn2) {
            // The dialog's second button drops the changes and leaves the screen without saving.
            dialog.dismiss();
            super.onBackPressed();
        } else if (id == R.id.a_setting_param_debug_button_reset) {
            // Reset clears the debug changes first and then restarts the same way save does.
            ParamDebugDataProvider.get().clearParamDebugModify();

            IQToast.showText("已重置，即将重启！", 3000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(38214);
                    restartApp();
                    AppMethodBeat.o(38214);
                }
            }, 3500);
        }
        AppMethodBeat.o(38035);
    }

    public void restartApp() {
        AppMethodBeat.i(38042);
        // The launch intent is started before the process is killed, so the app comes up again in
        // a fresh process; CLEAR_TOP clears activities above it in the task.
        Intent restartIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartIntent);

        // Kills the app's own process first, then the process named ".pushdaemonservice".
        ProcessHelper.getInstance().killProcess(android.os.Process.myPid());
        ProcessHelper.getInstance().killProcess(".pushdaemonservice");
        AppMethodBeat.o(38042);
    }
}
