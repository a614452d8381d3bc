package com.norlelor.video.app.player.base.data.loader;

import com.norlelor.video.app.player.base.data.job.base.JobRunner;
import com.norlelor.video.app.player.base.data.task.TaskScheduler;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IVideoCreator;
import com.norlelor.video.lib.share.data.server.DataServer;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Makes the pieces that load a player's data: the list loader of a playlist node, and hands the
 * data server, task scheduler and configuration to the video loaders.
 */
public interface LoaderFactory {
    JobRunner createPlaylistJob(ExpandableNode node, IVideo sourceVideo, IVideoCreator creator);

    DataServer getDataServer();

    TaskScheduler getTaskScheduler();

    IConfigProvider getConfig();
}
