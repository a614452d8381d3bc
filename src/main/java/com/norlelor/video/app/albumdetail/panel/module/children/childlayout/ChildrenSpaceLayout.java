/*
 * A horizontal grid for the children space row. It keeps focus centred, shakes and holds focus at
 * either end of the row, and tells its ChildrenSpaceAdapter when focus moves so the item being
 * left can be recolored. setAdapter needs a ChildrenSpaceAdapter and builds the single ListLayout
 * that the adapter later resizes in setItems. dispatchKeyEvent lifts the quick-leave ban while an
 * up or down key is pressed, and focusSearch notifies the adapter only while that ban is off.
 */
package com.norlelor.video.app.albumdetail.panel.module.children.childlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.HorizontalGridView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.share.utils.AnimationUtil;

import java.util.Collections;

/**
 * 早教空间布局
 */
public class ChildrenSpaceLayout extends HorizontalGridView {

    //log
    private final String tag;
    //List布局
    private ListLayout listLayout;
    //获取焦点的view
    private View focusChildren;
    //是否禁止 快速 离开
    private boolean quickLeaveForbidden;

    /**
     * Returns null when the adapter held by the superclass is not a ChildrenSpaceAdapter.
     */
    @Override
    public BlocksView.Adapter getAdapter() {
        AppMethodBeat.i(1135);
        ChildrenSpaceAdapter childrenSpaceAdapter = getChildrenAdapter();
        AppMethodBeat.o(1135);
        return childrenSpaceAdapter;
    }

    public ChildrenSpaceLayout(Context context) {
        super(context);
        AppMethodBeat.i(980);
        tag = LogUtils2.buildTag("ChildrenSpaceLayout", this);
        initLayout();
        AppMethodBeat.o(980);
    }

