/*
 * Adapts a page loader to the job framework and applies each loaded page to one expandable node.
 * onRun stores the controller and starts the loader with this object as its callback; the loader
 * then reports pages, a final result or an error. Each page result goes through updateChildren,
 * which sets the node's expand status, appends the nodes and notifies the listener while holding
 * the root node's lock, so jobs for the same tree do not interleave updates. Final results also
 * notify the framework of success, and errors mark the node failed and notify the framework of
 * failure.
 */
package com.norlelor.video.app.player.base.data.tree.expand;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.sdk.utils.job.JobController;
import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.video.app.player.base.data.job.base.BaseJob;
import com.norlelor.video.app.player.base.data.job.base.JobRunnable;
import com.norlelor.video.app.player.base.data.job.base.JobRunner;
import com.norlelor.video.app.player.base.data.tree.NodeExpandStatus;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

final class PlaylistLoadJob extends BaseJob implements JobRunnable {

    private final String tag = "PlaylistJobProxy@" + Integer.toHexString(hashCode());
    /**
     * The expand task's root node, used only as the monitor shared by the jobs that task creates.
     */
    private final ExpandableNode syncLock;
    private final ExpandableNode expandNode;
    private final JobRunner pageLoader;

    /**
     * Set in onRun, and the callbacks read it, so they must come after onRun; it must be an
     * ExpandJobController, or isJobCancelled throws ClassCastException.
     */
    private volatile JobController jobController;
    private final ExpandListener<ExpandableNode> listener;

    PlaylistLoadJob(ExpandableNode expandAllTask,
                    ExpandableNode expandNode,
                    IVideo sourceVideo,
                    JobRunner playlistLoader,
                    ExpandListener<ExpandableNode> listener) {
        super("PlaylistJob", sourceVideo, null);
        AppMethodBeat.i(73180);
        this.syncLock = expandAllTask;
        this.expandNode = expandNode;
        this.listener = listener;
        this.pageLoader = playlistLoader;
        AppMethodBeat.o(73180);
    }
    
    @Override
    public void onRun(JobController jobController) {
        AppMethodBeat.i(73182);
        this.jobController = jobController;
        pageLoader.load(jobController, this);
        AppMethodBeat.o(73182);
    }
    
    @Override
    public void onJobDone(List<ExpandableNode> childNodes) {
        AppMethodBeat.i(73184);
        LogUtils.i(tag, "onJobDone expandNode=", expandNode, " child size=", ListUtils.getCount(childNodes));
        updateChildren(childNodes, false);
        // Success is reported only when getState() is neither 2 nor 3; the children are updated
        // either way unless the job was cancelled.
        if (getState() != 2 && getState() != 3) {
            notifyJobSuccess(jobController);
        }
        AppMethodBeat.o(73184);
    }

    @Override
    public void onJobDoneClearChildren(List<ExpandableNode> childNodes, boolean needClearChildren) {
        AppMethodBeat.i(73187);
        LogUtils.i(tag, "onJobDone needClearChildren:", needClearChildren, "; expandNode=", expandNode, "; child size=", ListUtils.getCount(childNodes));
        updateChildren(childNodes, needClearChildren);
        if (getState() != 2 && getState() != 3) {
            notifyJobSuccess(jobController);
        }
        AppMethodBeat.o(73187);
    }

    /**
     * Intermediate page: nodes are applied, but the framework is not told of success here; that
     * waits for onJobDone or onJobDoneClearChildren.
     */
    @Override
    public void onOnePageDone(List<ExpandableNode> nodes) {
        AppMethodBeat.i(73188);
        LogUtils.i(tag, "onOnePageDone expandNode=", expandNode, "; child size=", ListUtils.getCount(nodes));
        updateChildren(nodes, false);
        AppMethodBeat.o(73188);
    }

    @Override
    public void onOnePageDoneWithClear(List<ExpandableNode> nodes, boolean needClearChildren) {
        AppMethodBeat.i(73189);
        LogUtils.i(tag, "onOnePageDone expandNode=", expandNode, "; child size=", ListUtils.getCount(nodes));
        updateChildren(nodes, needClearChildren);
        AppMethodBeat.o(73189);
    }

    private void updateChildren(List<ExpandableNode> childNodes, boolean needClearChildren) {
        AppMethodBeat.i(73190);
        // Quick check outside the lock; it is repeated inside because a cancel may land while this
        // thread waits for syncLock.
        if (isJobCancelled()) {
            LogUtils.i(tag, "updateNode cancelled expandNode=", expandNode, " child size=", ListUtils.getCount(childNodes));
            AppMethodBeat.o(73190);
            return;
        }

        synchronized (syncLock) {
            if (isJobCancelled()) {
                LogUtils.i(tag, "updateNode cancelled expandNode=", expandNode, " child size=", ListUtils.getCount(childNodes));
                AppMethodBeat.o(73190);
                return;
            } else {
                // Clearing comes before the status check, so a clearing call with an empty list
                // leaves zero children and marks the node FAILED.
                if (needClearChildren) {
                    expandNode.clear();
                }

                LogUtils.d(tag, "updateNode expandNode=", expandNode, " child size=", ListUtils.getCount(childNodes));
                // the expansion fails only when the node ends up without any children
                if (ListUtils.getCount(childNodes) <= 0
                        && expandNode.getChildCount() <= 0) {
                    expandNode.setExpandStatus(NodeExpandStatus.FAILED);
                } else {
                    // Example: 2 new nodes into an empty node give SUCCESS, because the status is
                    // decided before addNodeAll runs; 0 new nodes with 3 existing children also
                    // give SUCCESS.
                    expandNode.setExpandStatus(NodeExpandStatus.SUCCESS);
                }

                // The listener hears only of updates that add nodes; an empty page changes the
                // status silently.
                if (childNodes != null && childNodes.size() > 0) {
                    expandNode.addNodeAll(childNodes);
                    listener.onNodeUpdated(expandNode);
                }
            }
        }
        AppMethodBeat.o(73190);
    }

    // a cancel counts only if the controller does not ignore it
    private boolean isJobCancelled() {
        AppMethodBeat.i(73192);
        boolean result = jobController.isCancelled()
                && !((ExpandJobController) jobController).isCancelIgnored();
        AppMethodBeat.o(73192);
        return result;
    }

    @Override
    public void onJobError(JobError error) {
        AppMethodBeat.i(73194);
        // No cancel check here: an error always marks the node FAILED and reaches the listener,
        // and the framework failure is sent after the lock is released.
        synchronized (syncLock) {
            LogUtils.w(tag, "onJobError expandNode=", expandNode, ", sdkError=", error);
            expandNode.setExpandStatus(NodeExpandStatus.FAILED);
            listener.onNodeUpdateFailed(expandNode, error);
        }
        notifyJobFail(jobController, error);
        AppMethodBeat.o(73194);
    }
}
