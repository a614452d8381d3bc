package com.norlelor.video.apm.reporter;

import org.json.JSONObject;

import java.io.File;

/**
 * Receives each ANR report file found on disk, parsed into JSON.
 */
public interface OnDetectReportListener {
    void onDetectReport(File file, JSONObject report);
}
