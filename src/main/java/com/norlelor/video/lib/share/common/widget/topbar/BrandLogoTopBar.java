/*
 * A fluent builder: the setter calls store settings and item classes, and show builds a horizontal
 * LinearLayout once, fills it with the left items, a stretching spacer and the right items, and
 * adds it to the root view. Items are made by reflection through a (Context, ViewGroup)
 * constructor; one that fails is logged and skipped. After show the bar reports when the focus
 * enters or leaves the row, offers keys to an optional interceptor, registers its items with the
 * owner's lifecycle and starts them. The brand calls go to the first TopBarBrandLogoItem built and
 * do nothing when there is none.
 */
package com.norlelor.video.lib.share.common.widget.topbar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBrandLogoControl;
import com.norlelor.video.lib.share.common.widget.topbar.control.ITopBarControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.TopBarBrandLogoItem;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A top bar of items in one row over a page (ITopBar): the items are created from their classes
 * with (Context, ViewGroup) when the bar is shown, left items first, and follow the owner's
 * lifecycle. The brand logo bar (TopBarFactory.showBrandLogTopBar) is this bar with the brand logo
 * item on the left; it controls that logo.
 */
public class BrandLogoTopBar implements ITopBar, ITopBarControl, IBrandLogoControl {
    private static final String TAG = "BrandLogoTopBar";
    private Context context;
    private ViewGroup rootView;
    /**
     * A value of -1, or any index past the root's child count, appends the bar at the end of
     * rootView.
     */
    private int addViewIndex = -1;
    private ILifecycleOwner lifecycleOwner;
    /**
     * Never null: pingbackParams(null) keeps this default.
     */
    private PingbackParams pingbackParams = new PingbackParams();
    /**
     * Height given to an item view that comes without LinearLayout params; the row itself is
     * topBarHeight tall.
     */
    private int itemHeight = 60;
    private int topBarHeight = 72;
    private int leftMargin;
    private int rightMargin;
    /**
     * The interval is applied as the right margin of each item on that side.
     */
    private int leftInterval = 25;
    private int rightInterval = 11;
    /**
     * Classes are instantiated only in show, in the order they were added; a class added after
     * show is not built.
     */
    private final List<Class<? extends BaseTopBarItem>> leftItemClasses = new ArrayList<>();
    private final List<Class<? extends BaseTopBarItem>> rightItemClasses = new ArrayList<>();
    /**
     * The created items, left ones first, holding only those whose construction succeeded.
     */
    private final List<BaseTopBarItem> items = new ArrayList<>();
    private LinearLayout layout;
    /**
     * Last known answer to whether the focus is inside the row, so the listener fires only on a
     * change.
     */
    private boolean hasFocus;
    private OnTopBarInitListener initListener;
    private OnTopBarFocusChange focusChange;
    private OnKeyEventIntercept keyEventIntercept;
    private OnItemClickListener itemClickListener;
    private OnItemFocusChangeListener itemFocusChangeListener;

