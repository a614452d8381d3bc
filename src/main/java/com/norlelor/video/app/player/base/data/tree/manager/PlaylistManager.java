/*
 * Keeps a two-level tree under a private root: the subclass's createLists supplies the list nodes
 * once, lazily, on first use through lists(), and startLoad starts one NodeExpandTask per list
 * still NOT_YET, each getting its job from the loader factory. The expand listener reports loaded,
 * grown or failed lists to the PlaylistManagerListener and, while nothing is selected, retries
 * selecting the current video so that it gets selected once its list has arrived. Cursor moves go
 * through selectedNode and return a VideoDataChangeInfo; neighbours come from a flat list of the
 * playable video nodes of all lists in play order. After release the listener is no longer called
 * and started tasks are cancelled.
 */
package com.norlelor.video.app.player.base.data.tree.manager;

import android.text.TextUtils;

import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.video.app.player.base.data.job.base.JobRunner;
import com.norlelor.video.app.player.base.data.loader.LoaderFactory;
import com.norlelor.video.app.player.base.data.tree.NodeExpandStatus;
import com.norlelor.video.app.player.base.data.tree.VideoDataChangeInfo;
import com.norlelor.video.app.player.base.data.tree.VideoNode;
import com.norlelor.video.app.player.base.data.tree.core.TreeIterator;
import com.norlelor.video.app.player.base.data.tree.expand.ExpandListener;
import com.norlelor.video.app.player.base.data.tree.expand.NodeExpandTask;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.app.player.base.data.tree.node.ListNode;
import com.norlelor.video.app.player.framework.IPlaylist;
import com.norlelor.video.app.player.framework.IVideoCreator;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist of an on-demand player as a tree: under the root stand list nodes (episodes,
 * related videos, ...) whose videos are loaded by jobs of the loader factory; a cursor (the selected
 * node) marks the video playing. Moving the cursor gives the next or previous playable video; a next
 * video set by hand wins once. The subclasses decide which lists the tree has.
 */
public abstract class PlaylistManager {
    /**
     * What the provider hears from the playlist: a list is ready (or grew), all lists are loaded, or
     * a list failed.
     */
    public interface PlaylistManagerListener {
        void onPlaylistReady(IVideo video, VideoSource videoSource, IPlaylist playlist);

        void onAllPlaylistReady(IVideo video);

        void onException(IVideo video, JobError error);
    }

    /**
     * The hex identity hash tells apart the log lines of several managers alive at the same time.
     */
    protected final String tag = "Player/PlaylistManager@" + Integer.toHexString(hashCode());
    protected final LoaderFactory loaderFactory;
    protected final IVideo sourceVideo;
    protected final IVideoCreator videoCreator;
    private final PlaylistManagerListener listener;
    /**
     * Its monitor is taken by ensureTree and findNode, so building the lists and searching them do
     * not interleave.
     */
    private final RootNode root = new RootNode();
    /**
     * Every task started by startLoad, guarded by its own monitor, so release can cancel all of
     * them.
     */
    private final List<NodeExpandTask> expandTasks = new ArrayList<>();
    private volatile VideoNode selectedNode;
    private volatile IVideo currentVideo;
    /**
     * A next video chosen by hand: neighbour prefers it for a forward step, and moveTo and reset
     * clear it, so it wins only once.
     */
    private volatile IVideo manualNext;
    private volatile boolean released;
    /**
     * Read and written only under the root monitor in ensureTree, so it is not volatile.
     */
    private boolean treeBuilt;

    /**
     * The tree's root: holds the lists, plays nothing itself.
     */
    private static final class RootNode extends ListNode {
        RootNode() {
            super(VideoSource.UNKNOWN, com.norlelor.video.app.player.base.data.tree.NodeExpandType.NONE);
            // The root loads nothing itself, so its status is set to done from the start.
            setExpandStatus(NodeExpandStatus.SUCCESS);
        }
    }

    /**
     * One list node seen as a playlist.
     */
    private static final class NodePlaylist implements IPlaylist {
        private final ExpandableNode node;

        NodePlaylist(ExpandableNode node) {
            this.node = node;
        }

        @Override
        public List<IVideo> getVideos() {
            return node.getVideos();
        }

        @Override
        public int size() {
            return node.getVideos().size();
        }

