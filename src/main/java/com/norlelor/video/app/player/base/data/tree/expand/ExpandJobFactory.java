/*
 * Supplies the runner that loads an expandable node's children for a source video; NodeExpandTask
 * treats a null runner as a failed expansion.
 */
package com.norlelor.video.app.player.base.data.tree.expand;

import com.norlelor.video.app.player.base.data.job.base.JobRunner;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public interface ExpandJobFactory {
    JobRunner createExpandJob(ExpandableNode node, IVideo sourceVideo);
}