    public ChildrenSpaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(991);
        tag = LogUtils2.buildTag("ChildrenSpaceLayout", this);
        initLayout();
        AppMethodBeat.o(991);
    }

    public ChildrenSpaceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(999);
        tag = LogUtils2.buildTag("ChildrenSpaceLayout", this);
        initLayout();
        AppMethodBeat.o(999);
    }


    public View getFocusChildren() {
        return focusChildren;
    }

    public void setFocusChildren(View childrenView) {
        focusChildren = childrenView;
    }

    @Override
    public void setFocusPosition(int position, boolean animation) {
        AppMethodBeat.i(1046);
        LogUtils2.log(tag, "setFocusPosition ,", Integer.valueOf(position), " scroll ", Boolean.valueOf(animation));
        super.setFocusPosition(position, animation);
        AppMethodBeat.o(1046);
    }


    /**
     * Shared by all three constructors. Quick focus leave starts out forbidden, and
     * dispatchKeyEvent toggles it after that.
     */
    private void initLayout() {
        AppMethodBeat.i(1058);
        setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        setFocusMode(1);
        setFocusLeaveForbidden(64 | 16 | 2 | 1);
        setQuickFocusLeaveForbidden(true);
        AppMethodBeat.o(1058);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(1068);
        LogUtils2.log(tag, "dispatchKeyEvent ", Integer.valueOf(event.getKeyCode()), " event.getAction() ", Integer.valueOf(event.getAction()));
        // Only up and down keys can move focus out of this horizontal row, so only they toggle the
        // ban: key down with focus inside lifts it, and key up restores it. Left and right events
        // leave the state as it is.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && findFocus() != null) {
                setQuickFocusLeaveForbidden(false);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                setQuickFocusLeaveForbidden(true);
            }
        }
        boolean result = super.dispatchKeyEvent(event);
        AppMethodBeat.o(1068);
        return result;
    }


    @Override
    public void setQuickFocusLeaveForbidden(boolean leaveForbidden) {
        AppMethodBeat.i(1076);
        // Kept in this class as well so focusSearch can read the current state without asking the
        // superclass.
        this.quickLeaveForbidden = leaveForbidden;
        super.setQuickFocusLeaveForbidden(leaveForbidden);
        AppMethodBeat.o(1076);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        AppMethodBeat.i(1085);
        // On the first or last item the view shakes, and returning null keeps focus where it is.
        boolean isRightKeyOnEdge = direction == View.FOCUS_RIGHT && getViewPosition(focused) == getLastPosition();
        // The focused view's position is checked against the row's ends, so with 5 items a right
        // press on position 4 or a left press on position 0 triggers the shake.
        boolean isLeftKeyOnEdge = direction == View.FOCUS_LEFT && getViewPosition(focused) == 0;
        if (isRightKeyOnEdge || isLeftKeyOnEdge) {
            AnimationUtil.shakeAnimation(getContext(), focused, direction);
            AppMethodBeat.o(1085);
            return null;
        }

        View view = super.focusSearch(focused, direction);

        // While leaving is forbidden, the adapter is not told and focusChildren keeps its value.
        if (quickLeaveForbidden) {
            AppMethodBeat.o(1085);
            return view;
        }
        // The adapter is told about any non-null target, inside or outside the row, and the flag
        // says whether focus is leaving. For example, if focus moves from an item to a view above
        // the row, the flag is true, the item's holder gets that flag as its color choice, and
        // focusChildren is cleared.
        boolean isLeaveChildren = isFocusLeavingChildren(focused, view);
        if (view != null) {
            notifyAdapterFocus(focused, isLeaveChildren);
        }
        if (isLeaveChildren) {
            setFocusChildren(null);
        }

        AppMethodBeat.o(1085);
        return view;
    }

    private void notifyAdapterFocus(View view, boolean isScrollChildren) {
        AppMethodBeat.i(1093);
        ChildrenSpaceAdapter childrenSpaceAdapter = getChildrenAdapter();
        if (childrenSpaceAdapter == null) {
            AppMethodBeat.o(1093);
            return;
        }
        childrenSpaceAdapter.setItemFocused(view, isScrollChildren);
        AppMethodBeat.o(1093);
    }


    //view 可以为空
    private boolean isFocusLeavingChildren(View view, View nextFocusView) {
        // Only direct children count as inside. A focused view nested deeper in an item has a
        // different parent and is treated as outside the row. Null or identical views never count
        // as leaving.
        AppMethodBeat.i(1101);
        if (view == null || nextFocusView == null || view == nextFocusView) {
            AppMethodBeat.o(1101);
            return false;
        }
        ViewParent viewParent = view.getParent();
        ViewParent nextViewParent = nextFocusView.getParent();
        //当前view在本布局内 而将要获取焦点的view不在本布局内
        boolean isLeavingChildren = viewParent == this && nextViewParent != this;

        boolean result = isLeavingChildren;
        AppMethodBeat.o(1101);
        return result;
    }

    public void setAdapter(ChildrenSpaceAdapter adapter) {
        // Every call creates a new ListLayout and installs it as the only layout before the
        // adapter is attached. Its item count is read from the adapter at this moment, and
        // setItems keeps it up to date afterwards. A null adapter is ignored and the old layout is
        // kept.
        AppMethodBeat.i(1108);
        if (adapter == null) {
            LogUtils2.logWarning(tag, "method = setAdapter adapter is null");
            AppMethodBeat.o(1108);
            return;
        }
        LogUtils2.log(tag, "method ", " setAdapter", "count = ", Integer.valueOf(adapter.getCount()));
        listLayout = new ListLayout();
        //设置item个数
        listLayout.setItemCount(adapter.getCount());
        listLayout.setPadding(0, 0, 0, 0);
        getLayoutManager().setLayouts(Collections.singletonList(listLayout));
        super.setAdapter(adapter);
        AppMethodBeat.o(1108);
    }

    public ListLayout getListLayout() {
        return listLayout;
    }

    /**
     * Reads the superclass adapter directly, because getAdapter in this class calls back into this
     * method.
     */
    public ChildrenSpaceAdapter getChildrenAdapter() {
        AppMethodBeat.i(1125);
        BlocksView.Adapter adapter = super.getAdapter();
        if (adapter instanceof ChildrenSpaceAdapter) {
            ChildrenSpaceAdapter childrenSpaceAdapter = (ChildrenSpaceAdapter) adapter;
            AppMethodBeat.o(1125);
            return childrenSpaceAdapter;
        }
        AppMethodBeat.o(1125);
        return null;
    }
}
