package com.norlelor.video.app.player.base.data.tree.core;

import java.util.ListIterator;

/**
 * Walks a tree in pre-order in both directions from a cursor; copy() gives an independent
 * iterator at the same place.
 */
public interface TreeIterator<T> extends ListIterator<T> {
    /** The node at the cursor, or null before the walk started. */
    T currentNode();

    /** The last node of the tree in pre-order; the cursor moves onto it. */
    T lastNode();

    boolean isRoot(TreeNode node);

    TreeIterator<T> copy();
}