    @Override
    public ITopBar context(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public ITopBar useSkin(boolean isOpenSkin) {
        return this;
    }

    @Override
    public ITopBar rootView(ViewGroup viewGroup) {
        this.rootView = viewGroup;
        return this;
    }

    @Override
    public ITopBar addViewIndex(int index) {
        this.addViewIndex = index;
        return this;
    }

    @Override
    public ITopBar lifecycleOwner(ILifecycleOwner owner) {
        this.lifecycleOwner = owner;
        return this;
    }

    @Override
    public ITopBar pingbackParams(PingbackParams pingbackParams) {
        if (pingbackParams != null) {
            this.pingbackParams = pingbackParams;
        }
        return this;
    }

    @Override
    public ITopBar itemHeight(int height) {
        this.itemHeight = height;
        return this;
    }

    @Override
    public ITopBar topBarHeight(int height) {
        this.topBarHeight = height;
        return this;
    }

    @Override
    public ITopBar topBarLeftMargin(int margin) {
        this.leftMargin = margin;
        return this;
    }

    @Override
    public ITopBar topBarRightMargin(int margin) {
        this.rightMargin = margin;
        return this;
    }

    @Override
    public ITopBar leftItemInterval(int interval) {
        this.leftInterval = interval;
        return this;
    }

    @Override
    public ITopBar rightItemInterval(int interval) {
        this.rightInterval = interval;
        return this;
    }

    @Override
    public ITopBar leftItem(Class<? extends BaseTopBarItem> itemViewClass) {
        leftItemClasses.add(itemViewClass);
        return this;
    }

    @Override
    public ITopBar rightItem(Class<? extends BaseTopBarItem> itemViewClass) {
        rightItemClasses.add(itemViewClass);
        return this;
    }

    @Override
    public ITopBar show() {
        // Builds once: a second call, or a call made before context and rootView are set, returns
        // without any change.
        if (layout != null || context == null || rootView == null) {
            return this;
        }
        // The interceptor is read at dispatch time, so one set after show still takes effect.
        layout = new LinearLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // A key for the focused item passes the interceptor first.
                return keyEventIntercept != null && keyEventIntercept.interceptDispatchKeyEvent(event) || super.dispatchKeyEvent(event);
            }
        };
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(leftMargin, 0, rightMargin, 0);
        // layout must exist before addItems, since each item receives it as its parent in the
        // constructor.
        addItems(leftItemClasses, leftInterval);
        View spacer = new View(context);
        // Zero width with weight 1 takes all the free space, pushing the right items to the right
        // edge.
        layout.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        addItems(rightItemClasses, rightInterval);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight);
        if (addViewIndex >= 0 && addViewIndex <= rootView.getChildCount()) {
            rootView.addView(layout, addViewIndex, params);
        } else {
            rootView.addView(layout, params);
        }
        // The row itself takes no focus: it hears the focus move onto or off its items.
        layout.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            // The global listener fires on every focus move in the window; comparing with hasFocus
            // turns it into enter and leave events.
            if (layout.hasFocus() != hasFocus) {
                hasFocus = layout.hasFocus();
                if (focusChange != null) {
                    focusChange.onTopBarFocusChange(layout, hasFocus);
                }
            }
        });
        // Items are registered with the owner's lifecycle only when an owner was given; onStart
        // below is called in either case.
        if (lifecycleOwner != null) {
            for (BaseTopBarItem item : items) {
                lifecycleOwner.getOwnLifecycle().addObserver(item);
            }
        }
        for (BaseTopBarItem item : items) {
            item.onStart();
        }
        // The init listener must be set before show to be told; it is called once, after the items
        // were started.
        if (initListener != null) {
            initListener.onInitFinish();
        }
        return this;
    }

    private void addItems(List<Class<? extends BaseTopBarItem>> classes, int interval) {
        for (Class<? extends BaseTopBarItem> cls : classes) {
            BaseTopBarItem item;
            try {
                // Needs a public constructor taking exactly (Context, ViewGroup); any failure,
                // such as a missing constructor, skips this class.
                item = cls.getConstructor(Context.class, ViewGroup.class).newInstance(context, layout);
            } catch (Exception e) {
                LogUtils.e(TAG, "cannot create top bar item ", cls.getName(), ": ", e);
                continue;
            }
            // Listeners are handed over before initItemView so they are in place when the view is
            // built; they may still be null here and are pushed again by the setters later.
            item.setPingbackParams(pingbackParams);
            item.setOnItemClickListener(itemClickListener);
            item.setOnItemFocusChangeListener(itemFocusChangeListener);
            item.initItemView();
            View view = getItemView(item);
            if (view != null) {
                // Params the item view already carries are kept with only the margin changed;
                // otherwise it gets wrap-content width and itemHeight.
                if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = interval;
                    layout.addView(view);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
                    params.rightMargin = interval;
                    layout.addView(view, params);
                }
            }
            // The item is kept even without a view, so it still receives lifecycle, listener and
            // update calls.
            items.add(item);
        }
    }

    /**
     * The brand logo item is asked directly; any other item through a public getItemView found by
     * reflection, where a failure or a non-View result gives null.
     */
    private static View getItemView(BaseTopBarItem item) {
        if (item instanceof TopBarBrandLogoItem) {
            return ((TopBarBrandLogoItem) item).getItemView();
        }
        try {
            Object view = item.getClass().getMethod("getItemView").invoke(item);
            return view instanceof View ? (View) view : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public View getTopBarLayout() {
        // Null until show has built the bar.
        return layout;
    }

    @Override
    public void setOnTopBarInitListener(OnTopBarInitListener listener) {
        this.initListener = listener;
    }

    @Override
    public void setOnTopBarFocusChange(OnTopBarFocusChange listener) {
        this.focusChange = listener;
    }

    @Override
    public void setOnKeyEventIntercept(OnKeyEventIntercept listener) {
        this.keyEventIntercept = listener;
    }

    @Override
    public ITopBarControl getTopBarControl() {
        return this;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Stored for items not built yet and pushed to those already built.
        this.itemClickListener = onItemClickListener;
        for (BaseTopBarItem item : items) {
            item.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void setOnItemFocusChangeListener(OnItemFocusChangeListener onItemFocusChangeListener) {
        this.itemFocusChangeListener = onItemFocusChangeListener;
        for (BaseTopBarItem item : items) {
            item.setOnItemFocusChangeListener(onItemFocusChangeListener);
        }
    }

    @Override
    public void updateItemView() {
        for (BaseTopBarItem item : items) {
            item.updateItemView();
        }
    }

    /**
     * First brand logo item in build order, or null when none was built.
     */
    private TopBarBrandLogoItem brandItem() {
        for (BaseTopBarItem item : items) {
            if (item instanceof TopBarBrandLogoItem) {
                return (TopBarBrandLogoItem) item;
            }
        }
        return null;
    }

    @Override
    public void showBrandView() {
        TopBarBrandLogoItem item = brandItem();
        if (item != null) {
            item.showBrandView();
        }
    }

    @Override
    public void hideBrandView() {
        TopBarBrandLogoItem item = brandItem();
        if (item != null) {
            item.hideBrandView();
        }
    }

    @Override
    public boolean isBrandShowing() {
        // False when the bar has no brand logo item.
        TopBarBrandLogoItem item = brandItem();
        return item != null && item.isBrandShowing();
    }

    @Override
    public void setShowBrand(boolean showBrand, boolean showVipBrand) {
        TopBarBrandLogoItem item = brandItem();
        if (item != null) {
            item.setShowBrand(showBrand, showVipBrand);
        }
    }

    @Override
    public void updateBrand() {
        TopBarBrandLogoItem item = brandItem();
        if (item != null) {
            item.updateBrand();
        }
    }
}
