/*
 * Draws the home tab bar as a horizontal row of TextTabView children, one per adapter entry, and
 * keeps their colours in step with the adapter's current index. Focus drives the flow: a tab
 * gaining focus sets that index, recolours the row, updates the TabFocusHelper and then asks the
 * OnTurnPageListener to turn the pager; focus leaving the whole bar hides the tip and tells the
 * focus-lost listeners. The adapter calls back into rebuildTabs, updateTabs and updateSelected
 * only after setAdapter has attached this bar. Keys go first to the key listener, then to normal
 * dispatch, then to moveAlongTabs.
 */
package com.norlelor.video.app.epg.home.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home screen's tab bar: one title (TextTabView) per entry of its HomeTabAdapter, in a row.
 * A tab that takes the focus becomes the selected one and turns the pager to its page
 * (OnTurnPageListener); the focus, click, focus-lost and first-layout listeners are told.
 */
public class HomeTabLayout extends LinearLayout {
    private static final String TAG = "HomeTabLayout";
    private static final int COLOR_NORMAL = 0xFFB4B4B4;
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_FOCUSED = 0xFF1E1E1E;
    /** The bar's own dark strip, so its light titles stay readable over any home background. */
    private static final int COLOR_BAR = 0xE0141A22;

    private HomeTabAdapter adapter;
    private OnTurnPageListener turnPageListener;
    private OnHomeTabKeyEventListener keyEventListener;
    /**
     * Copy-on-write lists let a listener add or remove itself while the list is being walked
     * without a ConcurrentModificationException.
     */
    private final List<HomeTabFocusListener> focusListeners = new CopyOnWriteArrayList<>();
    private final List<HomeTabClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<OnHomeTabClickListener> tabClickListeners = new CopyOnWriteArrayList<>();
    private final List<HomeTabFocusLostListener> focusLostListeners = new CopyOnWriteArrayList<>();
    private final List<TabFirstLayoutListener> firstLayoutListeners = new CopyOnWriteArrayList<>();
    /**
     * Cleared on every rebuild, so the first-layout listeners are told again after each rebuild
     * that leaves at least one tab.
     */
    private boolean firstLayoutDone;

    /**
     * Sees the tab bar's keys before the tabs do; true consumes the key.
     */
    public interface OnHomeTabKeyEventListener {
        boolean onKeyEvent(KeyEvent event);
    }

    public HomeTabLayout(Context context) {
        this(context, null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar itself takes focus only when none of its tabs can.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setClipChildren(false);
        setBackgroundColor(COLOR_BAR);
    }

    public void setAdapter(HomeTabAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Attach comes first so that later notify calls from the adapter reach this bar; with
            // a null adapter the rebuild just empties the row.
            adapter.attach(this);
        }
        rebuildTabs();
    }

    public HomeTabAdapter getAdapter() {
        return adapter;
    }

    public HomeTabAdapter getTabAdapter() {
        return adapter;
    }

    public void setOnTurnPageListener(OnTurnPageListener listener) {
        this.turnPageListener = listener;
    }

    public void setOnHomeTabKeyEventListener(OnHomeTabKeyEventListener listener) {
        this.keyEventListener = listener;
    }

    public void addHomeTabFocusChangeListener(HomeTabFocusListener listener) {
        focusListeners.add(listener);
    }

