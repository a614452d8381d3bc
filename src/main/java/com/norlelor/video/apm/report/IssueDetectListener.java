package com.norlelor.video.apm.report;

/**
 * Receives the issues the tracers find.
 */
public interface IssueDetectListener {
    void onDetectIssue(Issue issue);
}
