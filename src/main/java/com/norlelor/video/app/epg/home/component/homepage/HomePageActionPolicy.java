/*
 * Handles user actions on one home tab page laid out in a BlocksView: scrolling, layout passes,
 * focus moves, clicks and player screen-mode changes. Scroll and layout callbacks decide whether
 * the title bar shows. Each show or hide goes through the main-thread handler as message 2, and
 * the outcome is stored in a static per-context map that later checks read back. The same
 * callbacks swap the global background when the first line's visibility flips, forward load-more
 * and scroll jobs to the page context, and drop loaded pages when the list returns to the top.
 * Focus callbacks pick how the page keeps focus for each card type and may schedule a back-key
 * toast, counted in preferences.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.actionpolicy.PageActionPolicy;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.HeaderItem;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.app.epg.ads.giantscreen.GiantScreenAdManager;
import com.norlelor.video.app.epg.ads.giantscreen.oldgiant.OldGiantScreenCard;
import com.norlelor.video.app.epg.home.component.card.HomeGroupCard;
import com.norlelor.video.app.epg.home.component.card.HomeTabCard;
import com.norlelor.video.app.epg.home.component.card.HomeTopCard;
import com.norlelor.video.app.epg.home.component.click.HomeItemClickHandler;
import com.norlelor.video.app.epg.home.data.BackgroundConfig;
import com.norlelor.video.app.epg.ui.supermovie.sellcard.SellCard;
import com.norlelor.video.app.epg.ui.theatre.TheatreCard;
import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.utils.DensityUtil;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.player.PlayerScreenModeInfo;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.background.IBackgroundManager;
import com.norlelor.video.lib.share.ngiantad.GiantAdStateManager;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;
import com.norlelor.video.lib.share.uikit2.actionpolicy.BlocksScrollListener;
import com.norlelor.video.lib.share.uikit2.actionpolicy.LoadMoreActionPolicy;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ScrollActionHelper;
import com.norlelor.video.lib.share.uikit2.card.KeepCenterCard;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimManager;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.core.LoaderManager;
import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.TraceUtils;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances share the static title map and the static toast flag with every other page, so one
 * page's show/hide decision is visible to all pages whose context has the same hash code.
 */
public class HomePageActionPolicy extends UserActionPolicy implements BlocksScrollListener
{
    /**
     * Keyed by the context's hashCode, so all pages in one activity read and write a single flag;
     * entries are only ever put, never removed.
     */
    private static final Map<Integer, Boolean> sShouldShowTitleMap = new HashMap();
    /**
     * Static and volatile, so once any page shows the back-key toast, isPositionBeyondThreshold
     * returns false on every page for the rest of the process.
     */
    public static volatile boolean sBackToastShown = false;
    /**
     * Starts at -1 so the constructor loads the stored count; it is incremented and persisted each
     * time the toast runs, and posting stops once it reaches 3.
     */
    private int mBackToastCount = -1;
    private final HomePageContext mPageContext;
    private ScrollActionHelper mScrollActionHelper = new ScrollActionHelper();
    private LoadMoreActionPolicy mLoadMoreController;
    /**
     * Volatile because it is read inside the title runnables and written from
     * onPlayerScreenModeChanged; while true, the show runnable returns early and several callers
     * skip showTitleBar.
     */
    private volatile boolean mFullScreen = false;
    private View mOldFocus;
    private View mNewFocus;
    /**
     * One-shot flag: shouldKeepTabBarShow reads it and clears it to false on both of its return
     * paths, so a value set here affects at most one keep-focus decision.
     */
    private boolean mFocusPositionFlag = false;
    /**
     * Stays -1 until tryFindSecondPageFocusableViewIndex runs on a top-of-page scroll stop or
     * layout finish; getSecondPageFocusIndex returns it unchanged.
     */
    private int mSecondPageFocusIndex = -1;

    /**
     * Every handler path ends here: message 1 applies a background URL, message 2 flips the title
     * state. showTitleBar and hideTitleBar call dispatchMessage directly on the main thread, so
     * the switch can run synchronously rather than from the queue.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper()){
        public void dispatchMessage(Message msg){
            AppMethodBeat.i(75430);
            // super.dispatchMessage runs the callback of posted runnables, such as the root-focus
            // request and the back-key toast; those messages carry what 0 and fall into the
            // default branch.
            super.dispatchMessage(msg);
            switch (msg.what)
            {
                default:
                    break;
                // 1: apply the background url carried in obj
                case 1:
                    String localString = (String)msg.obj;
                    setBackgroundUrl(localString);
                    break;
                // 2: show (true) or hide (false) the title bar
                case 2:
                    Boolean localBoolean = (Boolean)msg.obj;
                    // The flag is stored before the runnable runs, so showTitleBar and
                    // hideTitleBar see the new state on their next call even when the runnable
                    // returns early in full screen.
                    setShouldShowTitle(getContext(), localBoolean.booleanValue());
                    if (localBoolean.booleanValue())
                        mShowTitleBarRunnable.run();
                    else
                        mHideTitleBarRunnable.run();
                    break;
            }
            AppMethodBeat.o(75430);
        }
    };
    /**
     * Posted from onScroll when the title bar hides while a PUGC video or author item has focus;
     * resetTitleState removes it. It acts only when LoaderManager still asks for focus and the
     * root does not already hold it.
     */
    private Runnable mRequestRootFocusRunnable = new Runnable()
    {
        public void run()
        {
            AppMethodBeat.i(47550);
            if (LoaderManager.getInstance().needRequestFocus())
            {
                BlocksView localBlocksView = mPageContext.getEngine().getPage().getRoot();
                if (localBlocksView.hasFocus() == false)
                    localBlocksView.requestFocus();
            }
            AppMethodBeat.o(47550);
        }
    };
    /**
     * Does nothing in full screen, and the flag set before it still says shown. Otherwise it tells
     * the tab dispatcher the page is not scrolled, then sets padding clipping on the blocks view.
     */
    private Runnable mShowTitleBarRunnable = new Runnable()
    {
        public void run()
        {
            AppMethodBeat.i(12937);
            if (mFullScreen)
            {
                LogUtils.d("HomePageActionPolicy", "mShowTitleBar not run, full screen!");
                AppMethodBeat.o(12937);
            }
            else
            {
                LogUtils.d("HomePageActionPolicy", "mShowTitleBar run");
                TabPageDispatcher.getInstance().dispatchPageScroll(mPageContext.getTabModel(), false);
                Item localItem = null;
                Page localPage = mPageContext.getEngine().getPage();
                // Clipping is turned off at the top of the page. Below the top it is turned on
                // only when the focused item sits in a PUGC video card; for any other card the
                // current clipping is left as it was.
                if ((localPage != null) && (localPage.getRoot() != null))
                {
                    if (localPage.isOnTop())
                    {
                        mPageContext.getBlocksView().clipPaddingTop(false);
                    }
                    else
                    {
                        localItem = localPage.getItem(localPage.getRoot().getFocusPosition());
                        if (localItem != null)
                        {
                            Card localCard = localItem.getParent();
                            if ((localCard != null) && (localCard.getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO))
                                mPageContext.getBlocksView().clipPaddingTop(true);
                        }
                    }
                }
                AppMethodBeat.o(12937);
            }
        }
    };
    /**
     * Unlike the show runnable, this runs in full screen too, so entering full screen always
     * reaches the dispatcher with the scrolled state.
     */
    private Runnable mHideTitleBarRunnable = new Runnable()
    {
        public void run()
        {
            AppMethodBeat.i(23826);
            LogUtils.d("HomePageActionPolicy", "mHideTitleBar run");
            TabPageDispatcher.getInstance().dispatchPageScroll(mPageContext.getTabModel(), true);
            if (mPageContext.getBlocksView() != null)
                mPageContext.getBlocksView().clipPaddingTop(false);
            AppMethodBeat.o(23826);
        }
    };
    /**
     * Last result of isFirstLineVisible seen by handleBackground. It starts false, so a first call
     * with the first line hidden is treated as no change and sends nothing.
     */
    private boolean mFirstLineVisible = false;

