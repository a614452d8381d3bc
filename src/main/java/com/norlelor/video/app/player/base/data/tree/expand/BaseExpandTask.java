package com.norlelor.video.app.player.base.data.tree.expand;

import com.norlelor.sdk.utils.job.JobController;
import com.norlelor.video.app.player.base.data.job.base.BaseJob;
import com.norlelor.video.app.player.base.data.tree.core.TreeIterator;
import com.norlelor.video.app.player.base.data.tree.core.TreeNode;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Expands the playlist tree around a position: expand() makes the subclass create the loading job
 * for the node the iterator stands on and runs it; cancel() stops the running job.
 */
public abstract class BaseExpandTask<T extends TreeNode<T>> {
    private final IVideo video;
    private final ExpandListener<T> listener;
    private volatile JobController runningController;

    protected BaseExpandTask(IVideo sourceVideo, ExpandListener<T> listener) {
        this.video = sourceVideo;
        this.listener = listener;
    }

    public IVideo getVideo() {
        return video;
    }

    public ExpandListener<T> getListener() {
        return listener;
    }

    public abstract boolean isFullLoaded();

    protected abstract void createJob(IVideo sourceVideo, TreeIterator<T> task);

    public void expand(TreeIterator<T> position) {
        createJob(video, position);
    }

    protected void runJob(BaseJob job, JobController controller) {
        runningController = controller;
        job.run(controller);
    }

    public void cancel() {
        JobController controller = runningController;
        if (controller != null) {
            controller.cancel();
        }
    }
}
