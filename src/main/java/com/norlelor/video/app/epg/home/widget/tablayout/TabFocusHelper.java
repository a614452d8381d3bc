/*
 * Drives a SpringView focus indicator that follows the focused tab in a tab bar. updateTabFocus
 * finds the focused TextView's center, gives the indicator its height, colors and drawable, then
 * either places it directly or animates it there. create stores one helper per Context in a static
 * weak map for get to find, and clear removes it and unregisters its key listener. A key listener
 * writes the last pressed key into the static lastKeyCode, which updatePosition reads to choose
 * between jumping and moving.
 */
package com.norlelor.video.app.epg.home.widget.tablayout;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.keyevent.KeyEventListener;
import com.norlelor.video.lib.share.common.keyevent.KeyEventManager;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.SkinTransformUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class TabFocusHelper {
    private static final String TAG = "TabFocusHelper";
    /**
     * While true, the next text-tab focus uses the four-argument updatePosition, which also passes
     * a height, instead of the moving overload; VIP tabs, moveToView and hide set it back to true.
     */
    private boolean firstFocus;
    /**
     * Gates setVisible(true): after a VIP tab or moveToView it is false, so the indicator stays
     * hidden until a text tab is focused again.
     */
    private boolean isText;
    private final KeyEventListener keyListener;
    private SpringView springView;
    /**
     * Static, so every helper shares it; any registered listener overwrites it on each
     * ACTION_DOWN, and clear resets it to 0.
     */
    public static int lastKeyCode = 0;
    /**
     * Weak keys and weak values let a Context and its helper be collected even without clear; a
     * second create for the same Context replaces the earlier entry.
     */
    private static final WeakHashMap<Context, WeakReference<TabFocusHelper>> helpersByContext = new WeakHashMap<>();

    private TabFocusHelper(SpringView springView){
        this.firstFocus = true;
        this.isText = true;
        // Remembers the last pressed key so the indicator can jump instead of animating after BACK
        this.keyListener = event -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                lastKeyCode = event.getKeyCode();
                LogUtils.d(TAG, "SpringView onKeyEvent ACTION_DOWN mKeyCode: ", lastKeyCode);
            }
            // Returning false reports the event as not handled; the listener only records the key.
            return false;
        };
        this.springView = springView;
        KeyEventManager.getInstance().register(this.keyListener);
    }

    /**
     * Undoes create: after this, springView is null, so the delegating setters become no-ops, and
     * the shared lastKeyCode resets for all helpers.
     */
    public void clear(Context origContext) {
        LogUtils.d(TAG, "clear");
        helpersByContext.remove(origContext);
        KeyEventManager.getInstance().unregister(keyListener);
        springView = null;
        isText = true;
        lastKeyCode = 0;
    }

    public SpringView getSpringView() {
        return springView;
    }

    public void setSpringView(SpringView springView) {
        this.springView = springView;
    }

    public void setIsText(Boolean isText) {
        this.isText = isText;
    }

    public void updatePosition(float toX, float toY, int height, TextView targetView) {
        if (springView != null) {
            springView.setPosition(toX, toY, height, targetView);
        }
    }

    /**
     * When the last key was BACK, the indicator is placed at once with setPosition; after any
     * other key it animates there with moveTo.
     */
    public void updatePosition(float toX, int toY, TextView targetView) {
        if (springView != null) {
            if (lastKeyCode == KeyEvent.KEYCODE_BACK){
                springView.setPosition(toX, toY, targetView);
            } else {
                springView.moveTo(toX, toY, targetView);
            }
        }
    }

    public void setDrawable(Drawable d) {
        if (springView != null) {
            springView.setDrawable(d);
        }
    }

    public void setColor(int varyStartColor, int varyEndColor) {
        if (springView != null) {
            springView.setColor(varyStartColor, varyEndColor);
        }
    }

    public void setHeight(int meanHeight) {
        if (springView != null) {
            springView.setHeight(meanHeight);
        }
    }

    /**
     * Hiding always applies, but showing is ignored while isText is false.
     */
    public void setVisible(boolean visible) {
        LogUtils.d(TAG, "SpringView setVisible value: ", visible, ", mIsText: ", isText);
        if (springView != null) {
            if (visible) {
                if (isText) {
                    springView.setVisible(true);
                }
            } else {
                springView.setVisible(false);
            }
        }
    }

    public boolean isChangeText() {
        return springView != null && springView.isChangeText();
    }

    /**
     * A VIP tab gets a hidden indicator and its text set straight to focusEndColor. Any other tab
     * gets the indicator sized to the view, colored, skinned and moved to its center.
     */
    public void updateTabFocus(TabItem item, TextView view, boolean isShowSpringView) {
        if (item.tabModel.isVipTab()) {
            firstFocus = true;
            Pair<Integer, Integer> centerPoint = getCenterPosition(view);
            updatePosition(centerPoint.first, centerPoint.second, view.getWidth() / 2, view);
            setIsText(false);
            setVisible(false);
            view.setTextColor(item.focusEndColor);
        } else {
            setHeight(view.getHeight());

            // When the SpringView handles the text color itself, it receives the start and end
            // colors; otherwise the text is colored directly.
            if (isChangeText()) {
                setColor(item.focusStartColor, item.focusEndColor);
            } else {
                view.setTextColor(item.focusEndColor);
            }
            setIsText(true);

            if (isShowSpringView) {
                setVisible(true);
            }

            // The tab's own background is removed; the focused look comes from the drawable handed
            // to the SpringView below.
            view.setBackground(null);

            Map<String, Integer> attrMap = SkinTransformUtils.getInstance().getTabAttrMap(item.tabModel.getId(), SkinTransformUtils.TabType.COMMON);
            StateListDrawable drawableFocus = SkinTransformUtils.getInstance().createTabDrawable(SkinTransformUtils.TabType.COMMON, attrMap);
            // Child 1 of the state list is the one shown and passed to the indicator as the focus
            // drawable.
            drawableFocus.selectDrawable(1);
            setDrawable(drawableFocus);

            Pair<Integer, Integer> centerPoint = getCenterPosition(view);
            // Example: a 200 px wide tab whose drawing rect spans 100 to 300 gives a center x of
            // 200 and passes 100 as the last numeric argument.
            if (firstFocus) {
                firstFocus = false;
                updatePosition(centerPoint.first, centerPoint.second, view.getWidth() / 2, view);
            } else {
                updatePosition(centerPoint.first, view.getWidth() / 2, view);
            }
        }
    }

    public void moveToView(View view) {
        firstFocus = true;
        Pair<Integer, Integer> centerPoint = getCenterPosition(view);
        // Height 0 and a null target are passed because this target is a plain View, not a tab
        // TextView.
        updatePosition(centerPoint.first, centerPoint.second, 0, null);
        setIsText(false);
        setVisible(false);
    }

    public void hide() {
        firstFocus = true;
        setVisible(false);
    }
    /**
     * Returns null, and registers nothing, when the view is not a SpringView.
     */
    public static TabFocusHelper create(View view) {
        TabFocusHelper focusHelper = null;
        if (view instanceof SpringView) {
            Context context = view.getContext();
            focusHelper = new TabFocusHelper((SpringView) view);
            helpersByContext.put(context, new WeakReference<>(focusHelper));
            LogUtils.d(TAG, "TabFocusHelper create, context: ", context);
        }
        return focusHelper;
    }

    public static TabFocusHelper get(Context context) {
        final WeakReference<TabFocusHelper> focusHelperRef = helpersByContext.get(context);
        LogUtils.d(TAG, "TabFocusHelper get, context: ", context, ", focusHelperRef: ", focusHelperRef);
        return focusHelperRef != null ? focusHelperRef.get() : null;
    }

    /**
     * Needs a non-null springView whose parent is a ViewGroup. It maps the view's drawing rect
     * into that parent's coordinates and returns the truncated midpoint. Example: left 40, right
     * 241, top 10, bottom 77 gives (140, 43).
     */
    public Pair<Integer, Integer> getCenterPosition(View view) {
        ViewGroup parentLayout = (ViewGroup) springView.getParent();

        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // A view with no parent keeps its own local rect, so the returned center is relative to
        // the view itself.
        if (view.getParent() != null) {
            parentLayout.offsetDescendantRectToMyCoords(view, rect);
        } else {
            LogUtils.w("SpringView", "moveToFocused targetView.parent is null");
        }

        return Pair.create((int) (0.5 * (rect.left + rect.right)), (int) (0.5 * (rect.top + rect.bottom)));
    }
}