    /**
     * The load-more listener forwards every job the LoadMoreActionPolicy creates to the page
     * context's bindLoaderData, the same sink used by sendScrollToTop and sendScrollStartRequest.
     */
    public HomePageActionPolicy(final HomePageContext paramHomePageContext){
        AppMethodBeat.i(14167);
        mPageContext = paramHomePageContext;
        // mBackToastCount is always -1 at this point, so the stored count is read for every new
        // instance.
        if (mBackToastCount < 0)
            mBackToastCount = PreferenceHelper.getBackKeyToastCount(AppRuntimeEnv.get().getApplicationContext());
        mLoadMoreController = new LoadMoreActionPolicy(paramHomePageContext.getEngine(), new LoadMoreActionPolicy.LoadMoreListener(){
            public void onLoadMore(JobRequest2 jobRequest){
                AppMethodBeat.i(72288);
                paramHomePageContext.bindLoaderData(jobRequest);
                AppMethodBeat.o(72288);
            }
        });
        AppMethodBeat.o(14167);
    }

    public void setFocusPositionFlag(boolean paramBoolean){
        mFocusPositionFlag = paramBoolean;
    }

    /**
     * Only mNewFocus feeds a decision, in shouldKeepTabBarShow; mOldFocus is only logged in
     * onFocusGet.
     */
    public void setFocusViews(View oldFocus, View newFocus){
        mOldFocus = oldFocus;
        mNewFocus = newFocus;
    }

    /**
     * The build block runs once per page context: it needs pageBuilt false and no load in
     * progress, then sets pageBuilt. The engine starts only if the tab is selected and not already
     * started, and the title bar is decided only after that.
     */
    public void onFirstLayout(ViewGroup paramViewGroup){
        AppMethodBeat.i(14187);
        LogUtils.d("HomePageActionPolicy", new Object[] { "onFirstLayout pageindex ", ", is started = ", Boolean.valueOf(mPageContext.started), ", builded = ", Boolean.valueOf(mPageContext.pageBuilt), ", tabTitle = ", mPageContext.getTabModel().getTitle(), ", is Selected = ", Boolean.valueOf(mPageContext.isSelected()), ", is Loading = ", Boolean.valueOf(mPageContext.dataLoading), ", mHomePage = ", Boolean.valueOf(mPageContext.isHomePage()), ",onLineData = ", Boolean.valueOf(mPageContext.isOnlineData()), ", Engine id:", Integer.valueOf(mPageContext.getEngine().getId()), ", parent = ", paramViewGroup });
        if ((mPageContext.pageBuilt == false) && (mPageContext.dataLoading == false))
        {
            mPageContext.pageBuilt = true;
            mPageContext.setOnTopOnFirstLayoutIfNeeded();
            TabPageDispatcher.getInstance().notifyTabChanged(mPageContext.getTabModel());
            if ((mPageContext.started == false) && (mPageContext.isSelected()))
            {
                mPageContext.getEngine().start();
                mPageContext.started = true;
            }
        }
        // A started page at the top shows the title bar unless the blocks view is hidden and a
        // PUGC video or author item holds focus; every other started case hides it.
        if (mPageContext.started)
        {
            if ((isOnTop()) && (!shouldHideTitleBarOnFirstLayout()))
            {
                LogUtils.d("HomePageActionPolicy", "onFirstLayout, showTitleBar");
                showTitleBar();
            }
            else
            {
                LogUtils.d("HomePageActionPolicy", "onFirstLayout, hideTitleBar");
                hideTitleBar();
            }
        }
        if (mPageContext.pageBuilt)
            if (mPageContext.isSelected())
                if (LogUtils.mIsDebug)
                    LogUtils.d("HomePageActionPolicy", new Object[] { "[start performance] first layout cost ", Long.valueOf(SystemClock.elapsedRealtime() - mPageContext.loadStartTime), " ms" });
        // Background handling runs here only for the selected page at the top; during scrolling
        // onScroll calls handleBackground directly whenever a background config exists.
        updateBackgroundIfOnTop(paramViewGroup);
        Page page = mPageContext.getEngine().getPage();
        boolean homePage = mPageContext.isHomePage();
        Card card = null;
        // Runs the giant-ad first-card check only for online home-page data while the giant ad has
        // not finished showing and the build enables it.
        if ((homePage) && (mPageContext.isOnlineData()) && ((GiantAdStateManager.getInstance().isGiantAdShowDone() ^ true)) && (Project.getInstance().getBuild().enableGiantAd()))
        {
            Card firstCard = page.getCard(0);
            // skip the giant screen advertising card when it sits first
            if ((firstCard != null) && (firstCard.getModel() != null) && (UIKitConstants.Type.CARD_TYPE_GIANT_SCREEN_ADVERTISING.value() == firstCard.getModel().getType()))
                card = page.getCard(1);
            else
                card = firstCard;
            // card may be null if the page has fewer cards than the index read; checkFirstCard
            // receives it as is.
            GiantScreenAdManager.getInstance().checkFirstCard(card);
        }
        AppMethodBeat.o(14187);
    }

    /**
     * Order matters: the top-of-page trim runs before the helper and title updates, and load-more
     * handling comes after the title bar is decided, so a new load sees the trimmed page model.
     */
    public void onScrollStop(ViewGroup paramViewGroup){
        AppMethodBeat.i(14196);
        super.onScrollStop(paramViewGroup);
        boolean supportAnimation = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation();
        LogUtils.i("HomePageActionPolicy", new Object[] { "onScrollStop isSupportAnimation: ", Boolean.valueOf(supportAnimation) });
        BlocksView localBlocksView = mPageContext.getBlocksView();
        if (isOnTop())
            if ((supportAnimation == false) || (localBlocksView.hasFocus() == false))
            {
                tryFindSecondPageFocusableViewIndex();
                Page localPage = mPageContext.getEngine().getPage();
                // back on top: drop the pages after the one that is still attached
                if ((mPageContext.getLoader() != null) && (mPageContext.getLoader().isLoadAll() == false) && (localPage.getModel().size() > 1))
                {
                    PageInfoModel localPageInfoModel = localPage.getPageInfoModel(localPage.getItem(localBlocksView.getLastAttachedPosition()).getParent().getModel());
                    // indexOf returns -1 when the page info is not in the model, and max(..., 0)
                    // then keeps only the first page. With five pages and the last attached item
                    // in page 1, startPage is 2 and the range 2 to 4 is passed to removePage.
                    int startPage = Math.max(localPage.getModel().indexOf(localPageInfoModel), 0) + 1;
                    localPage.removePage(startPage, localPage.getModel().size() - 1, false);
                }
            }
        // resetTitleStateOnScroll sends the scroll-to-top job when on top, and
        // checkOnTopAndShowTitleBar then shows the title bar for a started page that is not in
        // full screen.
        mScrollActionHelper.onScrollStop(paramViewGroup);
        resetTitleStateOnScroll(paramViewGroup);
        checkOnTopAndShowTitleBar();
        // isFocused is true only when the group itself, not a child, holds focus; requesting focus
        // again lets the group pass it on to a child.
        if (paramViewGroup.isFocused())
            paramViewGroup.requestFocus();
        mLoadMoreController.onScrollStop(paramViewGroup);
        checkIsHomeFirstPage();
        AppMethodBeat.o(14196);
    }

    /**
     * Pending image loads are stopped and a type 18 job is sent before the tab dispatcher unloads
     * data, so loads queued for the old position do not run during the scroll.
     */
    public void onScrollStart(ViewGroup paramViewGroup){
        AppMethodBeat.i(14205);
        ImageProviderApi.getImageProvider().stopAllTasks(null);
        mScrollActionHelper.onScrollStart(paramViewGroup);
        sendScrollStartRequest();
        TabPageDispatcher.getInstance().dispatchUnloadData(mPageContext.getTabModel());
        // Clearing both LoaderManager flags means data that arrives mid-scroll cannot pull focus
        // or scroll the page to the top; mRequestRootFocusRunnable then finds needRequestFocus
        // false.
        LoaderManager.getInstance().setNeedRequestFocus(false);
        LoaderManager.getInstance().setNeedScrollTop(false);
        // The giant-ad manager is told of the scroll only while no ad is showing. The
        // home-first-page flag is cleared here and set again by checkIsHomeFirstPage on stop or
        // layout.
        if (!GiantAdStateManager.getInstance().adShowing)
            GiantScreenAdManager.getInstance().onPageScrolled();
        StandardItemView.setIsHomeFirstPage(false);
        AppMethodBeat.o(14205);
    }

