/*
 * Static helpers over TreeNode trees: climbing to the topmost root, descriptions that accept null,
 * a breadth-first search with a predicate, and finding the node after a given one, either in
 * preorder or past its whole subtree.
 */
package com.norlelor.video.app.player.base.data.tree.core;

import com.norlelor.video.lib.share.sdk.player.util.Func;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class TreeNodeUtils {

    /**
     * 返回 node 所在树的根节点
     */
    public static <T extends TreeNode<T>> T getRoot(T node) {
        // Follows parent links until a node has none; a node without a parent is its own root.
        while (true) {
            T p = node.getParent();
            if (p == null) {
                return node;
            } else {
                node = p;
            }
        }
    }

    public static <T extends TreeNode<T>> String describeWithParents(T node) {
        return node == null ? "null" : node.dumpNodeAndParent();
    }

    public static <T extends TreeNode<T>> String describeWithChildren(T node) {
        return node == null ? "null" : node.dumpNodeAndChildren();
    }

    /**
     * Tests root first, then tests each child of the current node in order and queues only
     * children that have children of their own, so every node is tested once, in breadth-first
     * order. Returns the first match, or null when nothing matches.
     */
    public static <T extends TreeNode<T>> T findNode(T root, Func<T, Boolean> filter) {
        T node = root;
        if (filter.apply(node)) {
            return node;
        } else {
            Queue<T> uncheckNodes = new LinkedList<>(); // 广度优先查找，保存还需检查子节点的节点
            while (node != null && node.getChildCount() > 0) {
                List<T> childNodes = node.children();
                for (T v : childNodes) {
                    if (filter.apply(v)) {
                        return v;
                    } else if (v.getChildCount() > 0) {
                        uncheckNodes.offer(v);
                    }
                }
                node = uncheckNodes.poll();
            }
        }
        return null;
    }

    /**
     * With outOfTheNode set, the subtree of startsWith is skipped: the result is the next sibling
     * of startsWith or of its nearest ancestor that has one, climbing no higher than root. E.g. in
     * R[A, B[C, D]], C gives D, while D gives null because neither D nor B has a later sibling.
     * Otherwise the preorder successor comes from an iterator positioned at startsWith, using its
     * topmost root when root is null.
     */
    public static <T extends TreeNode<T>> T getNextNode(T root, T startsWith, boolean outOfTheNode) {
        if (outOfTheNode) {
            TreeNode<T> parent = startsWith.getParent();
            T previous = startsWith;
            while (parent != null && previous != root) {
                List<T> sameLevelNodes = parent.children();
                int index = 0;
                for (T n : sameLevelNodes) {
                    if (n == previous) {
                        if (++index < parent.children().size()) {
                            return sameLevelNodes.get(index);
                        }
                        break;
                    }
                    index++;
                }
                previous = (T) parent;
                parent = parent.getParent();
            }
            return null;
        } else {
            TreeIterator<T> iterator = (root == null ? getRoot(startsWith) : root).treeIterator(startsWith);
            return iterator.next();
        }
    }

    /** The lock that guards the tree the node is in (its root). */
    public static <T extends TreeNode<T>> Object getTreeLock(T node) {
        return node.getTreeLock();
    }
}