        @Override
        public int indexOf(IVideo video) {
            List<IVideo> videos = getVideos();
            for (int i = 0; i < videos.size(); i++) {
                // Matching is by tvId only; a null video matches nothing and gives -1.
                if (video != null && TextUtils.equals(videos.get(i).getTvId(), video.getTvId())) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public boolean addVideo(int index, IVideo video) {
            if (video == null) {
                return false;
            }
            synchronized (node) {
                // The index is clamped into 0..childCount: on a list of 5 children, -1 inserts at
                // 0 and 99 appends at 5. The node's monitor keeps the count and the insert
                // together.
                int at = Math.max(0, Math.min(index, node.getChildCount()));
                node.addNode(at, new VideoNode(video, node.getVideoSource(), false));
            }
            return true;
        }
    }

    private final ExpandListener<ExpandableNode> expandListener = new ExpandListener<ExpandableNode>() {
        @Override
        public void onAllNodesExpanded(ExpandableNode rootNode) {
            LogUtils.i(tag, "onAllNodesExpanded");
            if (!released) {
                // A video set before its list had loaded could not be selected then; it is retried
                // now that nodes exist.
                if (selectedNode == null && currentVideo != null) {
                    select(currentVideo);
                }
                listener.onAllPlaylistReady(sourceVideo);
            }
        }

        @Override
        public void onNodeUpdated(ExpandableNode childNode) {
            LogUtils.i(tag, "onNodeUpdated ", childNode);
            if (!released) {
                if (selectedNode == null && currentVideo != null) {
                    select(currentVideo);
                }
                listener.onPlaylistReady(sourceVideo, childNode.getVideoSource(), new NodePlaylist(childNode));
            }
        }

        @Override
        public void onNodeUpdateFailed(ExpandableNode childNode, JobError error) {
            LogUtils.w(tag, "onNodeUpdateFailed ", childNode, " ", error);
            if (!released) {
                listener.onException(sourceVideo, error);
            }
        }
    };

    protected PlaylistManager(LoaderFactory loaderFactory, IVideo sourceVideo, IVideoCreator videoCreator, PlaylistManagerListener listener) {
        this.loaderFactory = loaderFactory;
        this.sourceVideo = sourceVideo;
        this.videoCreator = videoCreator;
        this.listener = listener;
    }

    /**
     * Checked and set under the root lock, so createLists runs at most once per manager even if
     * several threads ask for the lists at once.
     */
    private void ensureTree() {
        synchronized (root) {
            if (!treeBuilt) {
                treeBuilt = true;
                for (ListNode list : createLists()) {
                    root.addNode(list);
                }
            }
        }
    }

    /**
     * The lists under the root, in play order.
     */
    protected abstract List<ListNode> createLists();

    /**
     * Loads every list of the tree that is not loaded yet.
     */
    public void startLoad(IVideo current) {
        // Remembered so the expand listener can select this video once its list arrives.
        this.currentVideo = current;
        for (final ExpandableNode list : lists()) {
            // Any list whose status is no longer NOT_YET, a FAILED one included, gets no new task
            // here.
            if (list.getExpandStatus() != NodeExpandStatus.NOT_YET) {
                continue;
            }
            // The task obtains the job for its node from the loader factory, built with this
            // manager's video creator.
            NodeExpandTask task = new NodeExpandTask(sourceVideo, root, expandListener, (node, video) -> {
                JobRunner runner = loaderFactory.createPlaylistJob(node, video, videoCreator);
                return runner;
            });
            synchronized (expandTasks) {
                expandTasks.add(task);
            }
            // The iterator starts on the list node itself, the node the task expands.
            TreeIterator<ExpandableNode> position = root.treeIterator(list);
            task.expand(position);
        }
    }

    private VideoNode findNode(IVideo video) {
        if (video == null) {
            return null;
        }
        synchronized (root) {
            // First looks for the same object or an equalVideo match anywhere in the tree; only if
            // that fails is the tvId match below tried.
            ExpandableNode node = root.getNodeByVideo(video);
            if (node == null) {
                // An album video matches the episode of the same tvId.
                for (ExpandableNode list : lists()) {
                    for (ExpandableNode child : children(list)) {
                        IVideo v = child.getVideo();
                        if (v != null && TextUtils.equals(v.getTvId(), video.getTvId())) {
                            node = child;
                            break;
                        }
                    }
                    if (node != null) {
                        break;
                    }
                }
            }
            // A hit that is not a VideoNode gives null, so callers only ever get video nodes.
            return node instanceof VideoNode ? (VideoNode) node : null;
        }
    }

    private List<ExpandableNode> lists() {
        ensureTree();
        return children(root);
    }

    private static List<ExpandableNode> children(ExpandableNode node) {
        List<ExpandableNode> children = node.children();
        // A copy, so callers can iterate while children are being added; a null child list becomes
        // an empty one.
        return children == null ? new ArrayList<ExpandableNode>() : new ArrayList<>(children);
    }

    private VideoDataChangeInfo select(IVideo video) {
        VideoNode node = findNode(video);
        if (node == null || !node.isSelectable()) {
            return null;
        }
        VideoNode old = selectedNode;
        selectedNode = node;
        // True only when there was an earlier selection under a different list; the first
        // selection reports false.
        boolean playlistChanged = old != null && old.getParent() != node.getParent();
        return new VideoDataChangeInfo(node, playlistChanged);
    }

    public VideoDataChangeInfo setCurrentVideo(IVideo video) {
        this.currentVideo = video;
        VideoDataChangeInfo info = select(video);
        LogUtils.d(tag, "setCurrentVideo ", info);
        return info;
    }

    public VideoNode getSelectedNode() {
        return selectedNode;
    }

    public void setNextVideo(IVideo video) {
        this.manualNext = video;
    }

    private VideoNode neighbour(int step) {
        VideoNode current = selectedNode;
        if (current == null) {
            return null;
        }
        // The hand-set video wins only on forward steps, only if it is in the tree and is not the
        // current node; otherwise play order decides.
        if (step > 0 && manualNext != null) {
            VideoNode node = findNode(manualNext);
            if (node != null && node != current) {
                return node;
            }
        }
        // Play order flattens the playable video nodes of all lists in createLists order: episodes
        // e1..e3 then related r1, r2 give [e1, e2, e3, r1, r2], so the next of e3 is r1.
        List<ExpandableNode> flat = new ArrayList<>();
        for (ExpandableNode list : lists()) {
            for (ExpandableNode child : children(list)) {
                if (child instanceof VideoNode && child.isPlayable()) {
                    flat.add(child);
                }
            }
        }
        // A cursor missing from the flat list, or a step past either end, gives null: from e1 a
        // step of -1 gives target -1, from r2 a step of +1 gives 5, equal to the size.
        int index = flat.indexOf(current);
        int target = index + step;
        if (index < 0 || target < 0 || target >= flat.size()) {
            return null;
        }
        return (VideoNode) flat.get(target);
    }

    public VideoNode getNextNode() {
        return neighbour(1);
    }

    public VideoNode getPreviousNode() {
        return neighbour(-1);
    }

    private VideoDataChangeInfo moveTo(VideoNode node) {
        if (node == null) {
            return null;
        }
        VideoNode old = selectedNode;
        selectedNode = node;
        // Unlike select, a move also sets currentVideo and clears the hand-set next video, so that
        // choice applies to one move only.
        currentVideo = node.getVideo();
        manualNext = null;
        return new VideoDataChangeInfo(node, old != null && old.getParent() != node.getParent());
    }

    public VideoDataChangeInfo moveToNext() {
        return moveTo(getNextNode());
    }

    public VideoDataChangeInfo moveToPrevious() {
        return moveTo(getPreviousNode());
    }

    public IPlaylist getCurrentPlaylist() {
        VideoNode selected = selectedNode;
        // A selection with no parent or sitting directly under root has no list, so the first list
        // holding any video is used instead.
        if (selected != null && selected.getParent() != null && selected.getParent() != root) {
            return new NodePlaylist(selected.getParent());
        }
        for (ExpandableNode list : lists()) {
            if (list.getChildCount() > 0) {
                return new NodePlaylist(list);
            }
        }
        return null;
    }

    public IPlaylist getPlaylist(VideoSource videoSource) {
        for (ExpandableNode list : lists()) {
            if (list.getVideoSource() == videoSource) {
                return new NodePlaylist(list);
            }
        }
        return null;
    }

    /**
     * Ready once a list holding videos has loaded and every list before it in play order has
     * finished (a series' episodes before its related videos).
     */
    public boolean isPlaylistReady() {
        // Lists are walked in play order: a loaded list with children makes it ready, a list still
        // NOT_YET before that makes it not ready, and a failed or empty list is passed over. With
        // episodes FAILED and related SUCCESS with 10 videos it is ready; with episodes NOT_YET it
        // is not, whatever follows.
        for (ExpandableNode list : lists()) {
            if (list.isExpanded() && list.getChildCount() > 0) {
                return true;
            }
            if (!list.isLoadFinished()) {
                return false;
            }
        }
        return false;
    }

    public List<IVideo> getSubVideos(IVideo video) {
        VideoNode node = findNode(video);
        // The videos of the node's own children, so it is empty for a video node with nothing
        // added under it.
        return node == null ? null : node.getVideos();
    }

    public IVideo getParentVideo(IVideo video) {
        VideoNode node = findNode(video);
        ExpandableNode parent = node == null ? null : node.getParent();
        return parent == null ? null : parent.getVideo();
    }

    /**
     * The nodes after the given video's node in play order: the rest of its list, then the later
     * lists themselves.
     */
    public List<ExpandableNode> getFollowingNodes(IVideo video) {
        List<ExpandableNode> result = new ArrayList<>();
        VideoNode node = findNode(video);
        // An unknown video gives every list whole; otherwise lists before its own are skipped, its
        // list gives the children after it, and each later list is added as a node.
        boolean after = node == null;
        for (ExpandableNode list : lists()) {
            if (after) {
                result.add(list);
                continue;
            }
            List<ExpandableNode> children = children(list);
            int index = children.indexOf(node);
            if (index >= 0) {
                // For the last child, subList(size, size) is empty, so only the later lists
                // follow.
                result.addAll(children.subList(index + 1, children.size()));
                after = true;
            }
        }
        return result;
    }

    /**
     * Only the cursor and the hand-set next video are cleared; currentVideo and the loaded lists
     * stay.
     */
    public void reset() {
        selectedNode = null;
        manualNext = null;
    }

    public void release() {
        // Set before cancelling, so the listener's released checks ignore any callbacks that still
        // arrive from tasks.
        released = true;
        synchronized (expandTasks) {
            for (NodeExpandTask task : expandTasks) {
                task.cancel();
            }
            expandTasks.clear();
        }
    }
}
