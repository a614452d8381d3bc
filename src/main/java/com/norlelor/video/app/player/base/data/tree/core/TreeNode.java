/*
 * A generic tree node that keeps a lazily created, ordered list of children and a pointer to its
 * parent. Adds set each child's parent to this node, and removes reset it to null. A position in
 * the tree is a Cursor, a list of child indices that starts with 0 for the root, which getCursor
 * builds by climbing parent pointers. TreeNodeIterator walks a subtree in preorder by holding such
 * a cursor and resolving it again from its root on each step, instead of holding node references.
 * Nodes of one tree share their topmost ancestor as the lock used when dumping children.
 */
package com.norlelor.video.app.player.base.data.tree.core;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Consumer;

/**
 * {@code TreeNode} is a convenient class to create tree structure.
 */
public class TreeNode<T extends TreeNode<T>> {
    private static final String TAG = "Player/Lib/Data/TreeNode";
    /**
     * Created on the first add by createChildrenList and null until then, so children() can return
     * null while getChildCount() returns 0.
     */
    private List<T> mChildren;
    /**
     * Changed only through setParent, which the add methods call with this node and the remove
     * methods and clear call with null.
     */
    private T mParent;

    public TreeNode() {
    }

    /**
     * Appends the specified child to the end of this childNodes.
     */
    public T addNode(T node) {
        // A null node is ignored and null is returned; otherwise the parent link is set before the
        // child is appended.
        if (node != null) {
            if (mChildren == null) {
                mChildren = createChildrenList();
            }
            node.setParent((T) this);
            mChildren.add(node);
        }
        return node;
    }

    /**
     * Removes the child childNodes at the specified {@code index} from this childNodes.
     */
    public boolean removeNode(int index) {
        if (mChildren == null) {
            return false;
        }
        // Any index outside the list, including a negative one, returns false and changes nothing;
        // only the removed child loses its parent link.
        if (index >= 0 && index < mChildren.size()) {
            T child = mChildren.remove(index);
            child.setParent(null);
        } else {
            return false;
        }
        return true;
    }

    public boolean removeSubNodes(int startIndexInclusive, int endIndexInclusive) {
        if (mChildren == null) {
            return false;
        }
        // Returns false only when the range lies wholly outside the list; otherwise it is clamped,
        // e.g. with 5 children (-2, 10) becomes 0..4 and removes all of them. A reversed range
        // such as (3, 1) passes this check, removes nothing and still returns true.
        if (startIndexInclusive <= mChildren.size() - 1 && endIndexInclusive >= 0) {
            startIndexInclusive = Math.max(0, startIndexInclusive);
            endIndexInclusive = Math.min(endIndexInclusive, mChildren.size() - 1);
            if (endIndexInclusive >= startIndexInclusive) {
                List<T> removedNodes = mChildren.subList(startIndexInclusive, endIndexInclusive + 1); // 这一步之后，removedNodes即为 [startIndexInclusive, endIndexInclusive] 区间的视图
                for (T node : removedNodes) {
                    node.setParent(null);
                }
                removedNodes.clear(); // 仅仅删除了 removedNodes 这个视图中的节点，相当于在mChildren中删掉了指定区间的所有节点
                // 没有调用 mChildren.clear()
            }
        } else {
            return false;
        }
        return true;
    }

    public boolean removeNodes(int startIndexInclusive, int nodeCount) {
        if (mChildren == null) {
            return false;
        }
        // Unlike removeSubNodes, the end is not clamped and the whole block must fit: with 5
        // children, (1, 3) removes indices 1..3, but (3, 3) would end at index 5 and returns
        // false; a count below 1 also returns false.
        if (startIndexInclusive <= mChildren.size() - 1 && nodeCount >= 1) {
            int endIndexInclusive = startIndexInclusive + nodeCount - 1;
            if (endIndexInclusive <= mChildren.size() - 1) {
                return removeSubNodes(startIndexInclusive, endIndexInclusive);
            }
        }
        return false;
    }