    @Override
    public boolean isScrolling(){
        AppMethodBeat.i(14211);
        boolean scrolling = mScrollActionHelper.isScrolling();
        AppMethodBeat.o(14211);
        return scrolling;
    }

    /**
     * Called for each scroll step. The negative-delta branch decides from the first item's offset;
     * the other branches decide from the blocks view's scroll type and the focused item.
     */
    public void onScroll(ViewGroup paramViewGroup, int paramInt){
        AppMethodBeat.i(14221);
        mLoadMoreController.onScroll(paramViewGroup, paramInt);
        LoaderManager.getInstance().setNeedRequestFocus(false);
        LoaderManager.getInstance().setNeedScrollTop(false);
        // dataSource holds the background config; without it nothing about the background is
        // checked during scrolling.
        if (mPageContext.dataSource != null)
            handleBackground(paramViewGroup);
        if (mPageContext.started)
            if (paramInt < 0)
            {
                int firstItemTop = getFirstItemTop(mPageContext);
                Context localContext = getContext();
                int threshold;
                // The threshold is 73 dp converted to pixels; with no context the raw value 73 is
                // used as pixels.
                if (localContext != null)
                    threshold = DensityUtil.dip2px(localContext, 73);
                else
                    threshold = 73;
                // getFirstItemTop returns -1 when position 0 is not attached, so a far-scrolled
                // page also takes this branch. Example: top 40 and scrollY 100 give -60, which
                // hides the title bar only if a PUGC card below position 0 has focus; otherwise
                // nothing changes.
                if ((firstItemTop < 0) || (firstItemTop <= threshold)) {
                    if (isFocusOnPugcCard(cast(paramViewGroup))) {
                        LogUtils.d("HomePageActionPolicy", "onScroll top: hideTitleBar");
                        hideTitleBar();
                    }
                } else {
                    LogUtils.d("HomePageActionPolicy", "onScroll top: showTitleBar");
                    if (!mFullScreen)
                        showTitleBar();
                }
            }
            else if (isScrollingBottomType(cast(paramViewGroup)))
            {
                // The title bar stays only if the stored flag is true, a PUGC video or author item
                // has focus and the page policy keeps focus on top; any false hides it.
                if (shouldShowTitleOnScrollBottom())
                {
                    LogUtils.d("HomePageActionPolicy", "onScroll bottom: showTitleBar");
                    showTitleBar();
                }
                else
                {
                    LogUtils.d("HomePageActionPolicy", "onScroll bottom: hideTitleBar");
                    hideTitleBar();
                    // After hiding, a focus request is posted so the root can take focus back once
                    // the layout settles, if LoaderManager still asks for it.
                    if (isSLVideoItemHasFocus())
                        mMainHandler.post(mRequestRootFocusRunnable);
                }
            }
            else
            {
                // Any scroll type outside the bottom set hides the title bar without further
                // checks.
                LogUtils.d("HomePageActionPolicy", "onScroll bottom quick: hideTitleBar");
                hideTitleBar();
            }
        AppMethodBeat.o(14221);
    }

    /**
     * Scans children in child order and stops at the first focusable child that isChildVisible
     * reports as not fully visible with its second argument true; the result feeds
     * getSecondPageFocusIndex.
     */
    private void tryFindSecondPageFocusableViewIndex(){
        AppMethodBeat.i(14228);
        BlocksView localBlocksView = mPageContext.getBlocksView();
        int scrollY = localBlocksView.getScrollY();
        int childIndex = 0;
        int layoutPosition = -1;
        while (childIndex < localBlocksView.getChildCount())
        {
            View localView = localBlocksView.getChildAt(childIndex);
            // Children without a view holder are skipped and the scan goes on to the next child.
            if ((localBlocksView.isChildVisible(localView, true) == false)
                    && (BlocksView.isFocusable(localView))) {
                BlocksView.ViewHolder localViewHolder = localBlocksView.getViewHolder(localView);
                if (localViewHolder != null)
                {
                    layoutPosition = localViewHolder.getLayoutPosition();
                    break;
                }
            }
            childIndex++;
        }
        // layoutPosition holds a layout position, while childIndex holds a child index. With no match, childIndex ends at the
        // child count. A match at layout position 0 keeps its child index instead.
        if (layoutPosition > 0)
            childIndex = layoutPosition;
        mSecondPageFocusIndex = childIndex;
        LogUtils.i("HomePageActionPolicy", new Object[] { "tryFindSecondPageFocusableViewIndex: ", Integer.valueOf(mSecondPageFocusIndex), ", title: ", mPageContext.getTabModel().getTitle(), ", top: ", Integer.valueOf(-1), ", getScrollY: ", Integer.valueOf(scrollY), ", getFirstAttachedPosition: ", Integer.valueOf(localBlocksView.getFirstAttachedPosition()), ", getLastAttachedPosition: ", Integer.valueOf(localBlocksView.getLastAttachedPosition()) });
        AppMethodBeat.o(14228);
    }

    public int getSecondPageFocusIndex(){
        return mSecondPageFocusIndex;
    }

    /**
     * checkShowTitleBarByPageKeepFocus2 runs only when the first two checks pass, because of the
     * short-circuit; the log line then calls it again.
     */
    private boolean shouldShowTitleOnScrollBottom(){
        AppMethodBeat.i(14242);
        boolean shouldShowTitle = getShouldShowTitle2(getContext());
        boolean videoItemHasFocus = isSLVideoItemHasFocus();
        boolean showTitle;
        if ((!shouldShowTitle) || (!videoItemHasFocus) || (!checkShowTitleBarByPageKeepFocus2()))
            showTitle = false;
        else
            showTitle = true;
        LogUtils.d("HomePageActionPolicy", new Object[] { "shouldShowTitleOnScrollBottom: checkShowTitleBarByPageKeepFocus=", Boolean.valueOf(checkShowTitleBarByPageKeepFocus2()), " shouldShowTitle=", Boolean.valueOf(shouldShowTitle), " isSLVideoItemHasFocus=", Boolean.valueOf(videoItemHasFocus) });
        AppMethodBeat.o(14242);
        return showTitle;
    }

    /**
     * Position 0 never counts as a PUGC card even if its card has that type, so the first item
     * alone never makes onScroll hide the title bar.
     */
    private boolean isFocusOnPugcCard(BlocksView paramBlocksView){
        AppMethodBeat.i(14249);
        Page localPage = mPageContext.getEngine().getPage();
        int focusPosition = paramBlocksView.getFocusPosition();
        Item localItem = localPage.getItem(focusPosition);
        Card localCard;
        if (localItem != null) {
            localCard = localItem.getParent();
        } else
            localCard = null;
        boolean onPugcCard;
        if ((focusPosition == 0) || (localCard == null) || (localCard.getType() != UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO))
            onPugcCard = false;
        else
            onPugcCard = true;
        AppMethodBeat.o(14249);
        return onPugcCard;
    }

    /**
     * Returns true only for scroll types 17, 18 and 21; any other value, including an unset one,
     * is treated as a quick bottom scroll in onScroll.
     */
    private boolean isScrollingBottomType(BlocksView paramBlocksView){
        AppMethodBeat.i(14258);
        boolean bottomType = true;
        if ((paramBlocksView.getScrollType() != 17) && (paramBlocksView.getScrollType() != 18) && (paramBlocksView.getScrollType() != 21))
            bottomType = false;
        AppMethodBeat.o(14258);
        return bottomType;
    }

    private Context getContext(){
        AppMethodBeat.i(14265);
        Context localContext = mPageContext.getContext();
        AppMethodBeat.o(14265);
        return localContext;
    }

    /**
     * A null context is logged and the write is dropped, so getShouldShowTitle2 keeps returning
     * the old value for the real context.
     */
    private static void setShouldShowTitle(Context paramContext, boolean paramBoolean){
        AppMethodBeat.i(14273);
        if (paramContext != null)
            sShouldShowTitleMap.put(Integer.valueOf(paramContext.hashCode()), Boolean.valueOf(paramBoolean));
        else
            LogUtils.w("HomePageActionPolicy", "setShouldShowTitle warn: context is null");
        AppMethodBeat.o(14273);
    }

