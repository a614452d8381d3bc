/*
 * Wraps an expandable node as a view that can be read but not changed. Each overridden method that
 * would change the parent, the status or the children throws UnsupportedOperationException. The
 * addNode and setParent overloads route to those throwing methods, so they throw too. children()
 * hands back a new ArrayList rather than the wrapped list, and an empty one when the wrapped node
 * returns null.
 */
package com.norlelor.video.app.player.base.data.tree.expand;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.tree.NodeExpandStatus;
import com.norlelor.video.app.player.base.data.tree.core.TreeNode;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;

import java.util.ArrayList;
import java.util.List;

final class ReadOnlyNode extends DelegatingTreeNode {

    public ReadOnlyNode(ExpandableNode origin) {
        super(origin);
    }

    @Override
    public void setParentNode(ExpandableNode node) {
        AppMethodBeat.i(77688);
        // The exception is built before the trace exit call, so the exit is recorded even though
        // the method ends by throwing; the other mutators follow the same order.
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(77688);
        throw exception;
    }

    @Override
    public void setExpandStatus(NodeExpandStatus status) {
        AppMethodBeat.i(77691);
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(77691);
        throw exception;
    }

    @Override
    public ExpandableNode appendNode(ExpandableNode childNode) {
        AppMethodBeat.i(77694);
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(77694);
        throw exception;
    }

    @Override
    public ExpandableNode insertNode(int index, ExpandableNode childNode) {
        AppMethodBeat.i(77697);
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(77697);
        throw exception;
    }

    @Override
    public void addNodeAll(List<ExpandableNode> children) {
        AppMethodBeat.i(77700);
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(77700);
        throw exception;
    }

    @Override
    public void addNodeAll(int index, List<ExpandableNode> children) {
        AppMethodBeat.i(77703);
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(77703);
        throw exception;
    }

    @Override
    public List<ExpandableNode> children() {
        AppMethodBeat.i(77706);
        List<ExpandableNode> children = super.children();
        // 返回一份拷贝，防止恶意修改子节点
        if (children != null) {
            // A shallow copy: callers may change the returned list without touching the wrapped
            // node's list, though the nodes in it are the same objects.
            ArrayList arrayList = new ArrayList(children);
            AppMethodBeat.o(77706);
            return arrayList;
        } else {
            // A null list from the wrapped node becomes an empty list, so callers need no null
            // check.
            ArrayList arrayList = new ArrayList();
            AppMethodBeat.o(77706);
            return arrayList;
        }
    }

    @Override
    public void clear() {
        AppMethodBeat.i(77709);
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(77709);
        throw exception;
    }

    @Override
    public ExpandableNode addNode(int index, ExpandableNode node) {
        AppMethodBeat.i(77714);
        // Goes to this class's insertNode rather than the wrapped node, so this overload throws as
        // well.
        ExpandableNode result = insertNode(index, node);
        AppMethodBeat.o(77714);
        return result;
    }

    @Override
    public void setParent(ExpandableNode node) {
        AppMethodBeat.i(77712);
        setParentNode(node);
        AppMethodBeat.o(77712);
    }

    @Override
    public ExpandableNode addNode(ExpandableNode node) {
        AppMethodBeat.i(77717);
        ExpandableNode result = appendNode(node);
        AppMethodBeat.o(77717);
        return result;
    }
}