    public void addHomeTabClickListener(HomeTabClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeHomeTabClickListener(HomeTabClickListener listener) {
        clickListeners.remove(listener);
    }

    public void addHomeTabClickListener(OnHomeTabClickListener listener) {
        tabClickListeners.add(listener);
    }

    public void removeHomeTabClickListener(OnHomeTabClickListener listener) {
        tabClickListeners.remove(listener);
    }

    public void addHomeTabFocusLostListener(HomeTabFocusLostListener listener) {
        focusLostListeners.add(listener);
    }

    public void addHomeTabFirstLayoutListener(TabFirstLayoutListener listener) {
        firstLayoutListeners.add(listener);
    }

    public void removeHomeTabFirstLayoutListener(TabFirstLayoutListener listener) {
        firstLayoutListeners.remove(listener);
    }

    /**
     * Draws one tab per entry of the adapter, replacing the tabs drawn before.
     */
    void rebuildTabs() {
        // Old tabs go first, so a rebuild never leaves tabs of the previous entries behind.
        removeAllViews();
        firstLayoutDone = false;
        if (adapter == null) {
            return;
        }
        LogUtils.i(TAG, "rebuildTabs, count = ", adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(createTab(i));
        }
        updateSelected();
    }

    private TextTabView createTab(final int index) {
        final TextTabView tab = new TextTabView(getContext());
        // Out of range gives null, drawn as a blank title.
        TabItem item = adapter.getTabItem(index);
        tab.setText(item != null ? item.getText() : "");
        tab.setFocusable(true);
        // A new id on every rebuild, so an id kept from before a rebuild no longer matches any
        // tab.
        tab.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // No gap before the first tab; every later tab starts tabSpacingSmall after the previous
        // one.
        params.leftMargin = index == 0 ? 0 : TabLayoutDimens.tabSpacingSmall;
        tab.setLayoutParams(params);
        tab.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The index is fixed when the tab is made; it matches the tab's position because
                // tabs are only added, all at once, by rebuildTabs.
                onTabFocusChange(index, tab, hasFocus);
            }
        });
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index, tab);
            }
        });
        return tab;
    }

    private void onTabFocusChange(int index, TextTabView tab, boolean hasFocus) {
        if (adapter == null) {
            return;
        }
        TabItem item = adapter.getTabItem(index);
        LogUtils.d(TAG, "onTabFocusChange, index = ", index, ", hasFocus = ", hasFocus);
        // The adapter's index is set before recolouring, so updateSelected marks the new tab; the
        // page is turned last, with the same index as both arguments.
        if (hasFocus) {
            adapter.setCurrentIndex(index);
            updateSelected();
            TabFocusHelper focusHelper = TabFocusHelper.get(getContext());
            if (focusHelper != null && item != null && item.tabModel != null) {
                focusHelper.updateTabFocus(item, tab, true);
            }
            if (turnPageListener != null) {
                turnPageListener.onTurnPage(index, index, item);
            }
        } else {
            updateSelected();
            // Asks the bar as a whole, so the tip is hidden and the focus-lost listeners told only
            // when focus is no longer inside the bar.
            if (!hasFocus()) {
                TabFocusHelper focusHelper = TabFocusHelper.get(getContext());
                if (focusHelper != null) {
                    focusHelper.hide();
                }
                for (HomeTabFocusLostListener listener : focusLostListeners) {
                    listener.onTabTipHide();
                }
            }
        }
        // Focus listeners are skipped for a position with no entry.
        if (item != null) {
            for (HomeTabFocusListener listener : focusListeners) {
                listener.onHomeTabFocusChange(index, item, hasFocus);
            }
        }
    }

    private void onTabClick(int index, TextTabView tab) {
        // Without an adapter or an entry at that position nothing is told; otherwise the
        // HomeTabClickListener list is told first, then each OnHomeTabClickListener through
        // onTabItemViewAttached.
        TabItem item = adapter != null ? adapter.getTabItem(index) : null;
        if (item == null) {
            return;
        }
        for (HomeTabClickListener listener : clickListeners) {
            listener.onTabItemClick(this, tab, item, index);
        }
        for (OnHomeTabClickListener listener : tabClickListeners) {
            listener.onTabItemViewAttached(this, tab, item, index);
        }
    }

    /**
     * Redraws the titles of the tabs from start to end.
     */
    void updateTabs(int start, int end) {
        if (adapter == null) {
            return;
        }
        // The range is clipped to the tabs that exist: start -1, end 10 with 4 tabs redraws 0 to
        // 3; an end of -1 from an empty adapter redraws none.
        for (int i = Math.max(0, start); i <= end && i < getChildCount(); i++) {
            View child = getChildAt(i);
            TabItem item = adapter.getTabItem(i);
            if (child instanceof TextTabView && item != null) {
                ((TextTabView) child).setText(item.getText());
            }
        }
        // Titles first, then colours, since setText leaves colours as they were.
        updateSelected();
    }

    /**
     * Colours the titles: the focused tab dark on its focus bar, the selected one white, the
     * others grey.
     */
    void updateSelected() {
        int current = getCurSelectedIndex();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == current);
            if (child instanceof TextTabView) {
                // With tab 2 current and tab 1 focused, tab 1 is dark text on a white fill, tab 2
                // white on the bar, all others grey; the current tab is also marked selected even
                // when another one has focus.
                int color = child.isFocused() ? COLOR_FOCUSED : (i == current ? COLOR_SELECTED : COLOR_NORMAL);
                ((TextTabView) child).setTextColor(color);
                child.setBackgroundColor(child.isFocused() ? COLOR_SELECTED : Color.TRANSPARENT);
            }
        }
    }

    public int getCurSelectedIndex() {
        // Without an adapter this is -1, for which getViewByPosition gives null, so
        // requestSelectFocus returns false.
        return adapter != null ? adapter.getCurrentIndex() : -1;
    }

    public int getDefaultIndex() {
        return adapter != null ? adapter.getDefaultIndex() : 0;
    }

    public View getViewByPosition(int position) {
        return position >= 0 && position < getChildCount() ? getChildAt(position) : null;
    }

    /**
     * The horizontal centre of a tab, in the tab bar's coordinates.
     */
    public int getCenterXOfView(View view) {
        // Subtracts the bar's scroll: left 100, width 80, scrollX 0 gives 140.
        return view.getLeft() + view.getWidth() / 2 - getScrollX();
    }

    /**
     * Gives the focus to the tab at that position (which selects it and turns the pager).
     */
    public boolean requestTargetTabFocus(int position) {
        View tab = getViewByPosition(position);
        LogUtils.d(TAG, "requestTargetTabFocus, position = ", position, ", tab = ", tab);
        if (tab == null) {
            return false;
        }
        // The bar is made visible before the request, since a view that is not visible cannot take
        // focus.
        setVisibility(VISIBLE);
        return tab.requestFocus();
    }

    public boolean requestSelectFocus() {
        return requestTargetTabFocus(getCurSelectedIndex());
    }

    public boolean requestDefaultFocus() {
        return requestTargetTabFocus(getDefaultIndex());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key listener can consume any key before the tabs see it.
        if (keyEventListener != null && keyEventListener.onKeyEvent(event)) {
            return true;
        }
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        // Only a key-down that nothing else consumed falls through to moving along the row;
        // key-ups and other keys return false here.
        return event.getAction() == KeyEvent.ACTION_DOWN && moveAlongTabs(event.getKeyCode());
    }

    /**
     * Left and right move the focus along the tabs, not up into the top bar that reaches down to them.
     */
    private boolean moveAlongTabs(int keyCode) {
        // Only left and right give a direction; any other key yields 0 and false. The search is
        // rooted at this bar, so it finds only tabs: right on the last tab finds nothing and
        // returns false, and the key goes on to the parents.
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? FOCUS_RIGHT : 0;
        View focused = findFocus();
        View next = direction == 0 || focused == null ? null : FocusFinder.getInstance().findNextFocus(this, focused, direction);
        return next != null && next.requestFocus(direction);
    }

    /**
     * The focus comes into the tab bar (the pages' next focus up) at the selected tab.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View selected = getViewByPosition(getCurSelectedIndex());
        // Focus arriving from outside is offered only the selected tab, so it lands there; once
        // inside, all tabs are offered. Without an adapter or with the index out of range, all
        // tabs are offered.
        if (!hasFocus() && selected != null) {
            selected.addFocusables(views, direction, focusableMode);
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super so listeners see the tabs already placed; it fires once per rebuild, at
        // the first layout that has tabs.
        if (!firstLayoutDone && getChildCount() > 0) {
            firstLayoutDone = true;
            for (TabFirstLayoutListener listener : firstLayoutListeners) {
                listener.onFirstLayout();
            }
        }
    }
}
