/*
 * Forwards dialog state strings from the web bridge's FunDialog calls to a DialogStateListener,
 * after logging each value under the "FunctionDialog" tag. With a null listener, both calls only
 * log and return.
 */
package com.norlelor.video.lib.share.web.core;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.web.bridge.DialogStateListener;
import com.norlelor.video.lib.share.web.bridge.functions.FunDialog;

public class FunctionDialogHandler extends BaseWebFunction implements FunDialog {
    private DialogStateListener dialogDelegate;

    public FunctionDialogHandler(DialogStateListener dialogDelegate) {
        this.dialogDelegate = dialogDelegate;
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunDialog
    public void setDialogState(String state) {
        // The matching AppMethodBeat.i and .o markers use the same number, and the listener call
        // sits between them.
        AppMethodBeat.i(44236);
        LogUtils.i("FunctionDialog", "setDialogState state: " + state);
        DialogStateListener dialogStateListener = this.dialogDelegate;
        if (dialogStateListener != null) {
            dialogStateListener.setDialogState(state);
        }
        AppMethodBeat.o(44236);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunDialog
    public void setOnExitState(String state) {
        AppMethodBeat.i(44245);
        LogUtils.i("FunctionDialog", "setOnExitState state: " + state);
        // Exit state takes its own route to the listener's setOnExitState. The string is passed on
        // unchanged, including when it is empty.
        DialogStateListener dialogStateListener = this.dialogDelegate;
        if (dialogStateListener != null) {
            dialogStateListener.setOnExitState(state);
        }
        AppMethodBeat.o(44245);
    }
}
