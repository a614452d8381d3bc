/*
 * Turns each plugin life step and each reported issue into an info line through ApmLog, naming the
 * plugin by getTag, which is its class name unless a plugin overrides it; nothing else is done
 * with the calls.
 */
package com.norlelor.video.apm.base;

import android.content.Context;

import com.norlelor.video.apm.report.Issue;
import com.norlelor.video.apm.util.ApmLog;

/**
 * The listener Apm uses when the app gives none: it logs.
 */
public class DefaultPluginListener implements PluginListener {
    private static final String TAG = "Apm/DefaultPluginListener";
    private final Context context;

    public DefaultPluginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInit(Plugin plugin) {
        ApmLog.info(TAG, "init plugin " + plugin.getTag());
    }

    @Override
    public void onStart(Plugin plugin) {
        ApmLog.info(TAG, "start plugin " + plugin.getTag());
    }

    @Override
    public void onStop(Plugin plugin) {
        ApmLog.info(TAG, "stop plugin " + plugin.getTag());
    }

    @Override
    public void onDestroy(Plugin plugin) {
        ApmLog.info(TAG, "destroy plugin " + plugin.getTag());
    }

    @Override
    public void onReportIssue(Issue issue) {
        // The issue is printed through Issue.toString, which shows its type and content map.
        ApmLog.info(TAG, "report issue " + issue);
    }
}
