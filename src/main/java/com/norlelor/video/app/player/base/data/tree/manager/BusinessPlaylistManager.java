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
 * The playlist of an album of business type 4 (a course or series sold as a whole): its episodes
 * only, with no related videos after them.
 */
public class BusinessPlaylistManager extends PlaylistManager {
    public BusinessPlaylistManager(LoaderFactory loaderFactory, IVideo sourceVideo, IVideoCreator videoCreator, PlaylistManagerListener listener) {
        super(loaderFactory, sourceVideo, videoCreator, listener);
    }

    @Override
    protected List<ListNode> createLists() {
        List<ListNode> lists = new ArrayList<>();
        lists.add(new ListNode(VideoSource.EPISODE, NodeExpandType.AUTO));
        return lists;
    }
}
