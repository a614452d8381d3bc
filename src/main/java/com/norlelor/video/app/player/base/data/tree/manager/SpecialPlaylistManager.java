/*
 * Supplies PlaylistManager with three lists in play order, so moving forward leaves the episodes
 * for the trailers, then the trailers for the related videos, and each such crossing reports
 * playlistChanged.
 */
package com.norlelor.video.app.player.base.data.tree.manager;

import com.norlelor.video.app.player.base.data.loader.LoaderFactory;
import com.norlelor.video.app.player.base.data.tree.NodeExpandType;
import com.norlelor.video.app.player.base.data.tree.node.ListNode;
import com.norlelor.video.app.player.framework.IVideoCreator;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist of a special video (DataUtils.isSpecialVideo): its episodes, then its trailers,
 * then related videos.
 */
public class SpecialPlaylistManager extends PlaylistManager {
    public SpecialPlaylistManager(LoaderFactory loaderFactory, IVideo sourceVideo, IVideoCreator videoCreator, PlaylistManagerListener listener) {
        super(loaderFactory, sourceVideo, videoCreator, listener);
    }

    @Override
    protected List<ListNode> createLists() {
        List<ListNode> lists = new ArrayList<>();
        lists.add(new ListNode(VideoSource.EPISODE, NodeExpandType.AUTO));
        // Trailers and related videos are MANUAL while episodes are AUTO; the base manager's
        // startLoad does not read the type and starts a task for any list still NOT_YET.
        lists.add(new ListNode(VideoSource.TRAILER, NodeExpandType.MANUAL));
        lists.add(new ListNode(VideoSource.RELATED, NodeExpandType.MANUAL));
        return lists;
    }
}
