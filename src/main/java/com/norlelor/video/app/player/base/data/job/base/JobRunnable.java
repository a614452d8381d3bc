package com.norlelor.video.app.player.base.data.job.base;

import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;

import java.util.List;

/**
 * Receives what a list loader (JobRunner) found: pages of nodes as they come, then the last part
 * (the job is done), or an error.
 */
public interface JobRunnable {
    void onJobDone(List<ExpandableNode> childNodes);

    void onJobDoneClearChildren(List<ExpandableNode> childNodes, boolean needClearChildren);

    void onOnePageDone(List<ExpandableNode> nodes);

    void onOnePageDoneWithClear(List<ExpandableNode> nodes, boolean needClearChildren);

    void onJobError(JobError error);
}
