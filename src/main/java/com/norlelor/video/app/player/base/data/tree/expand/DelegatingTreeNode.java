/*
 * Wraps one ExpandableNode and forwards each query, child edit, parent change, iterator and dump
 * call to it. The wrapper keeps no tree data of its own, so any change made through it is made in
 * the wrapped node. The overrides for adding children, reading a child or parent, setting the
 * parent and building a tree iterator go through public helper methods, which then call the
 * wrapped node.
 */
package com.norlelor.video.app.player.base.data.tree.expand;

import com.norlelor.video.app.player.base.data.tree.NodeExpandStatus;
import com.norlelor.video.app.player.base.data.tree.NodeExpandType;
import com.norlelor.video.app.player.base.data.tree.core.TreeIterator;
import com.norlelor.video.app.player.base.data.tree.core.TreeNode;
import com.norlelor.video.app.player.base.data.tree.core.TreeNodeUtils;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;
import java.util.ListIterator;

/**
 * delegating to a TreeNode instance, this is a wrapper class
 */
public class DelegatingTreeNode extends ExpandableNode {

    /**
     * All child, parent, expand-status and video state read or changed through this wrapper
     * belongs to this node. It is fixed at construction and never replaced.
     */
    private final ExpandableNode delegate;

    /**
     * The argument is not checked, so a null delegate makes every later call throw
     * NullPointerException.
     */
    public DelegatingTreeNode(ExpandableNode delegate) {
        this.delegate = delegate;
    }

    @Override
    public ExpandableNode addNode(int index, ExpandableNode node) {
        // Goes through insertNode, so a subclass that overrides insertNode also changes this path.
        // The index is passed on as given, and its range rules are the delegate's.
        return insertNode(index, node);
    }

    @Override
    public ExpandableNode addNode(ExpandableNode node) {
        return appendNode(node);
    }

    @Override
    public ExpandableNode getChildAt(int index) {
        // Same routing as addNode: getChildNode is the method that reaches the delegate.
        return getChildNode(index);
    }

    @Override
    public ExpandableNode getParent() {
        // Returns the delegate's parent, which can be a node other than any wrapper that holds
        // this object.
        return getParentNode();
    }

    @Override
    public void setParent(ExpandableNode node) {
        setParentNode(node);
    }

    @Override
    public TreeIterator<ExpandableNode> treeIterator(ExpandableNode node) {
        return createTreeIterator(node);
    }

    @Override
    public ExpandableNode getNodeByVideo(IVideo video) {
        return this.delegate.getNodeByVideo(video);
    }

    @Override
    public boolean isLeaf() {
        return this.delegate.isLeaf();
    }

    @Override
    public boolean isSelectable() {
        return this.delegate.isSelectable();
    }

    @Override
    public IVideo getVideo() {
        return this.delegate.getVideo();
    }

    @Override
    public boolean isFirst() {
        return this.delegate.isFirst();
    }

    @Override
    public VideoSource getVideoSource() {
        return this.delegate.getVideoSource();
    }

    @Override
    public boolean isPlayable() {
        return this.delegate.isPlayable();
    }

    @Override
    public String toString() {
        // Logs and dumps show the wrapped node's text, so a wrapper cannot be told apart from its
        // delegate in printed output.
        return this.delegate.toString();
    }

    @Override
    public boolean isExpanded() {
        return this.delegate.isExpanded();
    }

    @Override
    public NodeExpandType getExpandType() {
        return this.delegate.getExpandType();
    }

    @Override
    public NodeExpandStatus getExpandStatus() {
        return this.delegate.getExpandStatus();
    }

    @Override
    public void setExpandStatus(NodeExpandStatus expandStatus) {
        this.delegate.setExpandStatus(expandStatus);
    }

    @Override
    public int getDepth() {
        return this.delegate.getDepth();
    }

    @Override
    public List<IVideo> getVideos() {
        return this.delegate.getVideos();
    }

    /**
     * Shared by addNode(node), so both public entry points add to the delegate's child list.
     */
    public ExpandableNode appendNode(ExpandableNode childNode) {
        return this.delegate.addNode(childNode);
    }

    public ExpandableNode insertNode(int index, ExpandableNode childNode) {
        return this.delegate.addNode(index, childNode);
    }

    @Override
    public void addNodeAll(List<ExpandableNode> childNodeCollection) {
        this.delegate.addNodeAll(childNodeCollection);
    }

    @Override
    public void addNodeAll(int index, List<ExpandableNode> childNodeCollection) {
        this.delegate.addNodeAll(index, childNodeCollection);
    }

    @Override
    public List<ExpandableNode> children() {
        return this.delegate.children();
    }

    public ExpandableNode getChildNode(int index) {
        return this.delegate.getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return this.delegate.getChildCount();
    }

    public ExpandableNode getParentNode() {
        return this.delegate.getParent();
    }

    public void setParentNode(ExpandableNode parentNode) {
        this.delegate.setParent(parentNode);
    }

    @Override
    public void clear() {
        this.delegate.clear();
    }

    @Override
    protected Object getTreeLock() {
        // The overridden method is protected and declared in another package, so Java forbids
        // calling it on the delegate reference from here; TreeNodeUtils is asked for the
        // delegate's lock instead.
        return TreeNodeUtils.getTreeLock(this.delegate);
    }

    @Override
    public TreeIterator<ExpandableNode> treeIterator() {
        return this.delegate.treeIterator();
    }

    public TreeIterator<ExpandableNode> createTreeIterator(ExpandableNode nextTree) {
        // Backs treeIterator(node); the no-argument treeIterator above calls the delegate directly
        // and skips this helper.
        return this.delegate.treeIterator(nextTree);
    }

    @Override
    public ListIterator<ExpandableNode> listIterator() {
        return this.delegate.listIterator();
    }

    @Override
    public String dumpNodeAndChildren() {
        return this.delegate.dumpNodeAndChildren();
    }

    @Override
    public String dumpNodeAndParent() {
        return this.delegate.dumpNodeAndParent();
    }

}
