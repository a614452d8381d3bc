/*
 * Receiver that, for any intent it receives, registers the multiscreen push listener through
 * MultiScreenStartTool, using the application context rather than the receiver's context.
 */
package com.norlelor.video.app.epg.multiscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class MultiScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(68718);
        LogUtils.i("MultiScreenReceiver", "MultiScreenReceiver onReceive");
        MultiScreenStartTool.start(AppRuntimeEnv.get().getApplicationContext());
        AppMethodBeat.o(68718);
    }
}
