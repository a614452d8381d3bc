/*
 * Service whose binder implements IPluginBootHelper: each startPlugin call made through it
 * forwards the IPCBean, with this service as context, to IPCPluginNative.launchPlugin. A start
 * request only logs and returns START_NOT_STICKY.
 */
package com.norlelor.video.plugincenter.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norlelor.basecore.utils.PluginDebugLog;

public class PluginBootHelperService extends Service {

    private static final String TAG = "PluginBootHelperService";


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PluginDebugLog.runtimeLog(TAG, "onStartCommand");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        PluginDebugLog.runtimeLog(TAG, "onBind");
        // A new stub is built on each onBind call.
        return new IPluginBootHelper.Stub() {
            @Override
            public void startPlugin(IPCBean bean) {
                PluginDebugLog.runtimeLog(TAG, "startPlugin");
                IPCPluginNative.getInstance().launchPlugin(PluginBootHelperService.this, bean);
            }
        };
    }
}
