/*
 * Shows a home tab page made of a horizontal sub-tab list placed above a container that holds one
 * child tab page at a time. When focus lands on a list item, the nested SubPagePresenter switches
 * to that index and the host gets the new index together with the adapter. SubPagePresenter builds
 * one child presenter per sub-tab and swaps their containers inside the shared container. Each
 * lifecycle override of the outer class reaches the current child's method of the same name.
 * onRefresh registers the tab-update observer and onPageIn registers the loading-state observer;
 * onDestroy unregisters both. Children use the SubPageFocusCallback to block or allow focus
 * leaving the list downward.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.video.app.epg.home.widget.TabPageFrameLayout;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.component.widget.ListView;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.ViewUtils2;
import com.norlelor.video.lib.share.home.subtab.SubPageFocusCallback;
import com.norlelor.video.lib.share.home.subtab.SubPageFocusCallbackHolder;
import com.norlelor.video.lib.share.home.subtab.TabUpdateEvent;
import com.norlelor.video.lib.share.home.tab.TabListenerAware;
import com.norlelor.video.lib.share.ifimpl.event.TabListStateEvent;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.modulemanager.api.SubTabModel;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FocusViewUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The views are built once in the constructor and attached to contentLayout on each onPageIn. The
 * set of sub pages is fixed at construction, because SubPagePresenter.init only acts on its first
 * call.
 */
public class CompositeTabPagePresenter extends BaseTabPagePresenter implements TabPageRefreshable {
    private final FrameLayout contentLayout;
    private final ActionPolicy focusPolicy;
    private final SubTabListHost pageHost;
    /**
     * Lifecycle state. It starts as RECYCLED. loadData turns RECYCLED into PRELOAD, onRefresh and
     * onPositionChanged set FROZEN, onPageIn sets ACTIVE, onDestroy sets INACTIVE and onPause sets
     * RECYCLED. The field is volatile, so a read made on another thread sees the last write.
     */
    private volatile PageState pageState;
    private final LoadingStateObserver stateObserver;
    private final SubTabListView tabListView;
    /**
     * Pixel sizes for the list's layout params, taken from ResourceUtil once per instance and
     * applied in addViewsToLayout.
     */
    private final int tabListHeight = ResourceUtil.getPx(66);
    private final int tabListLeftMargin = ResourceUtil.getPx(52);
    private final int tabListRightMargin = ResourceUtil.getPx(82);
    private final FrameLayout subPageContainer;
    private final SubPagePresenter subPagePresenter;
    private final TabUpdateObserver tabObserver;

