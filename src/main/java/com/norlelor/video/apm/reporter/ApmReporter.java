/*
 * Sends one startup ping: sendStartup, once setContext has supplied a context, queues a job on the
 * JobManager2 worker that builds the QoS URL and issues a GET, logging any exception instead of
 * throwing it.
 */
package com.norlelor.video.apm.reporter;

import android.content.Context;

import com.norlelor.video.apm.util.ApmLog;

public class ApmReporter {
    private static final String TAG = "Apm/ApmReporter";
    private Context context;
    private static final ApmReporter INSTANCE = new ApmReporter();

    private ApmReporter() {

    }

    public static ApmReporter getInstance() {
        return INSTANCE;
    }

    private void reportStartup() {
        try {
            String u = DeliverUtils.buildQosUrl(context);
            DeliverUtils.sendStartupRequest(u);
        } catch (Exception e) {
            ApmLog.error(TAG, "reportStarpUp error", e);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void sendStartup() {
        // If setContext was not called first, the request is skipped with only a warning.
        if (context == null) {
            ApmLog.warn(TAG, "sendStartup warn: mContext is null");
            return;
        }

        JobManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                reportStartup();
            }
        });
    }
}
