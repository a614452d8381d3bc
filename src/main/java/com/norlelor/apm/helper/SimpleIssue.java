package com.norlelor.apm.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * An issue the APM found, as the app's listener gets it: its type ("anr", "anr_immediately",
 * "anr_invalid", "fps", "memory", ...) and details.
 */
public class SimpleIssue {
    public String reportType;
    public Map<String, String> reportContent;

    public SimpleIssue(String reportType, Map<String, String> reportContent) {
        this.reportType = reportType;
        this.reportContent = reportContent != null ? reportContent : new HashMap<String, String>();
    }

    @Override
    public String toString() {
        return "SimpleIssue{" + reportType + ", " + reportContent + "}";
    }
}
