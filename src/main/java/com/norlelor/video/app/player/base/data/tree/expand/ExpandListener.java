/*
 * Callbacks from node expansion: one when a tree's loading has finished, one per node that gained
 * children, one per failed node.
 */
package com.norlelor.video.app.player.base.data.tree.expand;

import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.video.app.player.base.data.tree.core.TreeNode;

public interface ExpandListener<T extends TreeNode<T>> {
    void onAllNodesExpanded(T rootNode);
    void onNodeUpdated(T childNode);
    void onNodeUpdateFailed(T childNode, JobError error);
}
