package com.norlelor.video.apm.base;

import com.norlelor.video.apm.report.Issue;

/**
 * Told of each plugin's life steps and of the issues plugins report.
 */
public interface PluginListener {
    void onInit(Plugin plugin);

    void onStart(Plugin plugin);

    void onStop(Plugin plugin);

    void onDestroy(Plugin plugin);

    void onReportIssue(Issue issue);
}