    /**
     * Falls back to false, with a warning, when the context is null or the map has no entry yet;
     * before the first message 2 every caller therefore sees "title not shown".
     */
    private static boolean getShouldShowTitle2(Context paramContext){
        AppMethodBeat.i(14282);
        Boolean localBoolean = null;
        if (paramContext != null)
        {
            localBoolean = sShouldShowTitleMap.get(Integer.valueOf(paramContext.hashCode()));
            if (localBoolean != null)
            {
                boolean shouldShow = localBoolean.booleanValue();
                AppMethodBeat.o(14282);
                return shouldShow;
            }
        }
        LogUtils.w("HomePageActionPolicy", new Object[] { "getShouldShowTitle warn: context=", paramContext, " shouldShow=", localBoolean });
        AppMethodBeat.o(14282);
        return false;
    }

    /**
     * Always returns false after adjusting the keep-focus mode, so the return value carries no
     * decision; a null holder changes nothing.
     */
    public boolean recomputeScrollPlace(ViewGroup paramViewGroup, BlocksView.ViewHolder paramViewHolder){
        AppMethodBeat.i(14287);
        if (paramViewHolder != null) {
            keepFocusForHolder(paramViewHolder);
        }
        AppMethodBeat.o(14287);
        return false;
    }

    /**
     * Sets two things on the page for the card that holds this item: whether focus stays at the
     * top or in the center, and the top bar height in pixels. Branch order matters, since a card
     * matching an earlier branch never reaches the later type checks.
     */
    private void keepFocusForHolder(BlocksView.ViewHolder paramViewHolder){
        AppMethodBeat.i(14297);
        Page localPage = mPageContext.getEngine().getPage();
        Item localItem = localPage.getItem(paramViewHolder.getLayoutPosition());
        if (localItem == null)
        {
            AppMethodBeat.o(14297);
            return;
        }
        Card localCard = localItem.getParent();
        // Top cards keep focus at the top with a getPx(123) bar when first on the page and a
        // getPx(26) bar otherwise.
        if ((localCard instanceof HomeTopCard))
        {
            localPage.keepFocusOnTop(true);
            if (localPage.getCardIndex(localCard) == 0)
                localPage.setTopBarHeight(ResourceUtil.getPx(123));
            else
                localPage.setTopBarHeight(ResourceUtil.getPx(26));
        }
        else if ((localCard instanceof OldGiantScreenCard))
        {
            // Old giant screen cards also keep focus on top, but a later one gets a zero bar
            // height.
            localPage.keepFocusOnTop(true);
            if (localPage.getCardIndex(localCard) == 0)
                localPage.setTopBarHeight(ResourceUtil.getPx(123));
            else
                localPage.setTopBarHeight(ResourceUtil.getPx(0));
        }
        else if ((localCard.getType() != UIKitConstants.Type.CARD_TYPE_XIN_AI_EUROPEAN_CUP_GROUP_SCHEDULE) && (localCard.getType() != UIKitConstants.Type.CARD_TYPE_XIN_AI_EUROPEAN_CUP_KNOCKOUT_MATCH))
        {
            // Reached for all cards except the two European Cup schedule types, which take the
            // final else branch.
            if ((localCard instanceof KeepCenterCard))
            {
                localPage.keepFocusCenter(true);
                if (localPage.getCardIndex(localCard) == 0)
                    localPage.setTopBarHeight(ResourceUtil.getPx(123));
                else
                    localPage.setTopBarHeight(ResourceUtil.getPx(0));
            }
            else if ((localCard != null) && (localCard.getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO))
            {
                // When the tab bar stays, the card body is centered in the space below it;
                // otherwise focus stays centered with no top bar.
                if (shouldKeepTabBarShow(localPage, localCard))
                {
                    // center the card body in the space below the tab bar
                    int topBarHeight = ResourceUtil.getPx(123);
                    int rootHeight = localPage.getRoot().getHeight();
                    int bodyHeight = localCard.getBody().getBlockLayout().getHeight();
                    // Example: if getPx(123) gives 120, the root is 720 high and the body 300,
                    // then (720 - 120 - 300) / 2 = 150 and the height becomes 270. A body taller
                    // than 600 here makes the added term negative.
                    topBarHeight += (rootHeight - topBarHeight - bodyHeight) / 2;
                    localPage.keepFocusOnTop(true);
                    localPage.setTopBarHeight(topBarHeight);
                }
                else
                {
                    localPage.keepFocusCenter(true);
                    localPage.setTopBarHeight(ResourceUtil.getPx(0));
                }
            }
            else
            {
                // Only the card just before this one is checked; card index 0 has no predecessor
                // and falls through to keep-center with a zero bar.
                int cardIndex = localPage.getCardIndex(localCard);
                Card localPreviousCard = null;
                if (cardIndex >= 1)
                    localPreviousCard = localPage.getCard(cardIndex - 1);
                if ((localPreviousCard instanceof SellCard))
                {
                    localPage.keepFocusOnTop(true);
                    localPage.setTopBarHeight(ResourceUtil.getPx(12));
                }
                else if ((localPreviousCard instanceof TheatreCard))
                {
                    localPage.keepFocusOnTop(true);
                    localPage.setTopBarHeight(ResourceUtil.getPx(24));
                }
                else
                {
                    localPage.keepFocusCenter(true);
                    localPage.setTopBarHeight(ResourceUtil.getPx(0));
                }
            }
        }
        else
        {
            // The two schedule card types keep focus on top with a getPx(123) bar only when they
            // are the first card on the page.
            if (localPage.getCardIndex(localCard) == 0)
            {
                localPage.keepFocusOnTop(true);
                localPage.setTopBarHeight(ResourceUtil.getPx(123));
            }
            else
            {
                localPage.keepFocusCenter(true);
                localPage.setTopBarHeight(ResourceUtil.getPx(0));
            }
        }
        // The tab dispatcher hears of every focused item that has an item model, whichever branch
        // ran above.
        TabPageDispatcher.getInstance().dispatchItemFocus(mPageContext.getTabModel(), localItem);
        AppMethodBeat.o(14297);
    }

    /**
     * Decides whether a PUGC card below the top keeps the tab bar visible. If the page is not at
     * the top and its policy does not keep focus on top, the answer is false at once.
     */
    private boolean shouldKeepTabBarShow(Page paramPage, Card paramCard){
        AppMethodBeat.i(14306);
        BlocksView localBlocksView = paramPage.getRoot();
        if ((paramPage.isOnTop() == false) && (checkShowTitleBarByPageKeepFocus2() == false))
        {
            mFocusPositionFlag = false;
            LogUtils.d("HomePageActionPolicy", "dealSpecialCases shouldShowTitle keep false");
            AppMethodBeat.o(14306);
            return false;
        }
        // mNewFocus must be a strict descendant of the root; null, the root itself or any view
        // outside it gives false.
        boolean lastFocusInBlocksView = isViewInGroup(localBlocksView, mNewFocus);
        boolean blocksViewHasFocus = localBlocksView.hasFocus();
        int oldFocusPosition = localBlocksView.getViewPosition(localBlocksView.getLayoutManager().getOldFocused());
        boolean subTabHasFocus;
        if ((mPageContext.getSubTabHolder() != null) && (mPageContext.getSubTabHolder().hasFocus()))
            subTabHasFocus = true;
        else
            subTabHasFocus = false;
        boolean keepTabBarShow;
        // With the one-shot flag set, the answer is true only when neither the blocks view nor the
        // sub-tab holder has focus, so focus is arriving from outside both.
        if (mFocusPositionFlag)
        {
            if ((blocksViewHasFocus == false) && (subTabHasFocus == false))
                keepTabBarShow = true;
            else
                keepTabBarShow = false;
        }
        else if (!lastFocusInBlocksView)
        {
            keepTabBarShow = true;
        }
        else
        {
            // Otherwise the tab bar stays only if the previously focused item belongs to this same
            // card, meaning focus moved within the card.
            Item localItem = paramPage.getItem(oldFocusPosition);
            if ((localItem != null ? localItem.getParent() : null) == paramCard)
                keepTabBarShow = true;
            else
                keepTabBarShow = false;
        }
        LogUtils.i("HomePageActionPolicy", new Object[] { "dealSpecialCases blocksViewHasFocus: ", Boolean.valueOf(blocksViewHasFocus), ", isLastFocusInBlocksView: ", Boolean.valueOf(lastFocusInBlocksView), ", shouldKeepTabBarShow: ", Boolean.valueOf(keepTabBarShow), ", subTabHasFocus: ", Boolean.valueOf(subTabHasFocus), ", mFocusPositionFlag: ", Boolean.valueOf(mFocusPositionFlag), ", mNewFocus: ", mNewFocus });
        // The flag is cleared on this path too, so every call consumes it whichever branch
        // decided.
        mFocusPositionFlag = false;
        AppMethodBeat.o(14306);
        return keepTabBarShow;
    }

