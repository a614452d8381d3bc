/*
 * Manages tooltips attached to home-screen tabs. Tip models are kept in a list sorted by
 * descending priority. UI events pick one model that matches a tab and a display condition and
 * hand it to TabTipView for drawing: display condition 0 is picked by showNextTip, 1 by
 * backToDefaultTab and 2 by backToTop, while tab focus picks by tab id alone after checking the
 * click and show counters. displayedTabId records the visible tip's tab. Disappear conditions 0, 1
 * and 2, raised by tab focus and back navigation, view attach and focus change, hide that tip when
 * its model lists them. Scans and shows run under lock, some of them posted to the main-thread
 * handler after a short delay, and reset shuts everything down by clearing isActive.
 */
package com.norlelor.video.app.epg.home.widget.tabtip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.home.controller.BaseLifeCycleController;
import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.app.epg.home.widget.tablayout.OnHomeTabClickListener;
import com.norlelor.video.app.epg.home.widget.tablayout.OnHomeTabFocusChangeListener;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.utils.CardUtils;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Tab tip manager
 */
public class TabTipManager extends BaseLifeCycleController implements OnHomeTabFocusChangeListener, OnHomeTabClickListener {
    private static final String TAG = "TabTipManager";

    /**
     * Delay in milliseconds between an event and the posted search-and-show, used by the focus,
     * backToTop and backToDefaultTab paths.
     */
    private static final long TIME_UPDATE_DELAY = 150L;

    /**
     * Orders models by descending priority. For priorities 3 and 1, compare returns 1 - 3 = -2, so
     * the priority-3 model sorts first. Collections.sort is stable, so equal priorities keep their
     * insertion order.
     */
    private final Comparator<TabTipModel> priorityComparator = new Comparator<TabTipModel>() {
        public int comparePriority(TabTipModel tabControlInfo1, TabTipModel tabControlInfo2) {
            AppMethodBeat.i(59758);
            int ret = tabControlInfo2.getPriority() - tabControlInfo1.getPriority();
            AppMethodBeat.o(59758);
            return ret;
        }

        @Override
        public int compare(TabTipModel first, TabTipModel second) {
            AppMethodBeat.i(59762);
            int comparePriority = comparePriority(first, second);
            AppMethodBeat.o(59762);
            return comparePriority;
        }
    };

    /**
     * Click and show counters consulted before a focus-triggered tip; while it is null, the focus
     * path and the click counting in onTabItemViewAttached do nothing.
     */
    private TabTipPrefHelper tabTipCounter;
    private final Context context;
    private final HomeTabLayout tabLayout;
    private final FrameLayout rootView;

    /**
     * Drawing target for tips. Every use checks it for null except showTipAt, where a null view
     * throws inside the try and ends as false.
     */
    private TabTipView tipView;

    /**
     * Runs on the main looper; message 1 is the auto-hide scheduled by showTipAt. It only hides
     * the view and leaves displayedTabId set, so the next tab focus still goes through the dismiss
     * branch of onTabItemChanged.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(74186);
            if (msg.what == 1 && TabTipManager.this.tipView != null) {
                TabTipManager.this.tipView.hideTip();
            }
            AppMethodBeat.o(74186);
        }
    };
    /**
     * Guards tabTipModels for addModel, the index searches, showTipAt and the posted runnables.
     * showTipAt is called while the runnables already hold it, which Java's reentrant monitors
     * allow.
     */
    private final Object lock = new Object();
    private final ArrayList<TabTipModel> tabTipModels = new ArrayList<>();

    /**
     * Set by onFeedCardScroll; while it is true, backToTop shows no tip and only clears the flag.
     */
    private boolean isFeedCardScrolled = false;

    /**
     * Tab id of the tip considered on screen. It is -1 after a dismiss or reset and 0 after
     * resetTip. Each "is a tip shown" check tests for greater than zero, so both values count as
     * none.
     */
    private int displayedTabId = -1;
    /**
     * Cleared by reset and never set again here, so all later calls to the guarded entry points
     * become no-ops.
     */
    private volatile boolean isActive = true;

    public TabTipManager(Context context, FrameLayout rootView, HomeTabLayout tabLayout) {
        AppMethodBeat.i(79842);
        this.context = context;
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        AppMethodBeat.o(79842);
    }

    @Override
    public void start() {
        AppMethodBeat.i(79846);
        super.start();
        LogUtils.d(TAG, "start");
        init(this.tabLayout, this.rootView, this.context);
        // Registers the channel-tab tip; without a tab adapter nothing is added.
        addChannelTabTip();
        AppMethodBeat.o(79846);
    }

