package com.norlelor.apm.helper;

/**
 * The app's listener of the APM: its life steps and the issues it reports.
 */
public interface GalaApmListener {
    void onReportIssue(SimpleIssue issue);

    void onInit();

    void onStart();

    void onDestroy();

    void onStop();
}
