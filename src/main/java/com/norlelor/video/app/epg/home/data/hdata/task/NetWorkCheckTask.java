/*
 * Checks whether the device has a connected active network. If it does not, the no-network error
 * is stored on StartupEventHolder and "start_up_error_event" is posted on ExtendDataBus; when
 * connected, the task only logs. requestId is used only in the log line.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.startup.StartupEventHolder;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

/**
 * The start's network check (HomeDataTaskFactory.netWorkCheckRequest): without a connected network
 * the home screen is told of a start error ("start_up_error_event", no network).
 */
public class NetWorkCheckTask extends BaseTask {
    private static final String TAG = "NetWorkCheckTask";
    private final int requestId;

    public NetWorkCheckTask(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void doWork() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as not connected,
        // so these null checks send those cases to the error path.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        LogUtils.i(TAG, "network connected = ", connected, ", request id = ", requestId);
        if (!connected) {
            // The error is stored before the event is posted, so the holder already carries it
            // when listeners of the event run.
            StartupEventHolder.get().setErrorEvent(ErrorEvent.C_ERROR_NONET);
            ExtendDataBus.getInstance().postStickyName("start_up_error_event");
        }
    }
}