    /**
     * Insert the specified child to insert to the index position of this childNodes.
     */
    public T addNode(int index, T node) {
        if (node != null) {
            if (mChildren == null) {
                mChildren = createChildrenList();
            }
            node.setParent((T) this);
            mChildren.add(index, node);
        }

        return node;
    }

    /**
     * Appends all of the children in the specified {@code childNodes} to the end of this childNodes.
     */
    public void addNodeAll(List<T> childNodes) {
        if (mChildren == null) {
            mChildren = createChildrenList();
        }
        // Every node gets its parent link before the list is appended as one block, keeping the
        // given order.
        for (T node : childNodes) {
            node.setParent((T) this);
        }
        this.mChildren.addAll(childNodes);
    }

    /**
     * Inserts all of the children in the specified {@code childNodes} into this childNodes at the specified {@code index}.
     */
    public void addNodeAll(int index, List<T> childNodes) {
        if (mChildren == null) {
            mChildren = createChildrenList();
        }
        for (T node : childNodes) {
            node.setParent((T) this);
        }
        this.mChildren.addAll(index, childNodes);
    }

    private List<T> createChildrenList() {
        return new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made through it skip the parent bookkeeping; it is null if
     * no child was ever added.
     */
    public List<T> children() {
        return mChildren;
    }

    public T getChildAt(int index) {
        // An index outside the list, or a missing list, yields null instead of an exception.
        return mChildren != null && index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }

    public int getChildCount() {
        return mChildren == null ? 0 : mChildren.size();
    }

    public T getParent() {
        return mParent;
    }

    public void setParent(T parent) {
        mParent = parent;
    }

    public void clear() {
        if (mChildren != null) {
            for (T node : mChildren) {
                node.setParent(null);
            }
            mChildren.clear();
        }
    }

    @Deprecated
    protected Object getTreeLock() {
        // Climbs to the topmost ancestor, so every node of one tree returns the same object, and
        // synchronizing on it locks the whole tree.
        TreeNode<T> root = this;
        T treeNode;
        while ((treeNode = root.getParent()) != null) {
            root = treeNode;
        }
        return root;
    }

    /**
     * Builds the index path from base down to this node by climbing parents and, at each level,
     * finding the node's position among its parent's children by identity. E.g. with root R
     * children [A, B] and B children [C, D], D.getCursor(R) collects 1 and then 1 and prepends the
     * root's 0, giving [0, 1, 1]. With base null the path runs up to the topmost root; if a
     * non-null base is never met on the way up, the cursor comes back empty.
     */
    protected Cursor getCursor(final T base) {
        final Cursor cursor = new Cursor();
        T parent = getParent();
        T node = (T) this;
        while (parent != null && node != base) {
            int index = 0;
            // 找到当前节点位于父节点子节点的位置
            for (T childNode : parent.children()) {
                if (childNode == node) {
                    break;
                }
                index++;
            }
            // Inserting at the front keeps the list root-first, because the walk goes from the
            // node upward.
            cursor.add(0, index);
            node = parent;
            parent = parent.getParent();
        }
        if (base == null || node == base) {
            cursor.add(0, 0); // 根节点对应的索引
        } else {
            cursor.clear();
        }
        return cursor;
    }

    public TreeIterator<T> treeIterator() {
        return new TreeNodeIterator<>((T)this);
    }

    /**
     * The iterator starts positioned on startsWith, so its first next() yields the node after
     * startsWith in preorder; a null startsWith gives one that begins at the root.
     */
    public TreeIterator<T> treeIterator(T startsWith) {
        return startsWith != null ?
                new TreeNodeIterator<>((T)this, startsWith) :
                new TreeNodeIterator<>((T)this);
    }

    public ListIterator<T> listIterator() {
        // A fresh empty list stands in when there are no children; changes made through the
        // iterator go to the live list without updating parent links.
        return mChildren != null ? mChildren.listIterator() : new ArrayList<T>().listIterator();
    }

    @Override
    public String toString() {
        StringBuilder bob = new StringBuilder();
        // Gives e.g. TAG@hex{, children count=2}, with the count shown only when it is not zero.
        bob.append(TAG).append("@").append(Integer.toHexString(hashCode()));
        bob.append("{");
        if (getChildCount() > 0) {
            bob.append(", children count=").append(getChildCount()); // 给出它的所有子节点的个数
        }
        bob.append("}");
        return bob.toString();
    }

    public String dumpNodeAndChildren() {
        StringBuilder bob = new StringBuilder();
        bob.append(this).append("{").append("children-->");
        // The list's toString prints each child's toString, and it runs while holding the lock
        // shared by the whole tree.
        synchronized (getTreeLock()) {
            bob.append(mChildren);
        }
        bob.append("}");
        return bob.toString();
    }

    public String dumpNodeAndParent() {
        StringBuilder bob = new StringBuilder();
        bob.append("{");
        bob.append(this);
        T p = (T)this;
        // Appends every ancestor, nearest first, up to the topmost root.
        while ((p = p.getParent()) != null) {
            bob.append(" -> parent:").append(p);
        }
        bob.append("}");
        return bob.toString();
    }

    /**
     * A path of child indices from the iterator root: element 0 is 0 for the root itself, and each
     * later element indexes the previous level's children. pop, push, getLast and setLast act on
     * the deepest level, and on an empty cursor ArrayList throws IndexOutOfBoundsException.
     */
    private static class Cursor extends ArrayList<Integer> {

        Cursor() {
            super();
        }

        /**
         * Copy constructor used to snapshot a cursor, so backtracking and copied iterators don't
         * share one list.
         */
        Cursor(List<Integer> c) {
            super(c);
        }

        int pop() {
            return remove(size() - 1);
        }

        void push(int index) {
            add(index);
        }

        int getLast() {
            return get(size() - 1);
        }

        void setLast(int index) {
            set(size() - 1, index);
        }
    }

    private static class TreeNodeIterator<T extends TreeNode<T>> implements TreeIterator {

        /**
         * Traversal never climbs above this node, and every cursor is resolved from it.
         */
        private final T root;
        /**
         * Empty before the first step; after nextNode it addresses the node just returned.
         */
        private Cursor cursor;

        private TreeNodeIterator(final T root) {
            this.root = root;
            cursor = new Cursor();
        }

        private TreeNodeIterator(final T root, final T startsWith) {
            this.root = root;
            // If startsWith is not under root, getCursor returns an empty cursor and iteration
            // begins at root.
            cursor = startsWith.getCursor(root); // 找到节点在树中的位置，返回将根节点作为起点的Cursor
        }

        /**
         * Follows the cursor's indices from fromRoot, skipping element 0, which stands for
         * fromRoot itself. When an index has no child, that index and every one after it are
         * popped, so the cursor is cut back to the path of the deepest node found, and that node
         * is returned. E.g. cursor [0, 1, 5] where child 1 has two children: next() returns 5,
         * nextIndex() is 3, 3 minus 3 gives one pop, and the cursor becomes [0, 1].
         */
        private T resolveNode(final T fromRoot, final Cursor fromCursor) {
            T node = fromRoot;
            if (fromCursor.size() > 1) {
                final ListIterator<Integer> iterator = fromCursor.listIterator(1);
                while (iterator.hasNext()) {
                    final int index = iterator.next();
                    final T nodeAt = node.getChildAt(index);
                    if (nodeAt != null) {
                        node = nodeAt;
                    } else {
                        // 这里的处理比较奇怪，fromCursor中的剩余多余内容删掉
                        for (int i = fromCursor.size() - iterator.nextIndex(); i >= 0; --i) {
                            fromCursor.pop(); // fromCursor可能已经不是原来的了
                        }
                        break; // node 并不一定是 fromCursor 对应的节点，但却有一定的关联
                        // node 是最后一个有效节点(从0开始数）到根节点的路径下的节点
                    }
                }
            }
            return node;
        }

        @Override
        public boolean hasNext() {
            if (cursor.size() == 0) {
                return true; // 当前游标未开始，即将进入(next()方法)头节点的操作
            }

            T node = root; // 从root开始，沿游标路径往下找
            // At each level, an index below the last child index means a later sibling follows in
            // preorder, an index past the end means the path no longer exists, and an equal index
            // means descend. E.g. cursor [0, 1, 0] with root children [A, B] and B children [C,
            // D]: index 1 equals B's position as last child, so it descends to B; index 0 is below
            // 1, so the result is true.
            Iterator<Integer> iterator = cursor.listIterator(1);
            while (iterator.hasNext()) {
                int index = iterator.next();
                int lastIndex = node.getChildCount() - 1;
                if (index < lastIndex) { // 当前节点后面还有兄弟节点
                    return true;
                } else if (index > lastIndex) {
                    return false;
                }
                node = node.getChildAt(index);
            }
            // When every level sits on a last child, only a child of the current node can come
            // next.
            return node != null && node.getChildCount() > 0;
        }

        @Override
        public boolean hasPrevious() {
            // Once previousNode steps back past the root, the cursor empties and this becomes
            // false.
            return cursor.size() > 0;
        }

        /**
         * 先序遍历，逐一输出：先根，然后子树（再子子树），最后右树
         */
        public T nextNode() {
            if (cursor.size() == 0) { // 游标为空，表示还未开始遍历
                // Begin with the root node
                cursor.add(0);
                return root;
            }
            T currentNode = resolveNode(root, cursor); // 找到Cursor游标对应的树节点
            T nextChild = currentNode.getChildAt(0); // 有子节点就进入子节点
            if (nextChild != null) {
                cursor.add(0); // 先加入0，后面变更
                return nextChild;
            }
            // Expected no more (leaf) nodes, walk up the tree and go to the next
            // 遍历树时，要同时维护游标指向的路径
            if (cursor.size() > 0) { // 有多余的游标可以见更上一层
                final Cursor clone = new Cursor(cursor); // 复制当前游标，用于后续如果不能成功向上的回溯
                // resolveNode会将无效路径的索引删除，也就是说保证了fromCursor中的索引都能对应
                // fromRoot开始能找到的最后节点的路径上的所有节点。
                T parentNode = currentNode.getParent();
                // Climbs while the cursor still has a level below the root, trying the sibling
                // after the popped index. E.g. tree R[A, B[C, D]] at A, cursor [0, 0]: pop 0, R's
                // child 1 is B, the cursor becomes [0, 1] and B is returned. At D, cursor [0, 1,
                // 1]: B has no child 2 and R has no child 2, so the loop ends with [0].
                while (parentNode != null && cursor.size() > 1) {
                    // 保证游标下标对应的节点是有效的子节点内（有效就是存在于root根节点path路径下的节点）
                    int parentIndex = cursor.pop();
                    int childIndex = parentIndex + 1;
                    nextChild = parentNode.getChildAt(childIndex); // 当前节点的下一个兄弟节点
                    if (nextChild != null) {
                        cursor.add(childIndex); // 加到cursor指示下一个子节点 // Add this index back in
                        return nextChild;
                    }
                    // 先序遍历的根->整-左->整-右（整-www代表整颗树，也就是说全部遍历完成了其左树了）
                    // 要遍历整-右这颗树，自然要先向上回溯，再向右遍历
                    // Look back up towards the root node
                    /*
                    * cursor = [0,1,0]
                    * loop1:   cursor = [0,1]   parentNode=55:cursor=[0,1]  ---> childIndex == 2时，返回 null
                    * loop2:   cursor = [0]     parentNode=9:cursor=[0]  ---> childIndex == 2时，返回 null
                    * loop3: parentNode==null，退出循环
                    *
                    * */
                    parentNode = parentNode.getParent(); // 回溯到父节点 // can be null, e.g. cursor.size() == 1
                }
                // 到这里，while()循环结束，说明没找到，就继续查找（回溯）时，游标只剩下初始的size=1，拿到根节点作为父节点，退出循环
                // Restore cursor to its previous state
                cursor = clone;
            }
            // Null means preorder is exhausted; because the cursor was restored, later calls
            // return null again.
            return null;
        }

        /**
         * Returns the node the cursor addresses and then moves the cursor to its preorder
         * predecessor, the reverse of nextNode, which moves first and then returns. From a first
         * child (index 0) the pop alone leaves the cursor on the parent; from a later child it
         * moves to the left sibling and then down through last children to the deepest one.
         * Popping the root's 0 empties the cursor, so the next call returns null.
         */
        public T previousNode() {
            if (cursor.size() == 0) { // 游标为空，没有上一个节点
                return null;
            }

            T currentNode = resolveNode(root, cursor); // 找到当前游标下的树节点 // Walk back down the tree and go to the previous
            if (cursor.isEmpty()) { // 游标清空，设置为null
                cursor = null;
                return currentNode;
            }

            // Get the previous sibling subtree
            int index = cursor.pop(); // 弹出最后一层的索引
            if (index > 0) { // 之所以index > 0时才处理，是因为这个类是从左往右遍历，如果是0表明已经遍历过了左边的全部兄弟节点了，他们的子树也已遍历。这种情况继续走下去，就会进入当前节点的子树
                // There are still nodes to the left, go one further down
                cursor.add(index - 1); // 更新树节点游标（子节点对应的索引）
                // The real parent matches the cursor's parent level, since index above 0 means the
                // cursor, just resolved from root, addressed a node below root.
                T parent = currentNode.getParent();
                T childNode = parent.getChildAt(index - 1); // 当前节点的左兄弟节点

                // Now walk down until there are no more (rightmost) nodes
                int childCount = childNode.getChildCount();
                while (childCount > 0) {
                    cursor.add(childCount - 1); // 左兄弟节点下的右子树中最后面的节点
                    childNode = childNode.getChildAt(childCount - 1); // 左兄弟的子树，如果还有子树，就更新到子树最下面并最后的节点
                    childCount = childNode.getChildCount();
                }
            }

            return currentNode;
        }

        @Override
        public TreeIterator<T> copy() {
            TreeNodeIterator<T> t = null;
            try {
                // The shallow copy shares root, and the cursor is replaced below so the copy moves
                // on its own; if clone throws, the stack trace is printed and null is returned.
                t = (TreeNodeIterator<T>)super.clone();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (t != null && cursor != null) {
                t.cursor = new Cursor(cursor);
            }
            return t;
        }

        /**
         * 找到最右边最深的子节点，即先序遍历时最后遍历到的节点
         */
        @Override
        public T lastNode() {
            // Descends through last children to the final node in preorder, then puts the cursor
            // on it so previousNode can walk back from the end; in R[A, B[C, D]] it returns D with
            // cursor [0, 1, 1].
            T node = root;
            int childCount = node.getChildCount();
            while (childCount > 0) {
                node = node.getChildAt(childCount - 1);
                childCount = node.getChildCount();
            }
            cursor = node.getCursor(root);
            return node;
        }

        @Override
        public T currentNode() {
            // Like every step, this may shorten the cursor when its path no longer exists.
            return resolveNode(root, cursor);
        }

        @Override
        public void forEachRemaining(Consumer action) {
        }

        @Override
        public boolean isRoot(TreeNode node) {
            // Compares identity, so an equal but distinct node is not the root.
            return node == root ? true : false;
        }

        @Override
        public String toString() {
            StringBuilder bob = new StringBuilder();
            bob.append("{").append("Cursor=").append(cursor).append("}");
            return bob.toString();
        }

        @Deprecated
        @Override
        public int nextIndex() {
            return -1;
        }

        @Override
        public int previousIndex() {
            return -1;
        }

        @Override
        public void remove() {
        }

        @Deprecated
        public void insertNode(T node) {
        }

        public void replaceNode(T node) {
        }

        @Deprecated
        @Override
        public void add(Object node) {
            insertNode((T)node);
        }

        @Override
        public void set(Object node) {
            replaceNode((T)node);
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public Object next() {
            return nextNode();
        }

        @Override
        public Object previous() {
            return previousNode();
        }
    }
}