    @Override
    public void markDestroyed() {
        AppMethodBeat.i(79847);
        super.markDestroyed();
        LogUtils.d(TAG, "onHomeReady");
        // Runs the start sequence, then shows the highest-priority ready tip with display
        // condition 0, if one exists.
        start();
        showNextTip();
        AppMethodBeat.o(79847);
    }

    public void addModel(TabTipModel tabControlInfo) {
        AppMethodBeat.i(79849);
        // Models added after reset are dropped.
        if (!isActive) {
            AppMethodBeat.o(79849);
            return;
        }
        synchronized (this.lock) {
            try {
                if (tabControlInfo != null) {
                    this.tabTipModels.add(tabControlInfo);
                    // Re-sorting on every insert keeps the list in priority order for the
                    // first-match searches below.
                    Collections.sort(this.tabTipModels, this.priorityComparator);
                    LogUtils.d(TAG, "After sort: ");
                    for (int i = 0; i < this.tabTipModels.size(); i++) {
                        TabTipModel tmpTabControlInfo = this.tabTipModels.get(i);
                        LogUtils.d(TAG, "resId: ", Integer.valueOf(tmpTabControlInfo.getTabId()), ",controlInfo: ", tmpTabControlInfo);
                    }
                }
            } catch (Throwable th) {
                AppMethodBeat.o(79849);
                throw th;
            }
        }
        AppMethodBeat.o(79849);
    }

