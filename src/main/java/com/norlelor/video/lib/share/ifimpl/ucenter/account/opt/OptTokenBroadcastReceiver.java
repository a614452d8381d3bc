/*
 * Forwards the share-token broadcast to OptService. The received intent is retargeted to the
 * service and started, so extras such as device_id reach onStartCommand. Other actions are
 * ignored.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.account.log.AccountLogger;

public class OptTokenBroadcastReceiver extends BroadcastReceiver{
    private static final String TAG = AccountLogger.formatTag("OptTokenBroadcastReceiver", OptTokenBroadcastReceiver.class);


    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(7850);
        String action = intent.getAction();
        if ("com.opt.video.action.SHARE_OPT_TOKEN".equals(action)) {
            AccountLogger.debug(TAG, "Receive action from third app!");
            //转移到service后台执行
            intent.setClass(context, OptService.class);
            context.startService(intent);
        }
        AppMethodBeat.o(7850);
    }
}