    /**
     * The order of the steps matters. focusPolicy and pageHost must be set before
     * createTabListView, which registers the policy and reads the host's adapter and count.
     * subPageContainer must exist before SubPagePresenter is given it.
     */
    CompositeTabPagePresenter(Context context, TabModel model, SubTabListHost host) {
        super(context, model);
        AppMethodBeat.i(69396);
        this.pageState = PageState.RECYCLED;
        this.stateObserver = new LoadingStateObserver();
        this.tabObserver = new TabUpdateObserver();
        // A single policy object serves both as the list's focus-position listener and as its
        // item-click listener.
        this.focusPolicy = new ActionPolicy() {
            @Override
            public void onFocusPositionChanged(ViewGroup parent, int itemPosition, boolean hasFocus) {
                AppMethodBeat.i(63801);
                // The view holder is read only for logging, so a view holder must exist at
                // itemPosition.
                boolean isActivated = CompositeTabPagePresenter.this.tabListView.getViewHolder(itemPosition).itemView.isActivated();
                LogUtils.d(CompositeTabPagePresenter.this.logTag, "FadingHorizontalListView: onFocusPositionChanged: ", itemPosition + ", focus=", Boolean.valueOf(hasFocus), ", isActivated=", Boolean.valueOf(isActivated));
                if (hasFocus) {
                    LogUtils.d(CompositeTabPagePresenter.this.logTag, "onFocusPositionChanged: setActivatedIndex: position=", Integer.valueOf(itemPosition), ", activated position: ", Integer.valueOf(CompositeTabPagePresenter.this.subPagePresenter.getCurrentIndex()));
                    // The host is told getCurrentIndex() rather than itemPosition. If moveTo
                    // rejects an index outside the presenter list, the host therefore still gets
                    // the page that is really shown. Example: current index 0, focus on item 2 of
                    // 3, so moveTo(2) swaps pages and the host receives index 2.
                    CompositeTabPagePresenter.this.subPagePresenter.moveTo(itemPosition);
                    CompositeTabPagePresenter.this.pageHost.setAdapter(CompositeTabPagePresenter.this.tabListView.getAdapter(), CompositeTabPagePresenter.this.subPagePresenter.getCurrentIndex());
                }
                AppMethodBeat.o(63801);
            }

            @Override
            public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
                AppMethodBeat.i(63803);
                // A click makes the current child run onCreate, through
                // SubPagePresenter.onEnterPage.
                CompositeTabPagePresenter.this.subPagePresenter.onEnterPage();
                AppMethodBeat.o(63803);
            }
        };
        this.logTag = "CompositeTabPagePresenter";
        this.pageHost = host;
        this.contentLayout = createContentLayout(context);
        this.tabListView = createTabListView(context);
        // Both ids are referenced by the next-focus links in addViewsToLayout, and the container
        // id is also used as the restore-focus tag in SubTabListView.setVisibility.
        this.tabListView.setId(R.id.epg_home_composite_tab_list);
        this.subPageContainer = createSubPageContainer(context);
        this.subPageContainer.setId(R.id.epg_home_composite_tab_content);
        // Children reach the list and the tab title only through this callback; bindPresenter
        // hands it to every child that accepts it.
        this.subPagePresenter = new SubPagePresenter(context, this.subPageContainer, new SubPageFocusCallback() {
            @Override
            public boolean isTabListFocused() {
                AppMethodBeat.i(81851);
                // This is the overridden SubTabListView.hasFocus(), so it reports the flag kept by
                // the list's focus get and lost listeners.
                boolean hasFocus = CompositeTabPagePresenter.this.tabListView.hasFocus();
                AppMethodBeat.o(81851);
                return hasFocus;
            }

            @Override
            public void requestBlockSubPageFocus(boolean blockFocus, int presenterId) {
                AppMethodBeat.i(81855);
                // Children identify themselves by System.identityHashCode, the same key that
                // moveTo, replacePresenter and indexOfPresenter use.
                int hashCode = System.identityHashCode(CompositeTabPagePresenter.this.subPagePresenter.getCurrentPresenter());
                LogUtils.d(CompositeTabPagePresenter.this.logTag, "requestBlockSubPageFocus: blockFocus=", Boolean.valueOf(blockFocus), ", currentId=", Integer.valueOf(hashCode), ", presenterId=", Integer.valueOf(presenterId));
                // An id of 0 acts on the list whatever page is current. Any other id counts only
                // when it matches the child shown right now, so a child that has already been
                // swapped out cannot change the block. Example: current child hash 42, a request
                // with id 17 is ignored.
                if (presenterId == 0 || presenterId == hashCode) {
                    CompositeTabPagePresenter.this.tabListView.setBlockDownMove(blockFocus);
                }
                AppMethodBeat.o(81855);
            }

            @Override
            public void requestFocusLost() {
                AppMethodBeat.i(81857);
                boolean hasFocus = CompositeTabPagePresenter.this.subPageContainer.hasFocus();
                LogUtils.d(CompositeTabPagePresenter.this.logTag, "requestFocusLost: subPageHasFocus=", Boolean.valueOf(hasFocus), ", isPlaceHolderHasFocus()=", Boolean.valueOf(isPlaceHolderHasFocus()));
                // Focus is pulled back to the list only when it sits inside the sub page or on the
                // placeholder view, so focus held elsewhere in the window is left alone.
                if (hasFocus || isPlaceHolderHasFocus()) {
                    boolean requestFocus = CompositeTabPagePresenter.this.tabListView.requestFocus();
                    LogUtils.i(CompositeTabPagePresenter.this.logTag, "requestFocusLost: result=", Boolean.valueOf(requestFocus));
                }
                AppMethodBeat.o(81857);
            }

            private boolean isPlaceHolderHasFocus() {
                AppMethodBeat.i(81859);
                // The search starts from the root view, so it finds the focused view anywhere in
                // the window, not only inside the container.
                View findFocus = CompositeTabPagePresenter.this.subPageContainer.getRootView().findFocus();
                boolean placeholderFocused = findFocus != null && findFocus.getId() == R.id.epg_placeholder;
                AppMethodBeat.o(81859);
                return placeholderFocused;
            }

            @Override
            public String getTabTitle() {
                AppMethodBeat.i(81861);
                // Children get the title of this composite tab's own model, which is the
                // constructor parameter captured here.
                String title = model.getTitle();
                AppMethodBeat.o(81861);
                return title;
            }
        });
        // The host's getCount() is the starting index. The same value goes to setFocusPosition in
        // createTabListView, so the focused item and the shown page start out the same.
        this.subPagePresenter.init(this.pageHost.getSubTabs(), this.pageHost.getCount());
        AppMethodBeat.o(69396);
    }

    private FrameLayout createContentLayout(Context context) {
        AppMethodBeat.i(69398);
        TabPageFrameLayout tabPageFrameLayout = new TabPageFrameLayout(context);
        // With clipping turned off, the list and its animated items can draw outside their own
        // bounds.
        tabPageFrameLayout.setOverlappingPaddingEnabled(false);
        tabPageFrameLayout.setClipChildren(false);
        tabPageFrameLayout.setClipToPadding(false);
        AppMethodBeat.o(69398);
        return tabPageFrameLayout;
    }

    private SubTabListView createTabListView(Context context) {
        AppMethodBeat.i(69401);
        SubTabListView subTabListView = new SubTabListView(context);
        // setAdapter here is the SubTabListView override, which also builds the single ListLayout
        // sized to the adapter.
        subTabListView.setAdapter(this.pageHost.getAdapter());
        subTabListView.setFocusPosition(this.pageHost.getCount());
        // Focus may not leave the list to the left. When a move reaches a border, the listener set
        // below shakes the edge child in that direction.
        subTabListView.setQuickFocusLeaveForbidden(true);
        subTabListView.setFocusLeaveForbidden(View.FOCUS_LEFT);
        subTabListView.setFocusMode(1);
        subTabListView.setFocusable(true);
        subTabListView.setFocusableInTouchMode(true);
        subTabListView.setOnFocusPositionChangedListener(this.focusPolicy);
        subTabListView.setOnItemClickListener(this.focusPolicy);
        subTabListView.setOnMoveToTheBorderListener(new BlocksView.OnMoveToTheBorderListener() {
            @Override
            public void onMoveToTheBorder(ViewGroup parent, BlocksView.ViewHolder holder, View child, int direction) {
                AppMethodBeat.i(71989);
                AnimationUtil.shakeAnimation(parent.getContext(), child, direction);
                AppMethodBeat.o(71989);
            }
        });
        AppMethodBeat.o(69401);
        return subTabListView;
    }

    /**
     * A horizontal list whose hasFocus() reports a flag kept by its focus listeners instead of
     * real view focus. blockDownMove starts as true, so focus cannot leave toward the sub page
     * until a child calls requestBlockSubPageFocus(false, ...).
     */
    private static final class SubTabListView extends ListView {
        /**
         * This listener is static, so every instance shares one zoom animation callback, created
         * once in the static block.
         */
        private static View.OnFocusChangeListener focusChangeListener;
        private boolean blockDownMove;
        private boolean tabListHasFocus;

        static {
            AppMethodBeat.i(60348);
            focusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AppMethodBeat.i(7568);
                    AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, 100);
                    AppMethodBeat.o(7568);
                }
            };
            AppMethodBeat.o(60348);
        }

        public SubTabListView(Context context) {
            super(context);
            AppMethodBeat.i(60298);
            // The list starts blocked: DOWN, and RIGHT on the last item, are refused until a child
            // clears the block.
            this.blockDownMove = true;
            this.tabListHasFocus = false;
            initListView();
            AppMethodBeat.o(60298);
        }

        /**
         * Called only through requestBlockSubPageFocus, which first checks that the request comes
         * from the current child or carries id 0.
         */
        public void setBlockDownMove(boolean blockDownMove) {
            AppMethodBeat.i(60313);
            LogUtils.d("SubTabListView", "setBlockDownMove:: blockDownMove=", Boolean.valueOf(blockDownMove));
            this.blockDownMove = blockDownMove;
            AppMethodBeat.o(60313);
        }

        private void initListView() {
            AppMethodBeat.i(60319);
            setOrientation(LayoutManager.Orientation.HORIZONTAL);
            setClipToPadding(false);
            setClipChildren(false);
            setDivider(R.color.tab_divider);
            setDividerHeight(ResourceUtil.getDimen(R.dimen.dimen_1dp));
            int px = ResourceUtil.getPx(18);
            setDividerPadding(px, px);
            setOnItemFocusChangedListener(new BlocksView.OnItemFocusChangedListener() {
                @Override
                public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder itemHolder, boolean hasFocus) {
                    AppMethodBeat.i(79320);
                    // The item's focus effect shows only while the window also has focus.
                    // onWindowFocusChanged applies it again when window focus changes.
                    FocusViewUtils.applyFocus(itemHolder.itemView, hasFocus && SubTabListView.this.hasWindowFocus(), SubTabListView.focusChangeListener);
                    AppMethodBeat.o(79320);
                }
            });
            setOnFocusLostListener(new BlocksView.OnFocusLostListener() {
                @Override
                public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder focus) {
                    AppMethodBeat.i(75466);
                    // This flag and the one set in onFocusGet are the only state that hasFocus()
                    // reports, apart from setVisibility clearing it.
                    SubTabListView.this.tabListHasFocus = false;
                    AppMethodBeat.o(75466);
                }
            });
            setOnFocusGetListener(new BlocksView.OnFocusGetListener() {
                @Override
                public void onFocusGet(ViewGroup parent, BlocksView.ViewHolder focus) {
                    AppMethodBeat.i(74864);
                    SubTabListView.this.tabListHasFocus = true;
                    AppMethodBeat.o(74864);
                }
            });
            AppMethodBeat.o(60319);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            AppMethodBeat.i(60321);
            super.onWindowFocusChanged(hasFocus);
            // The focused item's effect is applied again with the new window focus value, so it
            // turns off when the window loses focus and comes back when the window regains it.
            View focusView = getFocusView();
            if (focusView != null) {
                FocusViewUtils.applyFocus(focusView, focusView.hasFocus() && hasFocus, focusChangeListener);
            }
            AppMethodBeat.o(60321);
        }

        /**
         * The layout manager needs one ListLayout whose item count matches the adapter. The count
         * is read once here, so adapter must be non-null, and a later change in its count is not
         * seen until setAdapter runs again.
         */
        @Override
        public synchronized void setAdapter(BlocksView.Adapter adapter) {
            AppMethodBeat.i(60325);
            super.setAdapter(adapter);
            ListLayout listLayout = new ListLayout();
            listLayout.setItemCount(adapter.getCount());
            getLayoutManager().setLayouts(Collections.singletonList(listLayout));
            AppMethodBeat.o(60325);
        }

        @Override
        public View focusSearch(View focused, int direction) {
            AppMethodBeat.i(60328);
            LogUtils.d("SubTabListView", "focusSearch: mBlockDownMove=", Boolean.valueOf(this.blockDownMove), ", direction=", Integer.valueOf(direction), ", focused=", focused);
            // While blockDownMove is set, DOWN is always refused, and RIGHT is refused only on the
            // last item. Without the RIGHT check, pressing right on the last tab would follow
            // nextFocusRightId into the sub page. Returning null keeps focus where it is.
            if (this.blockDownMove && (direction == View.FOCUS_DOWN || (direction == View.FOCUS_RIGHT && getViewPosition(focused) == getLastPosition()))) {
                LogUtils.d("SubTabListView", "focusSearch: blocked");
                AppMethodBeat.o(60328);
                return null;
            }
            // Moves that are not blocked go through the normal ListView focus search.
            View focusSearch = super.focusSearch(focused, direction);
            AppMethodBeat.o(60328);
            return focusSearch;
        }

        // Focus state as tracked by the focus get/lost listeners
        @Override
        public boolean hasFocus() {
            return this.tabListHasFocus;
        }

        @Override
        public void setVisibility(int visibility) {
            AppMethodBeat.i(60337);
            // A hidden list is tagged with the sub-page container id. Its focus flag is cleared
            // directly, since hasFocus() reports that flag and not real view focus.
            if (visibility == View.VISIBLE) {
                // A visible list clears the restore tag.
                setTag(R.id.restore_focus_to_another_view, null);
            } else {
                setTag(R.id.restore_focus_to_another_view, Integer.valueOf(R.id.epg_home_composite_tab_content));
                this.tabListHasFocus = false;
            }
            super.setVisibility(visibility);
            AppMethodBeat.o(60337);
        }
    }

    /**
     * A container whose focus search leaves it from its own position. If the normal result is not
     * a descendant of this view, the search is repeated from the container itself within its
     * parent, so the target is the view next to the container rather than the view next to the
     * inner focused child. The parent must be a ViewGroup because of the cast.
     */
    private static final class FocusSearchFrameLayout extends FrameLayout {
        public FocusSearchFrameLayout(Context context) {
            super(context);
        }

        @Override
        public View focusSearch(View focused, int direction) {
            AppMethodBeat.i(80356);
            View focusSearch = super.focusSearch(focused, direction);
            if (!ViewUtils2.hasAncestorRecursive(focusSearch, this)) {
                focusSearch = FocusFinder.getInstance().findNextFocus((ViewGroup) getParent(), this, direction);
            }
            AppMethodBeat.o(80356);
            return focusSearch;
        }
    }

    /**
     * This container is the target of the tab list's next-focus-down and next-focus-right ids.
     */
    private FrameLayout createSubPageContainer(Context context) {
        AppMethodBeat.i(69402);
        FocusSearchFrameLayout focusSearchFrameLayout = new FocusSearchFrameLayout(context);
        focusSearchFrameLayout.setFocusable(true);
        // The container takes focus itself only when no child will, so nextFocusDown/Right ids
        // pointing at it always have a target.
        focusSearchFrameLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        AppMethodBeat.o(69402);
        return focusSearchFrameLayout;
    }

    /**
     * Safe to call on every onPageIn: the getParent checks add each view only once, and the three
     * focus links are set again each time. The container is added second and fills the layout, so
     * FrameLayout draws it over the list's area.
     */
    private void addViewsToLayout() {
        AppMethodBeat.i(69403);
        if (this.tabListView.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.tabListHeight);
            layoutParams.leftMargin = this.tabListLeftMargin;
            layoutParams.rightMargin = this.tabListRightMargin;
            layoutParams.topMargin = ResourceUtil.getPx(92);
            this.contentLayout.addView(this.tabListView, layoutParams);
            LogUtils.d(this.logTag, "addViewsToLayout: vSubTabsList added");
        }
        if (this.subPageContainer.getParent() == null) {
            this.contentLayout.addView(this.subPageContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            LogUtils.d(this.logTag, "addViewsToLayout: vSubPageContainer added");
        }
        // These ids send DOWN and RIGHT from the list into the container and UP from the container
        // back to the list. SubTabListView.focusSearch can still refuse DOWN and RIGHT.
        this.tabListView.setNextFocusDownId(this.subPageContainer.getId());
        this.tabListView.setNextFocusRightId(this.subPageContainer.getId());
        this.subPageContainer.setNextFocusUpId(this.tabListView.getId());
        AppMethodBeat.o(69403);
    }

    /**
     * The current child sees each key event first. The base class handles an event only when the
     * child returns false.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        AppMethodBeat.i(69405);
        LogUtils.d(this.logTag, "interceptPageKeyEvent: ", event);
        // There must be a current child here, since getCurrentPresenter() is dereferenced.
        boolean interceptPageKeyEvent = this.subPagePresenter.interceptPageKeyEvent(event);
        if (!interceptPageKeyEvent) {
            interceptPageKeyEvent = super.onKeyEvent(event);
        }
        AppMethodBeat.o(69405);
        return interceptPageKeyEvent;
    }

    /**
     * Holds one child presenter per sub-tab, in the order of subTabModels. currentIndex picks the
     * one whose container is shown in container. currentIndex and presenters are guarded by the
     * lock on this. Child callbacks in moveTo and replacePresenter run after that lock is
     * released.
     */
    private static class SubPagePresenter implements TabViewProvider {
        private final SubPageFocusCallback focusCallback;
        /**
         * Kept so releasePresenter can read recreateOnRecycle and rebuild a child from its
         * tabModel.
         */
        private List<SubTabModel> subTabModels;
        private int currentIndex;
        private final Context context;
        private final ViewGroup container;
        /**
         * Makes init take effect only once; every later call returns without changes.
         */
        private boolean initialized = false;
        private final ArrayList<BaseTabPagePresenter> presenters = new ArrayList<>();
        /**
         * Set when replacePresenter runs with immediate true, consumed by handleTabUpdate, and
         * cleared by moveTo, so a pending enter does not fire after the user has switched tabs.
         */
        private boolean shouldRequestFocus = false;

        SubPagePresenter(Context context, ViewGroup container, SubPageFocusCallback callback) {
            AppMethodBeat.i(80624);
            this.context = context;
            this.container = container;
            this.focusCallback = callback;
            AppMethodBeat.o(80624);
        }

        public int getCurrentIndex() {
            synchronized (this) {
                return this.currentIndex;
            }
        }

        public BaseTabPagePresenter getCurrentPresenter() {
            BaseTabPagePresenter baseTabPagePresenter;
            AppMethodBeat.i(80625);
            synchronized (this) {
                // An index outside the list gives null. Example: with 3 presenters and
                // currentIndex 3, this returns null, and the forwarders below would then fail on
                // it.
                if (this.currentIndex < 0 || this.currentIndex >= this.presenters.size()) {
                    baseTabPagePresenter = null;
                } else {
                    baseTabPagePresenter = this.presenters.get(this.currentIndex);
                }
                LogUtils.d("SubPagePresenter", "current: index=", Integer.valueOf(this.currentIndex), ", return ", baseTabPagePresenter);
            }
            AppMethodBeat.o(80625);
            return baseTabPagePresenter;
        }

        /**
         * defaultPosition is not checked against the list size. A null list leaves presenters
         * empty, so every getCurrentPresenter() call returns null.
         */
        public void init(List<SubTabModel> list, int defaultPosition) {
            AppMethodBeat.i(80627);
            synchronized (this) {
                if (this.initialized) {
                    AppMethodBeat.o(80627);
                    return;
                }
                this.initialized = true;
                this.subTabModels = list;
                this.presenters.clear();
                // Every element and its tabModel must be non-null, since getTabBusinessType() is
                // called on each.
                if (list != null) {
                    for (SubTabModel subTabModel : list) {
                        TabModel tabModel = subTabModel.tabModel;
                        LogUtils.d("SubPagePresenter", "init, tabModel: ", tabModel);
                        LogUtils.d("SubPagePresenter", "init, tabModel.getTabBusinessType(): ", tabModel.getTabBusinessType());
                        BaseTabPagePresenter create = bindPresenter(TabPagePresenterFactory.create(this.context, tabModel));
                        LogUtils.d("SubPagePresenter", "init, create presenter: ", create);
                        this.presenters.add(create);
                    }
                }
                // No child container is added here. The first onPageIn attaches the current
                // child's container.
                this.currentIndex = defaultPosition;
                AppMethodBeat.o(80627);
            }
        }

        /**
         * The index is treated as a focus direction for FocusFinder, searched from the container
         * within its parent.
         */
        @Override
        public View getViewAt(int index) {
            View findNextFocus;
            AppMethodBeat.i(80629);
            // Any odd value becomes FOCUS_UP. For example FOCUS_LEFT (17) becomes FOCUS_UP (33),
            // while even values such as FOCUS_RIGHT (66) or FOCUS_DOWN (130) pass through
            // unchanged.
            if ((index & 1) != 0) {
                index = View.FOCUS_UP;
            }
            FocusFinder focusFinder = FocusFinder.getInstance();
            findNextFocus = focusFinder.findNextFocus((ViewGroup) this.container.getParent(), this.container, index);
            LogUtils.d("SubPagePresenter", "interceptLeavingPageFocusSearch: view=", findNextFocus);
            AppMethodBeat.o(80629);
            return findNextFocus;
        }

        /**
         * Wires each optional interface the child implements. The same focus callback serves both
         * as the focus callback and as the tab listener.
         */
        private BaseTabPagePresenter bindPresenter(BaseTabPagePresenter presenter) {
            AppMethodBeat.i(80630);
            if (presenter instanceof HomePageContext) {
                ((HomePageContext) presenter).setTabViewProvider(this);
            }
            if (presenter instanceof SubPageFocusCallbackHolder) {
                ((SubPageFocusCallbackHolder) presenter).setSubPageFocusCallback(this.focusCallback);
            }
            if (presenter instanceof TabListenerAware) {
                ((TabListenerAware) presenter).setTabListener(this.focusCallback);
            }
            AppMethodBeat.o(80630);
            return presenter;
        }

        /**
         * Switches the shown child to newPosition. The list is blocked first, keyed to the new
         * child's hash, which is accepted because currentIndex already points at it. Then the old
         * child leaves, the new one refreshes and loads, the containers are swapped, the old child
         * is destroyed, the new one pages in, and the old child is released with rebinding.
         */
        public void moveTo(int newPosition) {
            AppMethodBeat.i(80632);
            LogUtils.d("SubPagePresenter", "moveTo: newIndex=", Integer.valueOf(newPosition));
            int oldIndex;
            BaseTabPagePresenter newPresenter = null;
            BaseTabPagePresenter oldPresenter = null;
            synchronized (this) {
                oldIndex = this.currentIndex;
                // Returning here leaves shouldRequestFocus untouched.
                if (oldIndex == newPosition) {
                    LogUtils.d("SubPagePresenter", "moveTo: same index");
                    AppMethodBeat.o(80632);
                    return;
                }
                // An index outside the list still clears the pending enter, but it leaves
                // currentIndex and both presenters as they were, so the block below that follows
                // is skipped.
                this.shouldRequestFocus = false;
                if (newPosition >= 0 && newPosition < this.presenters.size()) {
                    oldPresenter = getCurrentPresenter();
                    this.currentIndex = newPosition;
                    newPresenter = getCurrentPresenter();
                    LogUtils.d("SubPagePresenter", "moveTo: from ", Integer.valueOf(oldIndex), " to ", Integer.valueOf(newPosition));
                }
            }
            if (oldPresenter != null && newPresenter != null) {
                this.focusCallback.requestBlockSubPageFocus(true, System.identityHashCode(newPresenter));
                oldPresenter.onPositionChanged(newPosition, oldIndex);
                newPresenter.onRefresh();
                newPresenter.loadData(newPresenter.getTabModel());
                // removeAllViewsInLayout detaches without asking for a layout; the addView that
                // follows asks for it.
                this.container.removeAllViewsInLayout();
                this.container.addView(newPresenter.getContainer());
                oldPresenter.onDestroy();
                newPresenter.onPageIn();
                // Passing true lets a sub-tab flagged recreateOnRecycle get a fresh presenter in
                // oldIndex, ready for the next visit.
                releasePresenter(oldPresenter, oldIndex, true);
            }
            AppMethodBeat.o(80632);
        }

        /**
         * Enters the current page when the event asks for it or when a delayed enter from
         * replacePresenter is pending. The flag is cleared first, so one pending enter fires at
         * most once.
         */
        public void handleTabUpdate(TabUpdateEvent action) {
            AppMethodBeat.i(80633);
            boolean enterPage = action.isEnterPage();
            if (enterPage || this.shouldRequestFocus) {
                this.shouldRequestFocus = false;
                onEnterPage();
            }
            AppMethodBeat.o(80633);
        }

        /**
         * Replaces the child at index, but only when it is the child being shown. Otherwise the
         * newly created presenter is left unused. Focus is first pulled back to the list, then the
         * same swap steps as moveTo run, with a position change from activeIndex to activeIndex.
         */
        void replacePresenter(TabModel model, int index, boolean immediate) {
            AppMethodBeat.i(80634);
            // The presenter is created before the lock is taken, so the factory call does not run
            // while the lock is held.
            BaseTabPagePresenter bindPresenter = bindPresenter(TabPagePresenterFactory.create(this.context, model));
            int activeIndex;
            BaseTabPagePresenter currentPresenter;
            synchronized (this) {
                activeIndex = this.currentIndex;
                if (activeIndex != index) {
                    AppMethodBeat.o(80634);
                    return;
                }
                currentPresenter = getCurrentPresenter();
                this.presenters.set(activeIndex, bindPresenter);
            }
            // When the enter is delayed, shouldRequestFocus is set instead of entering now; the
            // next type 10002 event that handleTabUpdate receives performs it.
            if (immediate) {
                this.shouldRequestFocus = true;
            }
            // Focus is moved back to the list before the old child's container is removed from the
            // view tree.
            this.focusCallback.requestFocusLost();
            this.focusCallback.requestBlockSubPageFocus(true, System.identityHashCode(bindPresenter));
            currentPresenter.onPositionChanged(activeIndex, activeIndex);
            bindPresenter.onRefresh();
            bindPresenter.loadData(bindPresenter.getTabModel());
            this.container.removeAllViewsInLayout();
            this.container.addView(bindPresenter.getContainer());
            currentPresenter.onDestroy();
            bindPresenter.onPageIn();
            // Rebinding is false because the slot already holds the new presenter. With true, a
            // recreateOnRecycle sub-tab would overwrite that slot once more.
            releasePresenter(currentPresenter, activeIndex, false);
            AppMethodBeat.o(80634);
        }

        /**
         * The event names the child to replace by identity hash, so events for children that are
         * no longer in the list are dropped.
         */
        public synchronized void applyTabUpdate(List<SubTabModel> list, TabUpdateEvent action, int parentLevel) {
            AppMethodBeat.i(80636);
            int indexOfPresenter = indexOfPresenter(action.presenterId);
            if (indexOfPresenter < 0) {
                AppMethodBeat.o(80636);
                return;
            }
            TabModel tabModel = action.tabModel;
            // Without a model in the event, the host's sub-tab at the same index supplies it. If
            // neither source has one, nothing changes.
            if (tabModel == null && list != null && indexOfPresenter >= 0 && indexOfPresenter < list.size()) {
                SubTabModel subTabModel = list.get(indexOfPresenter);
                if (subTabModel != null) {
                    tabModel = subTabModel.tabModel;
                }
            }
            if (tabModel != null) {
                // The level is one deeper than the parent's. Example: parent level 1 gives the
                // replacement level 2.
                tabModel.setTabLevel(parentLevel + 1);
                replacePresenter(tabModel, indexOfPresenter, action.isEnterPageDelayed());
            }
            AppMethodBeat.o(80636);
        }

        /**
         * A linear search by System.identityHashCode that returns the first match, or -1 when no
         * child matches.
         */
        private synchronized int indexOfPresenter(int id) {
            int foundIndex;
            AppMethodBeat.i(80637);
            foundIndex = -1;
            int i = 0;
            while (true) {
                if (i >= this.presenters.size()) {
                    break;
                } else if (System.identityHashCode(this.presenters.get(i)) == id) {
                    foundIndex = i;
                    break;
                } else {
                    i++;
                }
            }
            AppMethodBeat.o(80637);
            return foundIndex;
        }

        /**
         * Needs a non-null current child, like every forwarder below.
         */
        public boolean interceptPageKeyEvent(KeyEvent event) {
            AppMethodBeat.i(80639);
            LogUtils.d("SubPagePresenter", "interceptPageKeyEvent: ", event);
            boolean onKeyEvent = getCurrentPresenter().onKeyEvent(event);
            AppMethodBeat.o(80639);
            return onKeyEvent;
        }

        /**
         * Loads the current child with its own tab model.
         */
        public void loadData() {
            AppMethodBeat.i(80641);
            LogUtils.d("SubPagePresenter", "loadData: ");
            BaseTabPagePresenter currentPresenter = getCurrentPresenter();
            currentPresenter.loadData(currentPresenter.getTabModel());
            AppMethodBeat.o(80641);
        }

        /**
         * Always pauses the presenter. If the sub-tab at index is flagged recreateOnRecycle, the
         * presenter is also stopped. With needRebindPresenter set, its container is then detached
         * and the slot gets a freshly built presenter. An index outside subTabModels returns right
         * after the pause.
         */
        private void releasePresenter(BaseTabPagePresenter presenter, int index, boolean needRebindPresenter) {
            AppMethodBeat.i(80643);
            if (presenter == null) {
                AppMethodBeat.o(80643);
                return;
            }
            synchronized (this) {
                presenter.onPause();
                if (index < 0 || index >= this.subTabModels.size()) {
                    AppMethodBeat.o(80643);
                    return;
                }
                SubTabModel subTabModel = this.subTabModels.get(index);
                if (subTabModel != null && subTabModel.recreateOnRecycle) {
                    presenter.onStop();
                    if (needRebindPresenter) {
                        this.container.removeView(presenter.getContainer());
                        BaseTabPagePresenter bindPresenter = bindPresenter(TabPagePresenterFactory.create(this.context, subTabModel.tabModel));
                        this.presenters.set(index, bindPresenter);
                    }
                }
                AppMethodBeat.o(80643);
            }
        }

        /**
         * Releases the current child with rebinding, so a recreateOnRecycle sub-tab comes back as
         * a new instance.
         */
        public void recyclePage() {
            AppMethodBeat.i(80644);
            LogUtils.d("SubPagePresenter", "recyclePage: ");
            synchronized (this) {
                releasePresenter(getCurrentPresenter(), this.currentIndex, true);
            }
            AppMethodBeat.o(80644);
        }

        public void showLoading() {
            AppMethodBeat.i(80645);
            LogUtils.d("SubPagePresenter", "showLoading: ");
            getCurrentPresenter().onRefresh();
            AppMethodBeat.o(80645);
        }

        /**
         * Attaches the current child's container when it has no parent. This covers the first
         * showing after init and a container detached by releasePresenter.
         */
        public void onPageIn() {
            AppMethodBeat.i(80647);
            LogUtils.d("SubPagePresenter", "onPageIn: ");
            ViewGroup container = getCurrentPresenter().getContainer();
            if (container.getParent() == null) {
                this.container.addView(container);
            }
            getCurrentPresenter().onPageIn();
            AppMethodBeat.o(80647);
        }

        public void leavePage(int reqPage, int curPage) {
            AppMethodBeat.i(80649);
            LogUtils.d("SubPagePresenter", "leavePage: ");
            getCurrentPresenter().onPositionChanged(reqPage, curPage);
            AppMethodBeat.o(80649);
        }

        public void onPageOut() {
            AppMethodBeat.i(80650);
            LogUtils.d("SubPagePresenter", "onPageOut: ");
            getCurrentPresenter().onDestroy();
            AppMethodBeat.o(80650);
        }

        public void backToTop(boolean immediate) {
            AppMethodBeat.i(80654);
            LogUtils.d("SubPagePresenter", "backToTop: ");
            getCurrentPresenter().onFocusChanged(immediate);
            AppMethodBeat.o(80654);
        }

        /**
         * These forwarders each call a child method whose name differs from the forwarder's. In
         * each chain, the outer override and the child method that finally runs share the same
         * name.
         */
        public void onActivityPause() {
            AppMethodBeat.i(80655);
            LogUtils.d("SubPagePresenter", "onActivityPause: ");
            getCurrentPresenter().onAttach();
            AppMethodBeat.o(80655);
        }

        public void onActivityIn() {
            AppMethodBeat.i(80656);
            LogUtils.d("SubPagePresenter", "onActivityIn: ");
            getCurrentPresenter().onActivityIn();
            AppMethodBeat.o(80656);
        }

        public void onActivityOut() {
            AppMethodBeat.i(80657);
            LogUtils.d("SubPagePresenter", "onActivityOut: ");
            getCurrentPresenter().onResume();
            AppMethodBeat.o(80657);
        }

        public void onActivityDestroy() {
            AppMethodBeat.i(80658);
            LogUtils.d("SubPagePresenter", "onActivityDestroy: ");
            getCurrentPresenter().onReload();
            AppMethodBeat.o(80658);
        }

        public void onEnterPage() {
            AppMethodBeat.i(80659);
            LogUtils.d("SubPagePresenter", "onEnterPage: ");
            getCurrentPresenter().onCreate();
            AppMethodBeat.o(80659);
        }

        public void cleanDefault() {
            AppMethodBeat.i(80661);
            LogUtils.d("SubPagePresenter", "cleanDefault: ");
            getCurrentPresenter().onStop();
            AppMethodBeat.o(80661);
        }
    }

    /**
     * The model argument is only logged. The current child reloads with its own model, and only a
     * RECYCLED page is marked PRELOAD.
     */
    @Override
    public void loadData(TabModel model) {
        AppMethodBeat.i(69406);
        LogUtils.d(this.logTag, "loadData: ", model);
        if (this.pageState == PageState.RECYCLED) {
            this.pageState = PageState.PRELOAD;
        }
        this.subPagePresenter.loadData();
        AppMethodBeat.o(69406);
    }

    /**
     * Marks the page RECYCLED before recycling, so the next loadData moves it to PRELOAD.
     * Recycling may replace the current child with a fresh instance.
     */
    @Override
    public void onPause() {
        AppMethodBeat.i(69408);
        LogUtils.d(this.logTag, "recyclePage");
        super.onPause();
        this.pageState = PageState.RECYCLED;
        this.subPagePresenter.recyclePage();
        AppMethodBeat.o(69408);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(69409);
        LogUtils.d(this.logTag, "cleanDefault");
        super.onStop();
        this.subPagePresenter.cleanDefault();
        AppMethodBeat.o(69409);
    }

    /**
     * The tab-update observer is registered here and is unregistered only in onDestroy.
     */
    @Override
    public void onRefresh() {
        AppMethodBeat.i(69412);
        LogUtils.d(this.logTag, "showLoading");
        this.pageState = PageState.FROZEN;
        this.subPagePresenter.showLoading();
        ExtendDataBus.getInstance().register(this.tabObserver);
        AppMethodBeat.o(69412);
    }

    /**
     * Hiding the list goes through SubTabListView.setVisibility, which also sets the restore-focus
     * tag and clears the focus flag.
     */
    private void setTabListVisible(boolean tabListVisible) {
        AppMethodBeat.i(69413);
        this.tabListView.setVisibility(tabListVisible ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(69413);
    }

    /**
     * Repeated calls while ACTIVE are ignored. The state is set before any work, attaching the
     * views makes them present, and the list is always made visible again here.
     */
    @Override
    public void onPageIn() {
        AppMethodBeat.i(69416);
        LogUtils.d(this.logTag, "onPageIn", ":", this);
        if (this.pageState == PageState.ACTIVE) {
            LogUtils.w(this.logTag, "onPageIn: ignore another invoke");
            AppMethodBeat.o(69416);
            return;
        }
        this.pageState = PageState.ACTIVE;
        addViewsToLayout();
        this.tabListView.setVisibility(View.VISIBLE);
        this.subPagePresenter.onPageIn();
        // Loading-state events are handled from this point on, until onDestroy unregisters the
        // observer.
        ExtendDataBus.getInstance().register(this.stateObserver);
        AppMethodBeat.o(69416);
    }

    @Override
    public void onPositionChanged(int reqPage, int curPage) {
        AppMethodBeat.i(69418);
        LogUtils.d(this.logTag, "leavePage, newIndex:", Integer.valueOf(reqPage), " preIndex: ", Integer.valueOf(curPage));
        this.pageState = PageState.FROZEN;
        this.subPagePresenter.leavePage(reqPage, curPage);
        AppMethodBeat.o(69418);
    }

    /**
     * Sets INACTIVE rather than RECYCLED, so a following onPageIn still runs, while loadData
     * leaves the state alone.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(69421);
        LogUtils.d(this.logTag, "onPageOut");
        this.pageState = PageState.INACTIVE;
        this.subPagePresenter.onPageOut();
        ExtendDataBus.getInstance().unRegister(this.stateObserver);
        ExtendDataBus.getInstance().unRegister(this.tabObserver);
        AppMethodBeat.o(69421);
    }

    @Override
    public void onActivityIn() {
        AppMethodBeat.i(69423);
        LogUtils.d(this.logTag, "onActivityIn");
        this.subPagePresenter.onActivityIn();
        AppMethodBeat.o(69423);
    }

    @Override
    public void onAttach() {
        AppMethodBeat.i(69426);
        LogUtils.d(this.logTag, "onActivityPause");
        this.subPagePresenter.onActivityPause();
        AppMethodBeat.o(69426);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(69427);
        this.subPagePresenter.onActivityOut();
        AppMethodBeat.o(69427);
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(69429);
        LogUtils.i(this.logTag, "onEnterPage");
        this.subPagePresenter.onEnterPage();
        AppMethodBeat.o(69429);
    }

    /**
     * A single layout holding both the tab list and the sub-page container.
     */
    @Override
    public ViewGroup getContainer() {
        return this.contentLayout;
    }

    @Override
    public void onFocusChanged(boolean immediate) {
        AppMethodBeat.i(69432);
        this.subPagePresenter.backToTop(immediate);
        AppMethodBeat.o(69432);
    }

    /**
     * Only logs; it neither reloads nor touches the current child.
     */
    @Override
    public void refresh() {
        AppMethodBeat.i(69434);
        LogUtils.d(this.logTag, "exitFullscreenMode");
        AppMethodBeat.o(69434);
    }

    @Override
    public void onReload() {
        AppMethodBeat.i(69436);
        LogUtils.d(this.logTag, "onActivityDestroy");
        this.subPagePresenter.onActivityDestroy();
        AppMethodBeat.o(69436);
    }

    /**
     * Delivered on the main thread by the bus annotation. Each update is cast to
     * TabListStateEvent.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private class LoadingStateObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            AppMethodBeat.i(25762);
            onLoadingStateChanged((TabListStateEvent) data);
            AppMethodBeat.o(25762);
        }

        public void onLoadingStateChanged(TabListStateEvent event) {
            AppMethodBeat.i(25755);
            int state = event.state;
            // State 0 dispatches a page scroll with false and state 1 with true; state 2 shows the
            // list and state 3 hides it. Any other state is ignored.
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state == 3) {
                            CompositeTabPagePresenter.this.setTabListVisible(false);
                        }
                    } else {
                        CompositeTabPagePresenter.this.setTabListVisible(true);
                    }
                } else {
                    TabPageDispatcher.getInstance().dispatchPageScroll(CompositeTabPagePresenter.this.getTabModel(), true);
                }
            } else {
                TabPageDispatcher.getInstance().dispatchPageScroll(CompositeTabPagePresenter.this.getTabModel(), false);
            }
            AppMethodBeat.o(25755);
        }
    }

    /**
     * Also delivered on the main thread. Each update is cast to TabUpdateEvent, and only types
     * 10001 and 10002 are acted on.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private class TabUpdateObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            AppMethodBeat.i(74067);
            onTabUpdate((TabUpdateEvent) data);
            AppMethodBeat.o(74067);
        }

        public void onTabUpdate(TabUpdateEvent action) {
            AppMethodBeat.i(74064);
            int type = action.type;
            // Type 10002 is handled only while the list's tracked focus flag is set.
            if (type != 10001) {
                if (type == 10002 && CompositeTabPagePresenter.this.tabListView.hasFocus()) {
                    CompositeTabPagePresenter.this.subPagePresenter.handleTabUpdate(action);
                }
            } else {
                CompositeTabPagePresenter.this.subPagePresenter.applyTabUpdate(CompositeTabPagePresenter.this.pageHost.getSubTabs(), action, CompositeTabPagePresenter.this.getTabModel().getTabLevel());
                // After a replacement, sticky states 0 and then 2 are posted. When this page's
                // loading-state observer is registered, state 0 dispatches a page scroll with
                // false and state 2 makes the list visible again.
                ExtendDataBus.getInstance().postStickyValue(new TabListStateEvent(0));
                ExtendDataBus.getInstance().postStickyValue(new TabListStateEvent(2));
            }
            AppMethodBeat.o(74064);
        }
    }
}