    @Override
    public void onTabItemChanged(int index, final TabItem item, boolean hasFocus) {
        AppMethodBeat.i(79851);
        LogUtils.d(TAG, "onHomeTabFocusChangeListener, hasFocus: ", Boolean.valueOf(hasFocus), " index: ", Integer.valueOf(index));
        if (!isActive) {
            AppMethodBeat.o(79851);
            return;
        }
        // Only a tab item gaining focus matters; losing focus and non-tab items are ignored.
        if (!item.isTab() || !hasFocus) {
            AppMethodBeat.o(79851);
        } else if (this.displayedTabId > 0) {
            dismissIfDisappearCondition(0, getPositionByTabId(this.displayedTabId, this.tabLayout));
            AppMethodBeat.o(79851);
        } else {
            TabModel model = item.tabModel;
            // Only channel tabs other than channel 1000005 get the focus tip, and only when a
            // counter exists. Any other tab that is not the focus tab also clears the feed-scroll
            // flag.
            if (!model.isChannelTab() || model.getChannelId() == 1000005 || this.tabTipCounter == null) {
                if (!model.isFocusTab()) {
                    this.isFeedCardScrolled = false;
                }
                AppMethodBeat.o(79851);
                return;
            }
            int clicked = this.tabTipCounter.getClickTimes();
            int showed = this.tabTipCounter.getShowedTimes();
            // Stops once the tip has been clicked twice or shown five times; for example, 1 click
            // and 5 shows ends it.
            if (clicked >= 2 || showed >= 5) {
                LogUtils.d(TAG, "tab click count, ", Integer.valueOf(clicked), " tab show count, ", Integer.valueOf(showed));
                AppMethodBeat.o(79851);
                return;
            }
            // After TIME_UPDATE_DELAY the model for this tab is looked up by id alone, ignoring
            // display condition. An index of -1 makes showTipAt return false, and the show count
            // rises on every run either way.
            this.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(53991);
                    int index = findShowableIndexByTab(item.tabModel.getId());
                    showTipAt(index);
                    int timesInner = TabTipManager.this.tabTipCounter.getShowedTimes();
                    TabTipManager.this.tabTipCounter.setShowedTimes(timesInner + 1);
                    AppMethodBeat.o(53991);
                }
            }, TIME_UPDATE_DELAY);
            AppMethodBeat.o(79851);
        }
    }

    /**
     * Returns the first index, in priority order, of a non-null model with this tab id that
     * canShow reports ready, or -1 if none matches.
     */
    private int findShowableIndexByTab(int target) {
        int index;
        AppMethodBeat.i(79860);
        synchronized (this.lock) {
            try {
                index = 0;
                while (true) {
                    if (index >= this.tabTipModels.size()) {
                        index = -1;
                        break;
                    }
                    TabTipModel tmpTabControlInfo = this.tabTipModels.get(index);
                    if (tmpTabControlInfo != null && target == tmpTabControlInfo.getTabId() && tmpTabControlInfo.canShow()) {
                        LogUtils.d(TAG, "poll ", Integer.valueOf(target));
                        break;
                    }
                    index++;
                }
                LogUtils.d(TAG, "find next index", Integer.valueOf(index));
            } catch (Throwable th) {
                AppMethodBeat.o(79860);
                throw th;
            }
        }
        AppMethodBeat.o(79860);
        return index;
    }

    /**
     * Builds at most one tip, for the first channel tab in the provider's list whose channel id is
     * not 1000005. The tip is shown up to 5 times, has priority 0, display condition 1 and offset
     * 300, and is hidden by disappear conditions 0 and 2. With no adapter or an empty tab list, no
     * tip is built.
     */
    private void addChannelTabTip() {
        AppMethodBeat.i(79852);
        if (this.tabLayout.getTabAdapter() != null) {
            List<TabModel> tabList = TabDataProvider.getInstance().getTabList();
            if (!ListUtils.isEmpty(tabList)) {
                boolean channelTip = false;
                for (TabModel tabModel : tabList) {
                    if (!channelTip && tabModel.isChannelTab() && 1000005 != tabModel.getChannelId()) {
                        TabTipModel model = new TabTipModel.Builder(tabModel.getId()).setTipInfo(this.context.getString(R.string.tab_tip_tabchild)).setTotalShowCount(5).setTipMode(1).setIsReady(true).setPriority(0).setDisplayCondition(1).setOffset(300).addDisappearCondition(0).addDisappearCondition(2).build();
                        addModel(model);
                        channelTip = true;
                    } else {
                        tabModel.isFocusTab();
                    }
                }
            }
        }
        AppMethodBeat.o(79852);
    }

    public void init(HomeTabLayout tabLayout, FrameLayout panel, Context context) {
        AppMethodBeat.i(79844);
        LogUtils.e(TAG, "isSupportHomeTabTip is false,not init TabTipManager");
        AppMethodBeat.o(79844);
    }

    /**
     * Hides the displayed tip when its model lists the given condition, then resets displayedTabId
     * to -1. Conditions 0 and 2 ignore index. Condition 1 applies only when index equals the
     * displayed tab's current position, e.g. attaching position 3 while the tip sits on position
     * 3. Other values do nothing.
     */
    public void dismissIfDisappearCondition(int disappearCondition, int index) {
        AppMethodBeat.i(79853);
        if (!this.isActive) {
            AppMethodBeat.o(79853);
        } else if (this.tipView == null) {
            AppMethodBeat.o(79853);
        } else {
            switch (disappearCondition) {
                case 0:
                case 2:
                    TabTipModel model = findModelByTabId(this.displayedTabId);
                    if (model != null && model.containDisappearCondition(disappearCondition)) {
                        this.tipView.hideTip();
                        this.displayedTabId = -1;
                    }
                    AppMethodBeat.o(79853);
                    return;
                case 1:
                    if (getPositionByTabId(this.displayedTabId, this.tabLayout) == index) {
                        TabTipModel displayedModel = findModelByTabId(this.displayedTabId);
                        if (displayedModel != null && displayedModel.containDisappearCondition(disappearCondition)) {
                            this.tipView.hideTip();
                            this.displayedTabId = -1;
                        }
                    }
                    AppMethodBeat.o(79853);
                    return;
                default:
                    AppMethodBeat.o(79853);
                    return;
            }
        }
    }

    /**
     * Linear search for the first non-null model with this tab id. It returns null when the list
     * is empty or nothing matches, which makes the dismiss paths do nothing.
     */
    private TabTipModel findModelByTabId(int tabId) {
        AppMethodBeat.i(79855);
        if (!ListUtils.isEmpty(this.tabTipModels)) {
            for (TabTipModel model : this.tabTipModels) {
                if (model != null && tabId == model.getTabId()) {
                    AppMethodBeat.o(79855);
                    return model;
                }
            }
        }
        AppMethodBeat.o(79855);
        return null;
    }

    /**
     * The focus moved from one view to another: a tip shown is hidden wherever it is (condition 2).
     */
    public void onFocusChanged(int lastViewId, int currentViewId) {
        if (lastViewId != currentViewId) {
            dismissIfDisappearCondition(2, -1);
        }
    }

    /**
     * Hides the tip and sets displayedTabId to 0, which the greater-than-zero checks also treat as
     * no tip shown; the models and their counts stay.
     */
    public void resetTip() {
        AppMethodBeat.i(79857);
        if (!this.isActive) {
            AppMethodBeat.o(79857);
            return;
        }
        if (this.tipView != null) {
            this.tipView.hideTip();
            this.displayedTabId = 0;
        }
        AppMethodBeat.o(79857);
    }

    /**
     * Same scan as findShowableIndexByTab but keyed on display condition 0 instead of a tab id, so
     * it picks the highest-priority ready tip for that condition.
     */
    private int findNextShowableIndex() {
        int index;
        AppMethodBeat.i(79858);
        synchronized (this.lock) {
            try {
                index = 0;
                while (true) {
                    if (index >= this.tabTipModels.size()) {
                        index = -1;
                        break;
                    }
                    TabTipModel tmpTabControlInfo = this.tabTipModels.get(index);
                    if (tmpTabControlInfo != null) {
                        LogUtils.d(TAG, "poll ", Integer.valueOf(tmpTabControlInfo.getTabId()));
                        if (tmpTabControlInfo.getDisplayCondition() == 0 && tmpTabControlInfo.canShow()) {
                            break;
                        }
                    }
                    index++;
                }
                LogUtils.d(TAG, "find next index ", Integer.valueOf(index));
            } catch (Throwable th) {
                AppMethodBeat.o(79858);
                throw th;
            }
        }
        AppMethodBeat.o(79858);
        return index;
    }

    /**
     * Maps the model's tab id to a layout position and asks tipView to draw there; on success the
     * model records a show and displayedTabId is set. An index of -1 or a null tipView throws
     * inside the try, and the Exception handler logs it and turns it into false.
     */
    private boolean showTipAt(int index) {
        boolean shown;
        AppMethodBeat.i(79862);
        synchronized (this.lock) {
            try {
                TabTipModel model = this.tabTipModels.get(index);
                if (model != null) {
                    int tabId = model.getTabId();
                    if (this.tipView.showTip(getPositionByTabId(tabId, this.tabLayout), model.getTipInfo(), model.getOffset())) {
                        model.hasShow();
                        this.displayedTabId = tabId;
                        // hide the tip automatically after 5 seconds
                        Message msg = this.uiHandler.obtainMessage(1);
                        this.uiHandler.removeMessages(1);
                        this.uiHandler.sendMessageDelayed(msg, 5000);
                        shown = true;
                        AppMethodBeat.o(79862);
                        return shown;
                    }
                }
                shown = false;
                AppMethodBeat.o(79862);
            } catch (Exception e) {
                LogUtils.d(TAG, "postTabTip error: ", e.toString());
                AppMethodBeat.o(79862);
                return false;
            } catch (Throwable th) {
                AppMethodBeat.o(79862);
                throw th;
            }
        }
        return shown;
    }

    private void showNextTip() {
        AppMethodBeat.i(79863);
        int index = findNextShowableIndex();
        // Negative indexes are filtered here, so showTipAt is reached only with a real entry.
        if (index >= 0) {
            showTipAt(index);
        }
        AppMethodBeat.o(79863);
    }

    @Override
    public void onTabItemViewAttached(ViewGroup row, View child, TabItem tabItem, int index) {
        AppMethodBeat.i(79864);
        if (!tabItem.isTab()) {
            AppMethodBeat.o(79864);
            return;
        }
        dismissIfDisappearCondition(1, index);
        if (this.tabTipCounter == null) {
            AppMethodBeat.o(79864);
            return;
        }
        int times = this.tabTipCounter.getClickTimes();
        if (times >= 2) {
            AppMethodBeat.o(79864);
            return;
        }
        this.tabTipCounter.setClickTimes(times + 1);
        AppMethodBeat.o(79864);
    }

    @Override
    public void onActivityDestroy() {
        AppMethodBeat.i(79866);
        super.onActivityDestroy();
        reset();
        AppMethodBeat.o(79866);
    }

    /**
     * One-shot teardown guarded by isActive: drops all models, hides and releases the view, and
     * unregisters this manager from the tab layout's click and key-event listeners.
     */
    @Override
    public void reset() {
        AppMethodBeat.i(79867);
        if (!this.isActive) {
            AppMethodBeat.o(79867);
            return;
        }
        LogUtils.d(TAG, "destroy");
        this.isActive = false;
        this.tabTipModels.clear();
        this.displayedTabId = -1;
        if (this.tipView != null) {
            this.tipView.hideTip();
            this.tipView.release();
            this.tipView = null;
        }
        if (this.tabLayout != null) {
            this.tabLayout.removeHomeTabClickListener(this);
            this.tabLayout.setOnHomeTabKeyEventListener(null);
        }
        AppMethodBeat.o(79867);
    }

    /**
     * Returns 0 when the layout or its adapter is missing, so the tip then targets the first
     * position; otherwise it returns the adapter's index for the tab id.
     */
    private int getPositionByTabId(int tabId, HomeTabLayout tabLayout) {
        AppMethodBeat.i(79869);
        if (tabLayout == null || tabLayout.getTabAdapter() == null) {
            AppMethodBeat.o(79869);
            return 0;
        }
        int position = tabLayout.getTabAdapter().indexOfTabId(tabId);
        AppMethodBeat.o(79869);
        return position;
    }

    /**
     * The flag becomes true only for a non-null feed preview item on the focus tab; every other
     * call clears it.
     */
    public void onFeedCardScroll(TabModel model, Item item) {
        AppMethodBeat.i(79871);
        if (model == null || item == null || !model.isFocusTab() || !CardUtils.isFeedPreviewItem(item)) {
            this.isFeedCardScrolled = false;
            LogUtils.d(TAG, "mIsFeedCardScrolled=", Boolean.valueOf(this.isFeedCardScrolled));
            AppMethodBeat.o(79871);
            return;
        }
        this.isFeedCardScrolled = true;
        AppMethodBeat.o(79871);
    }

    /**
     * For the focus tab, a displayed tip is dismissed with condition 0 and the method returns
     * before the flag reset. Otherwise, unless the feed was scrolled, a ready tip with display
     * condition 2 for this tab is shown after the delay. A null or non-focus tab just clears the
     * flag.
     */
    public void backToTop(final TabModel tab) {
        AppMethodBeat.i(79872);
        if (tab != null && tab.isFocusTab()) {
            LogUtils.d(TAG, "backToTop", tab.getTitle());
            if (this.displayedTabId > 0) {
                dismissIfDisappearCondition(0, getPositionByTabId(this.displayedTabId, this.tabLayout));
                AppMethodBeat.o(79872);
                return;
            } else if (!this.isFeedCardScrolled) {
                this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index;
                        AppMethodBeat.i(17457);
                        synchronized (TabTipManager.this.lock) {
                            try {
                                index = 0;
                                while (true) {
                                    if (index >= TabTipManager.this.tabTipModels.size()) {
                                        index = -1;
                                        break;
                                    }
                                    TabTipModel tmpTabControlInfo = TabTipManager.this.tabTipModels.get(index);
                                    if (tmpTabControlInfo != null && tab.getId() == tmpTabControlInfo.getTabId() && tmpTabControlInfo.canShow() && 2 == tmpTabControlInfo.getDisplayCondition()) {
                                        break;
                                    }
                                    index++;
                                }
                                LogUtils.d(TabTipManager.TAG, "find next index", Integer.valueOf(index));
                            } catch (Throwable th) {
                                AppMethodBeat.o(17457);
                                throw th;
                            }
                        }
                        // Called with -1 when nothing matched, which showTipAt turns into false.
                        showTipAt(index);
                        AppMethodBeat.o(17457);
                    }
                }, TIME_UPDATE_DELAY);
            }
        }
        this.isFeedCardScrolled = false;
        AppMethodBeat.o(79872);
    }

    /**
     * Clears the scroll flag first. A displayed tip is dismissed with condition 0; otherwise,
     * after the delay, the default tab's ready tip with display condition 1 is shown, which can be
     * the channel tip from addChannelTabTip.
     */
    public void backToDefaultTab() {
        AppMethodBeat.i(79873);
        LogUtils.d(TAG, "backToDefaultTab");
        this.isFeedCardScrolled = false;
        if (this.displayedTabId > 0) {
            dismissIfDisappearCondition(0, getPositionByTabId(this.displayedTabId, this.tabLayout));
            AppMethodBeat.o(79873);
            return;
        }
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(14707);
                synchronized (TabTipManager.this.lock) {
                    try {
                        TabModel tab = TabDataProvider.getInstance().getDefaultTab();
                        int index = -1;
                        // A null default tab leaves index at -1, so showTipAt returns false.
                        if (tab != null) {
                            for (int i = 0; i < TabTipManager.this.tabTipModels.size(); i++) {
                                TabTipModel tmpTabControlInfo = TabTipManager.this.tabTipModels.get(i);
                                if (tmpTabControlInfo != null && tab.getId() == tmpTabControlInfo.getTabId() && tmpTabControlInfo.canShow() && 1 == tmpTabControlInfo.getDisplayCondition()) {
                                    index = i;
                                    break;
                                }
                            }
                            LogUtils.d(TabTipManager.TAG, "find next index", Integer.valueOf(index));
                        }
                        showTipAt(index);
                    } catch (Throwable th) {
                        AppMethodBeat.o(14707);
                        throw th;
                    }
                }
                AppMethodBeat.o(14707);
            }
        }, TIME_UPDATE_DELAY);
        AppMethodBeat.o(79873);
    }
}
