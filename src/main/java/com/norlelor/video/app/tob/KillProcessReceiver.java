/*
 * Broadcast receiver that, for any intent it is registered for, logs the intent and ends the
 * current process by passing its own pid to ProcessHelper; ToBApplication registers it for a
 * configured action.
 */
package com.norlelor.video.app.tob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.basecore.utils.ProcessHelper;

public class KillProcessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(39089);
        LogUtils.d("KillProcessReceiver", "onReceive, -->>> kill process. Intent is " + intent);
        ProcessHelper.getInstance().killProcess(android.os.Process.myPid());
        AppMethodBeat.o(39089);
    }
}