    /**
     * Walks the parent chain up to the root of the hierarchy; the group is never its own member,
     * and a null view returns false.
     */
    private static boolean isViewInGroup(ViewGroup paramViewGroup, View paramView){
        AppMethodBeat.i(14314);
        if (paramView == null)
        {
            AppMethodBeat.o(14314);
            return false;
        }
        for (ViewParent localViewParent = paramView.getParent(); localViewParent != null; localViewParent = localViewParent.getParent())
        {
            if (localViewParent == paramViewGroup)
            {
                AppMethodBeat.o(14314);
                return true;
            }
        }
        AppMethodBeat.o(14314);
        return false;
    }

    /**
     * Pending title messages are removed first, so the newest request wins over one queued by
     * another thread.
     */
    public void showTitleBar(){
        AppMethodBeat.i(14321);
        mMainHandler.removeMessages(2);
        LogUtils.d("HomePageActionPolicy", new Object[] { "showTitleBar getShouldShowTitle(getContext()): ", Boolean.valueOf(getShouldShowTitle2(getContext())), ", isClipToPadding: ", Boolean.valueOf(mPageContext.getBlocksView().isClipToPadding()) });
        // Skips the message only when the stored flag is already true and the blocks view already
        // clips to its padding; the show runnable may then re-apply clipping, so a true flag alone
        // does not skip it.
        if ((getShouldShowTitle2(getContext())) && (mPageContext.getBlocksView().isClipToPadding()))
        {
            AppMethodBeat.o(14321);
        }
        else
        {
            Message localMessage = Message.obtain();
            localMessage.what = 2;
            localMessage.obj = Boolean.valueOf(true);
            // On the main thread the message is handled at once through dispatchMessage; from
            // another thread it is queued.
            if (isMainThread())
                mMainHandler.dispatchMessage(localMessage);
            else
                mMainHandler.sendMessage(localMessage);
            AppMethodBeat.o(14321);
        }
    }

    /**
     * Pending title messages are cleared first, so an earlier queued show cannot undo this hide.
     */
    public void hideTitleBar(){
        AppMethodBeat.i(14329);
        mMainHandler.removeMessages(2);
        LogUtils.d("HomePageActionPolicy", new Object[] { "hideTitleBar getShouldShowTitle(getContext()): ", Boolean.valueOf(getShouldShowTitle2(getContext())), ", isTabBarHostShow: ", Boolean.valueOf(TabPageDispatcher.getInstance().isMenuShowing()) });
        // Skips only when the stored flag is false and the tab dispatcher's menu is not showing; a
        // showing menu forces the hide even if the flag is already false.
        if ((getShouldShowTitle2(getContext()) == false) && (TabPageDispatcher.getInstance().isMenuShowing() == false))
        {
            AppMethodBeat.o(14329);
        }
        else
        {
            Message localMessage = Message.obtain();
            localMessage.what = 2;
            localMessage.obj = Boolean.valueOf(false);
            if (isMainThread())
                mMainHandler.dispatchMessage(localMessage);
            else
                mMainHandler.sendMessage(localMessage);
            AppMethodBeat.o(14329);
        }
    }

    /**
     * Compares the main looper's thread with the current thread, which decides between synchronous
     * dispatch and queueing for title messages.
     */
    private boolean isMainThread(){
        AppMethodBeat.i(14334);
        boolean mainThread = true;
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            mainThread = false;
        AppMethodBeat.o(14334);
        return mainThread;
    }

    /**
     * Only focus gains are checked, and isPositionBeyondThreshold adds the line, direction and
     * already-shown conditions.
     */
    public void onFocusPositionChanged(ViewGroup paramViewGroup, int paramInt, boolean paramBoolean){
        AppMethodBeat.i(14345);
        LogUtils.d("HomePageActionPolicy", new Object[] { "onFocusPositionChanged: position: ", Integer.valueOf(paramInt), ", hasFocus: ", Boolean.valueOf(paramBoolean) });
        // The count gate here is <= 3, but showBackKeyToastDelayed posts only below 3. A stored
        // count of 3 therefore still clears a pending toast without posting a new one.
        if ((paramBoolean) && (isPositionBeyondThreshold(paramInt)) && (mBackToastCount <= 3))
            showBackKeyToastDelayed();
        AppMethodBeat.o(14345);
    }

    public void onLayoutStart(ViewGroup paramViewGroup){
        AppMethodBeat.i(14348);
        checkIsHomeFirstPage();
        AppMethodBeat.o(14348);
    }

    /**
     * Sets the shared first-page flag on StandardItemView: false whenever animation is
     * unsupported, else true for focus positions 0 and 1. A missing blocks view leaves the flag
     * unchanged.
     */
    public void checkIsHomeFirstPage(){
        AppMethodBeat.i(14356);
        if (!PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation())
        {
            StandardItemView.setIsHomeFirstPage(false);
            AppMethodBeat.o(14356);
        }
        else
        {
            BlocksView localBlocksView = mPageContext.getBlocksView();
            if (localBlocksView != null)
            {
                LogUtils.d("HomePageActionPolicy", new Object[] { "checkIsHomeFirstPage getFocusPosition: ", Integer.valueOf(localBlocksView.getFocusPosition()) });
                boolean firstPage;
                if ((localBlocksView.getFocusPosition() != 0) && (localBlocksView.getFocusPosition() != 1))
                    firstPage = false;
                else
                    firstPage = true;
                StandardItemView.setIsHomeFirstPage(firstPage);
            }
            AppMethodBeat.o(14356);
        }
    }

    /**
     * Besides showing the title bar at the top and handing the pass to the load-more controller,
     * it refreshes the second-page focus index after each layout at the top.
     */
    public void onLayoutFinished(ViewGroup paramViewGroup){
        AppMethodBeat.i(14365);
        LogUtils.d("HomePageActionPolicy", "onLayoutFinished");
        checkOnTopAndShowTitleBar();
        mLoadMoreController.onLayoutFinished(paramViewGroup);
        if (isOnTop())
            tryFindSecondPageFocusableViewIndex();
        AppMethodBeat.o(14365);
    }

    /**
     * Full screen blocks the show here, in addition to the check inside the show runnable.
     */
    private void checkOnTopAndShowTitleBar(){
        AppMethodBeat.i(14374);
        if ((mPageContext.started) && (isOnTop()) && (mFullScreen == false))
        {
            LogUtils.d("HomePageActionPolicy", "checkOnTopAndShowTitleBar");
            showTitleBar();
        }
        AppMethodBeat.o(14374);
    }

