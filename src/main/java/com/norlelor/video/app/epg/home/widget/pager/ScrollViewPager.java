package com.norlelor.video.app.epg.home.widget.pager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;

/**
 * The home screen's pager of tab pages (HomePagerAdapter). Its pages are turned by the tab bar it
 * is bound to (bindHomeTabLayout): the left and right keys move between the cards of a page and
 * the tabs, not between pages.
 */
public class ScrollViewPager extends ViewPager {
    private HomeTabLayout homeTabLayout;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the pages; the adapter then follows the pager's page changes (ViewPagerActionPolicy).
     */
    public void setAdapter(HomePagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.bindPageChangeListener(this);
        }
    }

    @Override
    public HomePagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof HomePagerAdapter ? (HomePagerAdapter) adapter : null;
    }

    public HomePagerAdapter getPagerAdapter() {
        return getAdapter();
    }

    public HomePagerAdapter getHomePagerAdapter() {
        return getAdapter();
    }

    /**
     * A tab taking the focus turns this pager to its page.
     */
    public void bindHomeTabLayout(HomeTabLayout tabLayout) {
        this.homeTabLayout = tabLayout;
        HomePagerAdapter adapter = getAdapter();
        if (tabLayout != null && adapter != null) {
            tabLayout.setOnTurnPageListener(adapter.getTabScrollListener());
        }
    }

    public HomeTabLayout getHomeTabLayout() {
        return homeTabLayout;
    }

    /**
     * Up that no view of the page takes goes to the page's next focus up (the tab bar,
     * HomePageBuilder.bindFocusUpIds), which takes it at the selected tab.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP) {
            return false;
        }
        View focused = findFocus();
        View page = focused;
        while (page != null && page != this && page.getNextFocusUpId() == NO_ID) {
            page = (View) page.getParent();
        }
        if (page == null || page == this || FocusFinder.getInstance().findNextFocus(this, focused, FOCUS_UP) != null) {
            return false;
        }
        View up = getRootView().findViewById(page.getNextFocusUpId());
        ArrayList<View> views = new ArrayList<>();
        if (up != null) {
            up.addFocusables(views, FOCUS_UP);
        }
        return !views.isEmpty() && views.get(0).requestFocus(FOCUS_UP);
    }

    /**
     * The focus comes down into the page (from the tab bar) at the page's first card (top, then
     * left), not at the card that happens to lie below the tab.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        int start = views.size();
        super.addFocusables(views, direction, focusableMode);
        if (hasFocus() || direction != FOCUS_DOWN || views.size() <= start + 1) {
            return;
        }
        View first = null;
        Rect rect = new Rect();
        Rect firstRect = new Rect();
        for (View view : views.subList(start, views.size())) {
            view.getDrawingRect(rect);
            offsetDescendantRectToMyCoords(view, rect);
            if (first == null || rect.top < firstRect.top || (rect.top == firstRect.top && rect.left < firstRect.left)) {
                first = view;
                firstRect.set(rect);
            }
        }
        views.subList(start, views.size()).clear();
        views.add(first);
    }
}
