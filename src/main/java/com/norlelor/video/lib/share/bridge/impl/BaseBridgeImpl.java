/*
 * Supplies showToast to the bridge handlers, which passes the message straight to IQToast.showText
 * between paired AppMethodBeat calls that share one number.
 */
package com.norlelor.video.lib.share.bridge.impl;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.core.uicomponent.toast.IQToast;

public class BaseBridgeImpl {

    /**
     * 弹出吐司
     *
     * @param msg
     */
    public void showToast(String msg) {
        AppMethodBeat.i(45490);
        IQToast.showText(msg);
        AppMethodBeat.o(45490);
    }


}