    /**
     * Returns true without asking the page when no child is attached, so an empty or unlaid-out
     * page counts as on top.
     */
    public boolean isOnTop(){
        AppMethodBeat.i(14380);
        Page localPage = mPageContext.getEngine().getPage();
        BlocksView localBlocksView = localPage.getRoot();
        int firstPosition = localBlocksView.getFirstAttachedPosition();
        int lastPosition = localBlocksView.getLastAttachedPosition();
        // nothing attached yet counts as on top
        boolean onTop;
        if ((firstPosition == -1) && (lastPosition == -1))
            onTop = true;
        else
            onTop = false;
        LogUtils.d("HomePageActionPolicy", new Object[] { "check isOnTop: noData=", Boolean.valueOf(onTop) });
        if (onTop)
        {
            AppMethodBeat.o(14380);
            return true;
        }
        LogUtils.d("HomePageActionPolicy", new Object[] { "check isOnTop: firstAttachedPosition=", Integer.valueOf(localBlocksView.getFirstAttachedPosition()) });
        LogUtils.d("HomePageActionPolicy", new Object[] { "check isOnTop: isCanScrollTop=", Boolean.valueOf(localBlocksView.getLayoutManager().isCanScroll(false)) });
        // With children attached, the page's own isOnTop decides; the two log lines above only
        // record values and do not change the result.
        onTop = localPage.isOnTop();
        AppMethodBeat.o(14380);
        return onTop;
    }

    private boolean isPositionBeyondThreshold(int paramInt){
        AppMethodBeat.i(14389);
        paramInt = getLinePosition(paramInt);
        int direction = getScrollDirection(mPageContext);
        boolean beyondThreshold;
        if ((!sBackToastShown) && (paramInt >= 3) && (direction == View.FOCUS_UP))
            beyondThreshold = true;
        else
            beyondThreshold = false;
        AppMethodBeat.o(14389);
        return beyondThreshold;
    }

    /**
     * Posting with the class as token lets this call cancel an earlier pending toast, so another
     * qualifying focus change within 500 ms restarts the delay.
     */
    private void showBackKeyToastDelayed(){
        AppMethodBeat.i(14396);
        // Clears only a pending back-key toast. Queued background changes (what 1), title
        // show/hide messages (what 2) and a posted root-focus request are kept.
        mMainHandler.removeCallbacksAndMessages(BackKeyToastRunnable.class);
        // If a toast already showed, it is hidden and the count jumps to 4, above both the <= 3
        // gate and the < 3 post check, so this instance stops scheduling.
        if (sBackToastShown)
        {
            IQToast.hideToast();
            mBackToastCount = 4;
        }
        else if (mBackToastCount < 3) {
            mMainHandler.postAtTime(new BackKeyToastRunnable(), BackKeyToastRunnable.class, SystemClock.uptimeMillis() + 500L);
        }
        AppMethodBeat.o(14396);
    }

    /**
     * Maps a layout position to a line index counted across the whole page. Negative positions and
     * positions with no item give 0.
     */
    private int getLinePosition(int paramInt){
        AppMethodBeat.i(14404);
        if (paramInt < 0)
        {
            AppMethodBeat.o(14404);
            return 0;
        }
        Page localPage = mPageContext.getEngine().getPage();
        int linePosition = 0;
        Item localItem = localPage.getItem(paramInt);
        if (localItem != null)
        {
            Card localCard = localItem.getParent();
            List<Card> localList = localPage.getCards();
            int cardCount = localList.size();
            int lines = 0;
            // sum the lines of all cards before the item's card
            for (int k = 0; k < cardCount; k++)
            {
                Card card = localList.get(k);
                if (card != null)
                {
                    if (localCard == card)
                        break;
                    lines += card.getAllLine();
                }
            }
            linePosition = lines + localItem.getLine();
        }
        AppMethodBeat.o(14404);
        return linePosition;
    }

    /**
     * A null group does nothing; otherwise the scroll-to-top job is sent only when isOnTop reports
     * true.
     */
    public void resetTitleStateOnScroll(ViewGroup paramViewGroup){
        AppMethodBeat.i(14413);
        if (paramViewGroup == null)
        {
            AppMethodBeat.o(14413);
        }
        else
        {
            sendScrollToTop(paramViewGroup, isOnTop());
            AppMethodBeat.o(14413);
        }
    }

    /**
     * Any pending root-focus request is dropped first, so it cannot fire against reset data.
     */
    public void resetTitleState(ViewGroup paramViewGroup, boolean paramBoolean){
        AppMethodBeat.i(14424);
        mMainHandler.removeCallbacks(mRequestRootFocusRunnable);
        if (paramBoolean)
            sendScrollToTop(paramViewGroup, true);
        // The flag is set straight into the map without a message or runnable, so no title bar
        // change happens here; the next showTitleBar may skip if the view already clips.
        setShouldShowTitle(getContext(), true);
        TabPageDispatcher.getInstance().dispatchDataReset(mPageContext.getTabModel());
        AppMethodBeat.o(14424);
    }

    /**
     * A false argument sends nothing. A true one builds a type 16 job tagged with this engine's id
     * and hands it to the page context.
     */
    public void sendScrollToTop(ViewGroup paramViewGroup, boolean paramBoolean){
        AppMethodBeat.i(14430);
        if (paramBoolean)
        {
            LogUtils.d("HomePageActionPolicy", "UIKIT_SCROLL_TOP");
            JobRequest2 localJobRequest2 = new JobRequest2();
            localJobRequest2.type = 16;
            localJobRequest2.engineId = mPageContext.getEngine().getId();
            mPageContext.bindLoaderData(localJobRequest2);
        }
        AppMethodBeat.o(14430);
    }

    /**
     * Sent at the start of each scroll as a type 18 job, tagged with the engine id like the
     * scroll-to-top job.
     */
    private void sendScrollStartRequest(){
        AppMethodBeat.i(14438);
        JobRequest2 localJobRequest2 = new JobRequest2();
        localJobRequest2.type = 18;
        localJobRequest2.engineId = mPageContext.getEngine().getId();
        mPageContext.bindLoaderData(localJobRequest2);
        AppMethodBeat.o(14438);
    }

    /**
     * Both conditions are needed: an unselected page at the top leaves the background alone.
     */
    private void updateBackgroundIfOnTop(ViewGroup paramViewGroup){
        AppMethodBeat.i(14448);
        if ((isOnTop()) && (mPageContext.isSelected()))
            handleBackground(paramViewGroup);
        AppMethodBeat.o(14448);
    }

    /**
     * Changes the activity background only when the first line's visibility flips. It needs an
     * Activity context, global background support, the high-performance flag and a config with a
     * url or backupUrl; any miss returns before mFirstLineVisible is updated.
     */
    private void handleBackground(ViewGroup paramViewGroup){
        AppMethodBeat.i(14458);
        Context context = getContext();
        if (!(context instanceof Activity))
        {
            AppMethodBeat.o(14458);
            return;
        }
        int backgroundSupported;
        if ((FunctionModeTool.get().isSupportGlobalBackground()) && (HighPerformanceManager.getHighPerformanceFlag()))
            backgroundSupported = 1;
        else
            backgroundSupported = 0;
        BackgroundConfig localBackgroundConfig = mPageContext.dataSource;
        if ((backgroundSupported == 0) || (localBackgroundConfig == null) || ((StringUtils.isEmpty(localBackgroundConfig.url)) && (StringUtils.isEmpty(localBackgroundConfig.backupUrl))))
        {
            AppMethodBeat.o(14458);
            return;
        }
        boolean firstLineVisible = isFirstLineVisible(paramViewGroup);
        // A flip is recorded before the background manager is asked, so a call that ends up
        // sending no message still counts as handled.
        if (mFirstLineVisible == firstLineVisible)
        {
            AppMethodBeat.o(14458);
            return;
        }
        mFirstLineVisible = firstLineVisible;
        IBackgroundManager localIBackgroundManager = GetInterfaceTools.getIBackgroundManager();
        boolean defaultBackground = localIBackgroundManager.isDefaultBackground((Activity)context);
        String url = localIBackgroundManager.getShowingUrl((Activity)context);
        LogUtils.d("HomePageActionPolicy", "handleBackground: isFirstLineVisible -> " + firstLineVisible + ", defaultBackground -> " + defaultBackground);
        // The target stays empty when the first line is hidden and either the default background
        // is showing or the config keeps the default on scroll.
        String targetUrl = "";
        if (firstLineVisible)
            targetUrl = StringUtils.isEmpty(localBackgroundConfig.url) ? localBackgroundConfig.backupUrl : localBackgroundConfig.url;
        else if ((defaultBackground == false) && (localBackgroundConfig.keepDefaultOnScroll == false))
            targetUrl = localBackgroundConfig.backupUrl;
        // A message is sent when the target differs from the showing URL, or when the target is
        // empty while a non-default URL shows. Example: first line visible, url empty, backupUrl
        // "b" and showing "a" give target "b", so "b" is sent.
        if (((targetUrl != null) && (targetUrl.equals(url) == false)) || ((StringUtils.isEmpty(targetUrl)) && (!StringUtils.isEmpty(url)) && (!defaultBackground)))
        {
            Message localMessage = Message.obtain();
            localMessage.what = 1;
            localMessage.obj = targetUrl;
            // Queued even on the main thread, so the background changes after the current scroll
            // callback returns.
            mMainHandler.sendMessage(localMessage);
        }
        AppMethodBeat.o(14458);
    }

