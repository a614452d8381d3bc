/*
 * Starts loading one list of child nodes under a root expandable node and reports when that load
 * is done. From the iterator's current node it walks up to the nearest list node and asks the
 * factory for a runner. It wraps that runner in a PlaylistLoadJob and links a follow-up job, which
 * sets the full-loaded flag and calls onAllNodesExpanded. One ExpandJobController is shared by
 * both jobs, so the follow-up can see whether the load was cancelled. The root node passed in is
 * also the lock that PlaylistLoadJob holds while it applies updates.
 */
package com.norlelor.video.app.player.base.data.tree.expand;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.job.Job;
import com.norlelor.video.app.player.base.data.job.base.BaseJob;
import com.norlelor.video.app.player.base.data.job.base.JobDoneListener;
import com.norlelor.video.app.player.base.data.job.base.JobRunner;
import com.norlelor.video.app.player.base.data.tree.NodeExpandStatus;
import com.norlelor.video.app.player.base.data.tree.core.TreeIterator;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.app.player.base.data.tree.node.ListNode;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class NodeExpandTask extends BaseExpandTask<ExpandableNode> {

    private final String tag;
    private final ExpandableNode expandNode;
    private final ExpandJobFactory jobFactory;

    /**
     * Set only by the follow-up job's callback, once the load ends without a cancel or with its
     * cancel ignored.
     */
    private volatile boolean fullLoaded;

    public NodeExpandTask(
            IVideo sourceVideo,
            ExpandableNode root,
            ExpandListener<ExpandableNode> listener,
            ExpandJobFactory jobFactory
    ) {
        super(sourceVideo, listener);
        AppMethodBeat.i(61040);
        this.tag = LogTagUtils.buildTag(this);
        this.expandNode = root;
        this.jobFactory = jobFactory;
        AppMethodBeat.o(61040);
    }

    @Override
    public boolean isFullLoaded() {
        return fullLoaded;
    }

    private void notifyAllNodeExpanded() {
        AppMethodBeat.i(61049);
        if (getListener() != null) {
            LogUtils.i(tag, "notifyAllNodeExpand");
            getListener().onAllNodesExpanded(expandNode);
        } else {
            LogUtils.e(tag, "notifyAllNodeExpand failed");
        }
        AppMethodBeat.o(61049);
    }

    @Override
    protected void createJob(IVideo sourceVideo, TreeIterator<ExpandableNode> task) {
        AppMethodBeat.i(61054);
        // A fresh controller for each call, captured by the follow-up job below and handed to
        // runJob, so the cancel state checked there belongs to this load.
        ExpandJobController controller = new ExpandJobController();
        BaseJob loadListJob = createLoadListJob(sourceVideo, task);
        // Null means no list node was found above the current node, no factory was given, or the
        // factory returned no runner; nothing runs and the listener is not told.
        if (loadListJob == null) {
            AppMethodBeat.o(61054);
            return;
        }

        loadListJob.link(new BaseJob("LoadListJobFinish", getVideo(), new JobDoneListener() {
            @Override
            public void onJobDone(Job<IVideo> job) {
                AppMethodBeat.i(80503);
                LogUtils.i(tag, "onFullLoad LoadListJob finished ");
                // Example: if cancel() and then markCancelIgnored() were both called, this is
                // still true and the tree is reported as fully loaded.
                if (!controller.isCancelled() || controller.isCancelIgnored()) {
                    fullLoaded = true;
                    notifyAllNodeExpanded();
                }
                AppMethodBeat.o(80503);
            }
        }));
        runJob(loadListJob, controller);
        AppMethodBeat.o(61054);
    }

    private BaseJob createLoadListJob(IVideo sourceVideo, TreeIterator<ExpandableNode> task) {
        AppMethodBeat.i(61058);
        ExpandableNode parent = findExpandableNode(sourceVideo, task);
        if (parent != null && jobFactory != null) {
            JobRunner jobRunner = jobFactory.createExpandJob(parent, sourceVideo);
            if (jobRunner != null) {
                PlaylistLoadJob job = new PlaylistLoadJob(expandNode, parent, getVideo(), jobRunner, getListener());
                AppMethodBeat.o(61058);
                return job;
            } else {
                LogUtils.e(tag, "getExpandNodeLoadListJob failed , set expandNode failed !!!");
                parent.setExpandStatus(NodeExpandStatus.FAILED);
            }
        }
        AppMethodBeat.o(61058);
        return null;
    }

    // walks up from the current node to the nearest list node
    private ExpandableNode findExpandableNode(IVideo sourceVideo, TreeIterator<ExpandableNode> task) {
        AppMethodBeat.i(61063);
        ExpandableNode current = task.currentNode();
        while (current != null && !(current instanceof ListNode)) {
            current = current.getParent();
        }
        AppMethodBeat.o(61063);
        return current;
    }

}
