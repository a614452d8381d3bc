/*
 * Supplies PlaylistManager with its lists in play order: an episode list, then a related-video
 * list, both AUTO. With isShortDetail set, the episode list is left out, so the tree holds the
 * related list alone and every next or previous move stays inside it.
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
 * The usual playlist: the album's episodes, then the related videos; from a short video's detail
 * page only the related videos.
 */
public class ShortPlaylistManager extends PlaylistManager {
    private final boolean isShortDetail;

    public ShortPlaylistManager(LoaderFactory loaderFactory, IVideo sourceVideo, IVideoCreator videoCreator,
                                PlaylistManagerListener listener, boolean isShortDetail) {
        super(loaderFactory, sourceVideo, videoCreator, listener);
        this.isShortDetail = isShortDetail;
    }

    @Override
    protected List<ListNode> createLists() {
        List<ListNode> lists = new ArrayList<>();
        // Without the episode list, isPlaylistReady depends on the related list alone.
        if (!isShortDetail) {
            lists.add(new ListNode(VideoSource.EPISODE, NodeExpandType.AUTO));
        }
        lists.add(new ListNode(VideoSource.RELATED, NodeExpandType.AUTO));
        return lists;
    }
}