    /**
     * The first line begins after the first card's header items. Example: card 0 with one header
     * item gives position 1, which must be inside the attached range and visible; a page with no
     * cards checks position 0.
     */
    private boolean isFirstLineVisible(ViewGroup paramViewGroup){
        AppMethodBeat.i(14465);
        int defaultPosition = 0;
        Page localPage = mPageContext.getEngine().getPage();
        int firstLinePosition = defaultPosition;
        if (!(ListUtils.isEmpty(localPage.getCards())))
            firstLinePosition = localPage.getCard(0).getHeaderItemCount();
        int firstAttached = cast(paramViewGroup).getFirstAttachedPosition();
        int lastAttached = cast(paramViewGroup).getLastAttachedPosition();
        LogUtils.d("HomePageActionPolicy", new Object[] { "handleBackground, f = ", Integer.valueOf(firstAttached), ",l=", Integer.valueOf(lastAttached), ",p=", Integer.valueOf(firstLinePosition) });
        boolean childVisible = cast(paramViewGroup).isChildVisible(firstLinePosition, false);
        LogUtils.d("HomePageActionPolicy", new Object[] { "handleBackground, isChildVisible = ", Boolean.valueOf(childVisible) });
        boolean visible;
        // All three tests must pass; a position inside the attached range but cut off by the
        // viewport counts as not visible.
        if ((firstAttached <= firstLinePosition) && (lastAttached >= firstLinePosition) && (childVisible))
            visible = true;
        else
            visible = false;
        AppMethodBeat.o(14465);
        return visible;
    }

    /**
     * An empty or null URL calls the overload without a URL; a non-empty one sets that URL. A
     * context that is not an Activity changes nothing.
     */
    private void setBackgroundUrl(String paramString){
        AppMethodBeat.i(14481);
        Context localContext = getContext();
        if (!(localContext instanceof Activity)) {
            AppMethodBeat.o(14481);
            return;
        }
        IBackgroundManager localIBackgroundManager = GetInterfaceTools.getIBackgroundManager();
        if (!StringUtils.isEmpty(paramString))
            localIBackgroundManager.setBackground((Activity)localContext, paramString);
        else
            localIBackgroundManager.setBackground((Activity)localContext);
        AppMethodBeat.o(14481);
    }

    /**
     * Overrides focus search only for group and tab cards and one case near the start; it returns
     * null when no rule applies.
     */
    public View onFocusSearch(ViewGroup parent, View focused, View next, int direction){
        AppMethodBeat.i(14491);
        Page localPage = mPageContext.getEngine().getPage();
        int focusedPosition = cast(parent).getChildViewPosition(focused);
        int nextPosition = cast(parent).getChildViewPosition(next);
        Item focusedItem = localPage.getItem(focusedPosition);
        Item nextItem = localPage.getItem(nextPosition);
        Card focusedCard;
        if (focusedItem != null)
            focusedCard = focusedItem.getParent();
        else
            focusedCard = null;
        Card nextCard;
        if (nextItem != null)
            nextCard = nextItem.getParent();
        else
            nextCard = null;
        // If either view has no item model or the item has no parent card, no rule applies.
        if ((focusedCard == null) || (nextCard == null))
        {
            AppMethodBeat.o(14491);
            return null;
        }
        if ((focusedCard == nextCard) && ((focusedCard instanceof HomeGroupCard)))
        {
            BlockLayout localBlockLayout = focusedCard.getBody().getBlockLayout();
            // Within a group card, direction 16 from the position just before the body's first
            // position goes to that first body view. Example: body starts at 5, so focus at 4 goes
            // to 5.
            if ((focusedPosition == localBlockLayout.getFirstPosition() - 1) && (direction == 16))
            {
                View localView = cast(parent).getViewByPosition(nextCard.getBody().getBlockLayout().getFirstPosition());
                AppMethodBeat.o(14491);
                return localView;
            }
            // Inside the same group card, leaving a header item for another item lands on the
            // first body view, not the view the search found.
            if ((focusedItem != nextItem) && ((focusedItem instanceof HeaderItem)))
            {
                View localView = cast(parent).getViewByPosition(localBlockLayout.getFirstPosition());
                AppMethodBeat.o(14491);
                return localView;
            }
        }
        // Leaving a group card in direction 4 lands on the next card's first body position.
        if ((focusedCard != nextCard) && ((focusedCard instanceof HomeGroupCard)) && (direction == 4))
        {
            View localView = cast(parent).getViewByPosition(nextCard.getBody().getBlockLayout().getFirstPosition());
            AppMethodBeat.o(14491);
            return localView;
        }
        // In direction 16 out of a tab card, the next card's tab row is preferred when it has tab
        // items; otherwise its body. Entering a tab card from any direction goes to its body.
        if (focusedCard != nextCard)
        {
            if ((direction == 16) && (focusedCard instanceof HomeTabCard))
            {
                if (nextCard.getTabItemCount() > 0)
                {
                    View localView = cast(parent).getViewByPosition(nextCard.getTab().getBlockLayout().getFirstPosition());
                    AppMethodBeat.o(14491);
                    return localView;
                }
                View localView = cast(parent).getViewByPosition(nextCard.getBody().getBlockLayout().getFirstPosition());
                AppMethodBeat.o(14491);
                return localView;
            }
            if ((nextCard instanceof HomeTabCard))
            {
                View localView = cast(parent).getViewByPosition(nextCard.getBody().getBlockLayout().getFirstPosition());
                AppMethodBeat.o(14491);
                return localView;
            }
        }
        // When the search returned the focused view itself at position 0 or 1 and the direction is
        // 2, focus goes to the page context's view at index 1.
        if ((focused == next) && ((focusedPosition == 0) || (focusedPosition == 1)) && (direction == 2))
        {
            View localView = mPageContext.getViewAt(1);
            AppMethodBeat.o(14491);
            return localView;
        }
        AppMethodBeat.o(14491);
        return null;
    }

    /**
     * Returns the first item's offset from the scrolled top, or -1 when the blocks view is missing
     * or position 0 has no attached view; onScroll reads -1 as scrolled past.
     */
    private int getFirstItemTop(HomePageContext paramHomePageContext){
        AppMethodBeat.i(14499);
        BlocksView localBlocksView = paramHomePageContext.getBlocksView();
        if (localBlocksView == null)
        {
            AppMethodBeat.o(14499);
            return -1;
        }
        View localView = localBlocksView.getViewByPosition(0);
        if (localView != null)
        {
            int top = localView.getTop();
            int scrollY = localBlocksView.getScrollY();
            AppMethodBeat.o(14499);
            return top - scrollY;
        }
        AppMethodBeat.o(14499);
        return -1;
    }

    /**
     * -1 stands for no blocks view; any other value is the blocks view's own direction.
     */
    private int getScrollDirection(HomePageContext paramHomePageContext){
        AppMethodBeat.i(14508);
        BlocksView localBlocksView = paramHomePageContext.getBlocksView();
        if (localBlocksView == null)
        {
            AppMethodBeat.o(14508);
            return -1;
        }
        int direction = localBlocksView.getDirection();
        AppMethodBeat.o(14508);
        return direction;
    }

    /**
     * Focus changes are passed to the wave animation manager before logging, so the animation
     * follows every holder that gains or loses focus.
     */
    public void onItemFocusChanged(ViewGroup paramViewGroup, BlocksView.ViewHolder paramViewHolder, boolean paramBoolean){
        AppMethodBeat.i(14517);
        WaveAnimManager.getInstance().onFocusChanged(paramViewHolder.itemView, paramBoolean);
        LogUtils.d("HomePageActionPolicy", new Object[] { "onItemFocusChanged hasFocus = ", paramBoolean + " isStart = " + mPageContext.getEngine().getPage().isStart() + " mStarted = " + mPageContext.started + " view = " + paramViewHolder.itemView });
        AppMethodBeat.o(14517);
    }

    /**
     * Exceptions from the click handler, including those from a missing item, are caught and
     * logged, so a bad item never breaks the click callback; the method always returns false.
     */
    public boolean onItemClick(ViewGroup paramViewGroup, BlocksView.ViewHolder paramViewHolder){
        AppMethodBeat.i(14525);
        LogUtils.d("HomePageActionPolicy", "onItemClick");
        WaveAnimManager.getInstance().onClick(paramViewGroup.getContext());
        try
        {
            HomeItemClickHandler.handleClick(mPageContext.getEngine().getPage().getItem(paramViewHolder.getLayoutPosition()));
        }
        catch (Exception e)
        {
            LogUtils.i("HomePageActionPolicy", "click exception happens due to " + e);
        }
        AppMethodBeat.o(14525);
        return false;
    }

    public void onItemAnimatorStart(ViewGroup paramViewGroup){
        AppMethodBeat.i(14535);
        LogUtils.d("HomePageActionPolicy", "onItemAnimatorStart");
        WaveAnimManager.getInstance().onAnimatorStart(paramViewGroup.getContext());
        AppMethodBeat.o(14535);
    }

    public void onItemAnimatorFinished(ViewGroup paramViewGroup){
        AppMethodBeat.i(14541);
        LogUtils.d("HomePageActionPolicy", "onItemAnimatorFinished");
        WaveAnimManager.getInstance().onAnimatorFinished(paramViewGroup);
        AppMethodBeat.o(14541);
    }

    public void onFocusLost(ViewGroup paramViewGroup, BlocksView.ViewHolder paramViewHolder){
        AppMethodBeat.i(14547);
        LogUtils.d("HomePageActionPolicy", new Object[] { "onFocusLost: ", paramViewHolder });
        AppMethodBeat.o(14547);
    }

    public void onFocusGet(ViewGroup paramViewGroup, BlocksView.ViewHolder paramViewHolder){
        AppMethodBeat.i(14551);
        LogUtils.d("HomePageActionPolicy", new Object[] { "onFocusGet: ", paramViewHolder, ", viewGroup.hasFocus(): ", Boolean.valueOf(paramViewGroup.hasFocus()), ", mOldFocus: ", mOldFocus, ", mNewFocus: ", mNewFocus });
        AppMethodBeat.o(14551);
    }

    /**
     * Only BEFORE events act; all other mode-change types return at once.
     */
    public void onPlayerScreenModeChanged(PlayerScreenModeInfo paramPlayerScreenModeInfo){
        AppMethodBeat.i(14561);
        if (PlayerScreenModeInfo.Type.BEFORE != paramPlayerScreenModeInfo.type)
        {
            AppMethodBeat.o(14561);
            return;
        }
        TabPageDispatcher.getInstance().dispatchFocusChanged(paramPlayerScreenModeInfo.isFullScreen);
        // mFullScreen is written after the dispatcher is told, but before any title change, so the
        // show paths see the new value.
        mFullScreen = paramPlayerScreenModeInfo.isFullScreen;
        if (paramPlayerScreenModeInfo.isFullScreen)
        {
            LogUtils.d("HomePageActionPolicy", "showOrHideTitleBar: hideTitleBar");
            hideTitleBar();
        }
        else
        {
            LogUtils.d("HomePageActionPolicy", new Object[] { "showOrHideTitleBar: isVideoSwitched: ", Boolean.valueOf(paramPlayerScreenModeInfo.isVideoSwitched), ", checkShowTitleBarByPageKeepFocus(): ", Boolean.valueOf(checkShowTitleBarByPageKeepFocus2()) });
            // Leaving full screen shows the title bar at the top, or below it when the page policy
            // keeps focus on top; otherwise the bar stays hidden.
            if (isOnTop())
            {
                LogUtils.d("HomePageActionPolicy", "showOrHideTitleBar: show, is on top");
                showTitleBar();
            }
            else if (checkShowTitleBarByPageKeepFocus2())
            {
                LogUtils.d("HomePageActionPolicy", "showOrHideTitleBar: checkShowTitleBarByPageKeepFocus");
                showTitleBar();
            }
        }
        AppMethodBeat.o(14561);
    }

    /**
     * True only when the blocks view is not visible and a PUGC video or author item holds focus;
     * onFirstLayout then hides the title bar even at the top.
     */
    private boolean shouldHideTitleBarOnFirstLayout(){
        AppMethodBeat.i(14565);
        boolean titleBarVisible = isTitleBarVisible();
        boolean videoItemHasFocus = isSLVideoItemHasFocus();
        LogUtils.d("HomePageActionPolicy", new Object[] { "shouldHideTitleBarOnFirstLayout, isVisible=", Boolean.valueOf(titleBarVisible), " isSLVideoItemHasFocus=", Boolean.valueOf(videoItemHasFocus) });
        if ((titleBarVisible ^ true) && (videoItemHasFocus))
        {
            AppMethodBeat.o(14565);
            return true;
        }
        AppMethodBeat.o(14565);
        return false;
    }

    /**
     * Reads the item at the root's focus position; a position with no item returns false.
     */
    private boolean isSLVideoItemHasFocus(){
        AppMethodBeat.i(14574);
        Page localPage = mPageContext.getEngine().getPage();
        Item localItem = localPage.getItem(localPage.getRoot().getFocusPosition());
        if (localItem != null)
        {
            boolean videoItemFocused;
            if ((localItem.getType() == UIKitConstants.Type.ITEM_TYPE_PUGC_VIDEO)
                    || ((localItem.getType() == UIKitConstants.Type.ITEM_TYPE_PUGC_AUTHORS)))
                videoItemFocused = true;
            else
                videoItemFocused = false;
            AppMethodBeat.o(14574);
            return videoItemFocused;
        }
        AppMethodBeat.o(14574);
        return false;
    }

    /**
     * Returns false when the page's policy is not a PageActionPolicy, so such pages never keep the
     * title bar through this check.
     */
    private boolean checkShowTitleBarByPageKeepFocus2(){
        AppMethodBeat.i(14582);
        Page localPage = mPageContext.getEngine().getPage();
        boolean keepFocusOnTop;
        if ((localPage.getActionPolicy() instanceof PageActionPolicy))
        {
            keepFocusOnTop = ((PageActionPolicy)localPage.getActionPolicy()).isKeepFocusOnTop();
            AppMethodBeat.o(14582);
            return keepFocusOnTop;
        }
        AppMethodBeat.o(14582);
        return false;
    }

    /**
     * A missing blocks view counts as not visible.
     */
    private boolean isTitleBarVisible(){
        AppMethodBeat.i(14591);
        BlocksView localBlocksView = mPageContext.getBlocksView();
        // This reads the blocks view, not a separate title bar view.
        if ((localBlocksView != null) && (localBlocksView.getVisibility() == View.VISIBLE))
        {
            AppMethodBeat.o(14591);
            return true;
        }
        AppMethodBeat.o(14591);
        return false;
    }

    /**
     * Inner class, so it reads the outer context and writes the outer count; its class object is
     * the token showBackKeyToastDelayed uses to cancel it.
     */
    private class BackKeyToastRunnable implements Runnable
    {
        private BackKeyToastRunnable()
        {
        }

        public void run(){
            AppMethodBeat.i(27760);
            Context localContext = getContext();
            // With no context, nothing is shown and neither the static flag nor the count changes.
            if (localContext != null)
            {
                HomePageActionPolicy.sBackToastShown = true;
                IQToast.showText(ResourceUtil.getStr(R.string.back_key_toast), 4000);
                // The count is increased before it is persisted, so each shown toast adds one to
                // the stored value that later instances read in their constructor.
                PreferenceHelper.setBackKeyToastCount(localContext, ++mBackToastCount);
                TraceUtils.record();
            }
            AppMethodBeat.o(27760);
        }
    }
}
