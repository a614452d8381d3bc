/*
 * Coordinates a row of top-bar items placed in a TopBarLayout2: callers chain the setters, then
 * show() initialises each item, wires it back to this manager and restores focus. Lifecycle
 * callbacks, VIP type changes and focusability are fanned out to every item in insertion order,
 * and item clicks and focus changes are relayed to optional outer listeners. Two reusable
 * animators expand or shrink the item buttons, while createTopBarExpandAnim and
 * createTopBarShrinkAnim build animators that resize the bar, its parent margin and the background
 * view. rootView must be set before show, refreshLogo or any bar animation runs, since all of them
 * use topBarLayout. The instance listens on ExtendDataBus for "dynamic_res_downloaded" from
 * construction until the first such event or onDetach.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.api.topbar2.ITopBar2;
import com.norlelor.video.app.epg.api.topbar2.ITopBarItem;
import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider;
import com.norlelor.video.app.epg.api.topbar2.TopBarDimens;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.api.topbar2.vip.IVipItemControl;
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar.ITopBar;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.database.AbTestStore;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager;
import com.norlelor.video.lib.share.ifimpl.dynamic.ILoadCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.livedata.Lifecycle;
import com.norlelor.video.lib.share.network.NetworkStatePresenter;
import com.norlelor.video.lib.share.pingback.HomePingbackUtils;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部tab栏控制类
 */
public class TopBarManager implements ITopBar2, IDataBus.Observer, ITopBar.OnTopBarFocusChange, ITopBar.OnVisibilityChangedListener,
        IBaseTopBarControl.OnItemClickListener, IBaseTopBarControl.OnItemFocusChangeListener {
    // 图标底边距
    private static final int btnBottomMargin;
    public static final int logoSize;
    public static final int defaultStyle;
    public static final int itemWidth;
    // expanded 时候的高度
    public static final int expandedHeight;
    // 收起时的高度
    public static final int collapsedHeight;
    /**
     * Bottom margin the bar reaches at full expansion; the expand animator scales it from 0 up to
     * this value by the animated fraction, and the shrink animator scales it back down to 0.
     */
    private static final int expandMarginBottom;
    /**
     * Includes the instance hash so log lines from several managers can be told apart.
     */
    private final String logTag = "TopBarManager@" + hashCode();
    protected boolean shouldShowLogo = true; // 是否显示logo
    protected boolean openCard; // 是否开启卡片
    /**
     * -1 means no saved focus; show() turns any negative value into 0 so the first item gets
     * focus.
     */
    private int focusPosition = -1;
    /**
     * Insertion order is the index space used by focusPosition, saveFocusPosition and
     * requestNextBtnFocus.
     */
    private final List<ITopBarItem> items = new ArrayList<>(5);
    private final Context context;
    /**
     * Logo display needs both brandEnabled (false on operator IPTV builds) and brandSupported
     * (what the logo download helper reports); refreshLogo hides the logo if either is false.
     */
    private final boolean brandEnabled;
    private final boolean brandSupported;
    // bottom button expand/collapse animator
    private final ValueAnimator expBtnShrinkAnim;
    private final ValueAnimator expBtnExpandAnim;
    protected TopBarLayout2 topBarLayout;
    private View bgView;
    private IBaseTopBarControl.PingbackParams pingbackParams =
            new IBaseTopBarControl.PingbackParams();
    private ITopBarPingBackProvider pingBackProvider = null;
    private IBaseTopBarControl.OnItemClickListener onItemClickListener;
    private ITopBar.OnTopBarFocusChange onTopBarFocusChangeListener;
    private IBaseTopBarControl.OnItemFocusChangeListener onItemFocusChangeListener;
    /**
     * Only counts when the static expGroupSwitchOn is also true; see isExperimentGroup.
     */
    protected boolean experimentGroup = true; // 实验组标志
    // 数据分析变量，实验组控制开关
    protected static boolean expGroupSwitchOn = false;
    // 按钮是否处于展开状态
    private boolean btnExpanded = false;

    static {
        // Sizes are converted once, when the class loads, through ResourceUtil.getPx from design
        // units.
        btnBottomMargin = ResourceUtil.getPx(36);
        logoSize = ResourceUtil.getPx(36);
        defaultStyle = TopBarDimens.getBarShadowHeight();
        itemWidth = ResourceUtil.getPx(60);
        expandedHeight = ResourceUtil.getPx(342);
        // Collapsed bar height is 62 + 61 = 123 design units; expanded is 342.
        collapsedHeight = ResourceUtil.getPx(62 + 61);
        expandMarginBottom = ResourceUtil.getPx(13);
    }

    /**
     * @param context           上下文
     */
    public TopBarManager(Context context) {
        this.context = context;
        // Operator IPTV builds never show the brand logo.
        this.brandEnabled = !Project.getInstance().getBuild().isOperatorIPTV();
        this.brandSupported = GetInterfaceTools.getLogoImageDownloadHelper().isSupportLogo();

        expBtnShrinkAnim = new ValueAnimator();
        expBtnShrinkAnim.setDuration(250);
        expBtnShrinkAnim.setFloatValues(0f, 1f);
        // Each frame passes both the interpolated fraction and the animated value to every item's
        // close handler.
        expBtnShrinkAnim.addUpdateListener(animation -> {
            for (ITopBarItem i : items) {
                i.onCloseAnimUpdate(animation.getAnimatedFraction(), (Float) animation.getAnimatedValue());
            }
            animation.getAnimatedFraction();
        });

        expBtnExpandAnim = new ValueAnimator();
        expBtnExpandAnim.setDuration(250);
        expBtnExpandAnim.setFloatValues(0f, 1f);
        // Mirror of the shrink listener, driving each item's open handler.
        expBtnExpandAnim.addUpdateListener(animation -> {
            for (ITopBarItem i : items) {
                i.onOpenAnimUpdate(animation.getAnimatedFraction(), (Float) animation.getAnimatedValue());
            }
            animation.getAnimatedFraction();
        });
        // Registration makes update() receive the event; handleEvent unregisters after the first
        // one, and onDetach unregisters too.
        ExtendDataBus.getInstance().register("dynamic_res_downloaded", this);
    }

    /**
     * Any AB string other than "2" turns the switch on, including null: "2" gives false, "1" gives
     * true, and null gives true because "2".equals(null) is false.
     */
    public static void checkExpGroup(Context context) {
        // 获取AB码
        String groupABStr = AbTestStore.getInstance().getTopBarExperimentAB(context);
        LogUtils.i("TopBarManager", "checkIsExpGroupSwitchOn, groupABStr == ", groupABStr);
        expGroupSwitchOn = !("2".equals(groupABStr));
    }

    /**
     * method:getBtnBottomMargin
     * description:  获取按钮底边距
     * @return
     * int
     **/
    @Override
    public int getBtnBottomMargin() {
        return btnBottomMargin;
    }

    /**
     * method:addItem
     * description:   添加按钮
     * @param item 按钮
     * @return
     * ITopBar2
     **/
    @Override
    public ITopBar2 addItem(ITopBarItem item) {
        // Null items are ignored; the same item can be added twice and would then be initialised
        // and notified twice.
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    /**
     * method:shouldLogoItem
     * description:   设置是否显示Logo
     * @param shouldShowLogo
     * @return ITopBar2
     **/
    @Override
    public ITopBar2 shouldLogoItem(boolean shouldShowLogo) {
        this.shouldShowLogo = shouldShowLogo;
        return this;
    }

    /**
     * Registers this manager for bar focus and visibility changes, then applies
     * getLogoBottomMargin to the logo view; requestLayout makes the new margin take effect.
     */
    @Override
    public ITopBar2 rootView(TopBarLayout2 view) {
        topBarLayout = view;

        view.setOnTopBarFocusChange(this);
        topBarLayout.setOnVisibilityChangedListener(this);
        ((ViewGroup.MarginLayoutParams) topBarLayout.getLogoView().getLayoutParams()).bottomMargin = getLogoBottomMargin();
        topBarLayout.requestLayout();
        return this;
    }

    /**
     * 23 + 22 = 45 design units; subclasses may return another margin before rootView applies it.
     */
    protected int getLogoBottomMargin() {
        return ResourceUtil.getPx(23 + 22);
    }

    /**
     * method:lifecycleOwner
     * description:   注册生命周期观察
     * @param lifecycleOwner
     * @return ITopBar2
     **/
    @Override
    public ITopBar2 lifecycleOwner(ILifecycleOwner lifecycleOwner) {
        // Observation is skipped when the owner or its lifecycle is null, so no lifecycle
        // callbacks reach the items in that case.
        if (lifecycleOwner != null && lifecycleOwner.getOwnLifecycle() != null) {
            lifecycleOwner.getOwnLifecycle().addObserver(this);
        }
        return this;
    }

    /**
     * method:pingBackParams
     * description:  add pingbackParams
     * @param pingbackParams
     * @return ITopBar2
     **/
    @Override
    public ITopBar2 pingBackParams(IBaseTopBarControl.PingbackParams pingbackParams) {
        this.pingbackParams = pingbackParams;
        return this;
    }

    /**
     * method:show
     * description:   初始化按钮并显示
     **/
    @Override
    public void show() {
        // Items are initialised in insertion order, and each one's init time is logged separately.
        long startTime = System.currentTimeMillis();
        for (ITopBarItem item : items) {
            long initStartTime = System.currentTimeMillis();
            // Items receive the experiment flag as it stands at this call; a later
            // setIsExperimentGroup does not re-initialise them.
            item.initItem(isExperimentGroup(), this);
            long initTime = System.currentTimeMillis() - initStartTime;
            LogUtils.d(logTag, "show, initView ", item, " cost ", initTime, "ms");
            item.setPingbackParams(pingbackParams);
            // Items report clicks and focus to this manager, which then filters and forwards them
            // to the outer listeners.
            item.setOnItemClickListener((IBaseTopBarControl.OnItemClickListener) this);
            item.setOnItemFocusChangeListener((IBaseTopBarControl.OnItemFocusChangeListener) this);
        }
        // With a negative saved position the first item takes focus; items.get throws if no item
        // was added.
        if (focusPosition < 0) {
            focusPosition = 0;
        }
        topBarLayout.setFocusView(items.get(focusPosition).getItemView());
        // Logo refresh runs after the items, so it needs topBarLayout already set by rootView.
        refreshLogo();

        long showTime = System.currentTimeMillis() - startTime;
        LogUtils.d(logTag, "show cost ", showTime, "ms");
    }

    /**
     * method:shouldItemCreateCard
     * description:       获取卡片可开启设置
     * @return boolean
     **/
    @Override
    public boolean shouldItemCreateCard() {
        return openCard;
    }

    /**
     * method:saveFocusPosition
     * description:           用来恢复TopBarBtn焦点
     * @param position         焦点位置
     * @return
     * void
     **/
    @Override
    public void saveFocusPosition(int position) {
        // A non-negative position must be below items.size() or items.get throws; a negative one
        // clears the layout's focus view.
        focusPosition = position;
        if (position >= 0) { // 既有焦点，则直接修焦点
            topBarLayout.setFocusView(items.get(position).getItemView());
        } else {
            topBarLayout.setFocusView(null);
        }
    }

    /**
     * method:setOpenCard
     * description:        设置卡片可开启
     * @param isOpen        是否可开启
     * @return
     * ITopBar2
     **/
    @Override
    public ITopBar2 setOpenCard(boolean isOpen) {
        this.openCard = isOpen;
        return this;
    }

    /**
     * method:pingBackProvider
     * description:  设置 ITopBarPingBackProvider
     * @param pingBackProvider
     * @return ITopBar2
     **/
    @Override
    public ITopBar2 pingBackProvider(ITopBarPingBackProvider pingBackProvider) {
        this.pingBackProvider = pingBackProvider;
        return this;
    }

    /**
     * method:getPingBackProvider
     * description:    获取 ITopBarPingBackProvider
     * @return ITopBarPingBackProvider
     **/
    @Override
    public ITopBarPingBackProvider getPingBackProvider() {
        return pingBackProvider;
    }

    /**
     * method:supportOpenCard
     * description:是否支持开启卡片
     * @return boolean
     **/
    @Override
    public boolean supportOpenCard() {
        return openCard;
    }

    /**
     * method:setIsExperimentGroup
     * description:        设置是否为B组
     * @param isExperimentGroup true 为 B 组
     * @return ITopBar2
     **/
    @Override
    public ITopBar2 setIsExperimentGroup(boolean isExperimentGroup) {
        LogUtils.i(logTag, "setIsExperimentGroup, ", isExperimentGroup);
        this.experimentGroup = isExperimentGroup;
        return this;
    }

    /**
     * method:isExperimentGroup
     * description:B组标志
     * @return boolean
     **/
    @Override
    public boolean isExperimentGroup() {
        // Both flags must hold: experimentGroup true with the switch off still yields false, so no
        // experiment behaviour applies.
        return experimentGroup && expGroupSwitchOn;
    }

    @Override
    public boolean isOpen() {
        // No items means no open card.
        if (ListUtils.isEmpty(items)) {
            return false;
        }

        for (ITopBarItem i : items) {
            if (i.isCardOpen()) {
                return true;
            }
        }

        return false;
    }

    /**
     * method:onCreate
     * description:       对应 onCreate 方法
     * @return
     * void
     **/
    @Override
    public void onCreate() {
        // Items are notified in insertion order; the loop treats each ITopBarItem as a Lifecycle.
        for (Lifecycle lifecycle : items) {
            lifecycle.onCreate();
        }
    }

    /**
     * method:onStart
     * description:       对应 onStart 方法
     * @return
     * void
     **/
    @Override
    public void onStart() {
        for (Lifecycle lifecycle : items) {
            lifecycle.onStart();
        }
    }

    /**
     * method:onResume
     * description:       对应 onResume 方法
     * @return
     * void
     **/
    @Override
    public void onResume() {
        for (Lifecycle lifecycle : items) {
            lifecycle.onResume();
        }
    }

    /**
     * method:onStop
     * description:       对应 onStop 方法
     * @return
     * void
     **/
    @Override
    public void onStop() {
        for (Lifecycle lifecycle : items) {
            lifecycle.onStop();
        }
    }

    /**
     * method:onPause
     * description:       对应 onPause 方法
     * @return
     * void
     **/
    @Override
    public void onPause() {
        for (Lifecycle lifecycle : items) {
            lifecycle.onPause();
        }
    }

    /**
     * method:onDetach
     * description:       对应 onDetach 方法
     * @return
     * void
     **/
    @Override
    public void onDetach() {
        // Forwards detach to the items, drops the click and item-focus listeners, and stops
        // listening for resource downloads.
        LogUtils.d(logTag, "onDetach");
        for (Lifecycle lifecycle : items) {
            lifecycle.onDetach();
        }
        onItemClickListener = null;
        onItemFocusChangeListener = null;
        ExtendDataBus.getInstance().unRegister("dynamic_res_downloaded", this);
    }

    @Override
    public String getRPage() {
        // Maps the current page to a pingback name: the home page yields "pt_tab_" plus the
        // current tab name, so a tab named "movie" gives "pt_tab_movie"; unlisted pages give "".
        PingbackPage pingbackPage = PingbackUtils.getPingbackPage(context);
        if (PingbackPage.HomePage == pingbackPage) {
            return "pt_tab_" + HomePingbackUtils.mTabName;
        } else if (PingbackPage.AlbumDetail == pingbackPage) {
            return "detail";
        } else if (PingbackPage.SearchPage == pingbackPage) {
            return "search";
        } else if (PingbackPage.RecordFavourite == pingbackPage) {
            return "record";
        }
        return "";
    }

    /**
     * onLeavingTopBarBtn
     * @description 焦点离开 topbar 网格区域
     */
    @Override
    public void onLeavingTopBarBtn() {
        // Shrinks only in the experiment group when card mode is off and no shrink is already
        // started. Ending the expand animator first jumps it to its last frame, so the two never
        // drive the items at once.
        if (!openCard && isExperimentGroup() && !expBtnShrinkAnim.isStarted()) {
            LogUtils.d(logTag, "onLeavingTopBar, do expBtnShrinkAnim");
            // collapse it
            btnExpanded = false;
            expBtnExpandAnim.end();
            expBtnShrinkAnim.start();
        }
    }

    /**
     * isBtnExpand
     * @description button is expand
     * @return true if expand
     */
    @Override
    public boolean isBtnExpand() {
        return btnExpanded;
    }

    /**
     * expandAllBtn
     * @description expand all button
     */
    @Override
    public void expandAllBtn() {
        // Unlike shrinking, expanding has no guard and always restarts the expand animator.
        btnExpanded = true;
        expBtnShrinkAnim.end();
        expBtnExpandAnim.start();
    }

    /**
     * changeVipType
     * @description change vip type or control
     * @param type vip type or control
     */
    @Override
    public void changeVipType(VipItemType type) {
        // Only items implementing IVipItemControl react; the others are skipped.
        for (ITopBarItem i : items) {
            if (i instanceof IVipItemControl) {
                ((IVipItemControl) i).changeVipType(type);
            }
        }
    }

    @Override
    public boolean isAnimating() {
        // True as soon as any item's card is animating; false for an empty list.
        for (ITopBarItem i : items) {
            if (i.isCardAnimating()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ITopBar2 setBgView(View bgView) {
        this.bgView = bgView;
        return this;
    }

    @Override
    public View getBgView() {
        return bgView;
    }

    /**
     * refreshLogo
     * @description 刷新Logo
     */
    protected void refreshLogo() {
        // Detail pages use their own logo key; see getLogoKey.
        String logoKey = getLogoKey();
        LogUtils.i(logTag, "setRightLogo, mShowLogo = ", shouldShowLogo, " , mBrandEnabled = ", brandEnabled, " , mIsShowBrand = ", brandSupported, " , logoKey = ", logoKey);
        // If any of the three flags is false, the logo is hidden and no load is started.
        if (!shouldShowLogo || !brandEnabled || !brandSupported) {
            topBarLayout.getLogoView().setVisibility(View.GONE);
            return;
        }

        // Loading is posted through JM.postAsync. The callback makes the logo visible before
        // setLogoBitmap, because setLogoBitmap ignores bitmaps while the view is not visible.
        JM.postAsync(() ->
                DynamicResManager.get()
                        .loadByCloud(getLogoKey(), new ILoadCallback() {
                            @Override
                            public void onResponse(Bitmap bitmap) {
                                LogUtils.i(logTag, "setRightLogo, onResponse, bitmap.isRecycle = ",
                                        bitmap == null ? "NULL" : bitmap.isRecycled());
                                topBarLayout.getLogoView().setVisibility(View.VISIBLE);
                                setLogoBitmap(bitmap);
                            }
                        }));
    }

    /**
     * Album detail pages use "logo_img_detail_url"; every other page uses "logo_img_url".
     */
    protected String getLogoKey() {
        if (PingbackUtils.getPingbackPage(context) == PingbackPage.AlbumDetail) {
            return "logo_img_detail_url";
        }
        return "logo_img_url";
    }

    /**
     * setLogoBitmap
     * @description 设置logo Bitmap
     * @param bitmap 图片bitmap
     */
    protected void setLogoBitmap(Bitmap bitmap) {
        // A hidden logo is left untouched; a null or recycled bitmap keeps whatever image was
        // already set.
        if (topBarLayout.getLogoView().getVisibility() != View.VISIBLE) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            topBarLayout.getLogoView().setImageBitmap(bitmap);
        }
    }

    /**
     * collapseBg
     * @description 收起背景
     */
    private void collapseBg() {
        if (bgView != null) {
            // Shifts the background up so only its bottom collapsedHeight shows: with a 400 px
            // tall background and a 123 px collapsed height, translationY becomes -277.
            bgView.setTranslationY(-(bgView.getHeight() - collapsedHeight));
            setBgAlpha(bgView, 0, 0);
        }
    }

    /**
     * expandBg
     * @description 展开背景
     */
    private void expandBg() {
        if (bgView != null) {
            bgView.setTranslationY(0);
            setBgAlpha(bgView, 1f, 1f);
        }
    }

    /**
     * Silently does nothing if either child view is missing, so the background view must contain
     * both ids for the fades to show.
     */
    private void setBgAlpha(View bgView, float coverAlpha, float bgAlpha) {
        if (bgView == null) {
            return;
        }
        View cover = bgView.findViewById(R.id.home_top_bar_bg_cover);
        View bg = bgView.findViewById(R.id.home_top_bar_bg);
        if (cover == null || bg == null) {
            return;
        }
        cover.setAlpha(coverAlpha);
        bg.setAlpha(bgAlpha);
    }

    /**
     * createTopBarExpandAnim
     * @description 顶部栏展开动画
     * @return animator for expanding the top bar
     */
    @Override
    public Animator createTopBarExpandAnim() {
        // Starts from the collapsed background state so the first frame matches. No duration is
        // set, so ValueAnimator's default applies.
        collapseBg();
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(0f, 1f);
        animator.addUpdateListener(animation -> {
            final float percent = (float) animation.getAnimatedValue();
            final float animationProgress = animation.getAnimatedFraction();

            // Height grows linearly with the value: with 123 and 342 design units, percent 0.5
            // gives 123 + 219 × 0.5 = 232.5.
            float h = collapsedHeight + (expandedHeight - collapsedHeight) * percent;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topBarLayout.getLayoutParams();
            lp.bottomMargin = Math.round(expandMarginBottom * animationProgress);
            lp.height = (int) h;
            topBarLayout.requestLayout();
            ViewGroup topBarParent = (ViewGroup) topBarLayout.getParent();
            ((FrameLayout.LayoutParams) topBarParent.getLayoutParams()).bottomMargin = collapsedHeight - ((int) h);
            topBarParent.requestLayout();
            // TopBarStatusManager also gets each frame so other listeners can follow the bar's
            // opening.
            TopBarStatusManager.INSTANCE.notifyOnOpenAnimUpdate(animationProgress, percent);
            if (bgView != null) {
                int tempTranslationY = bgView.getHeight() - collapsedHeight;
                // Translation moves from -(bgHeight - collapsedHeight) to 0, sliding the
                // background down into view.
                bgView.setTranslationY(-tempTranslationY + tempTranslationY * percent);

                // Fades in twice as fast as the bar grows: percent 0.25 gives alpha 0.5, and alpha
                // stays at 1 from halfway on.
                float alpha = Math.min(1f, percent * 2f);
                setBgAlpha(bgView, alpha, alpha);
            }
            View logoView = topBarLayout.getLogoView();
            if (logoView.getVisibility() == View.VISIBLE) {
                // The logo fades out as the bar expands, and only while it is visible.
                logoView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        return animator;
    }

    /**
     * createTopBarShrinkAnim
     * @description 顶部栏收起动画
     * @return animator for shrinking the top bar
     */
    @Override
    public Animator createTopBarShrinkAnim() {
        // Starts from the fully expanded background so the shrink begins where the expand ended.
        expandBg();
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(0f, 1f);
        animator.addUpdateListener(animation -> {
            final float percent = (float) animation.getAnimatedValue();
            final float animationProgress = animation.getAnimatedFraction();

            // Mirror of the expand height: percent 0 gives the expanded height, and 1 gives the
            // collapsed one.
            float h = collapsedHeight + (expandedHeight - collapsedHeight) * (1 - percent);
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) topBarLayout.getLayoutParams();
            // The bar's bottom margin falls linearly from expandMarginBottom to 0 as the animation
            // runs.
            lp.bottomMargin = Math.round(expandMarginBottom * (1f - animationProgress));
            lp.height = (int) h;
            topBarLayout.requestLayout();
            TopBarStatusManager.INSTANCE.notifyOnCloseAnimUpdate(animationProgress, percent);
            ViewGroup topBarParent = (ViewGroup) topBarLayout.getParent();
            ((FrameLayout.LayoutParams) topBarParent.getLayoutParams()).bottomMargin = collapsedHeight - ((int) h);
            topBarParent.requestLayout();
            if (bgView != null) {
                int tempTranslationY = bgView.getHeight() - collapsedHeight;
                // Translation goes from 0 to -(bgHeight - collapsedHeight), sliding the background
                // back up.
                bgView.setTranslationY(-tempTranslationY * percent);

                float alpha = animationProgress;
                // The cover alpha is 2 at the start, 1 at progress 0.5, 0.5 at 0.75 and 0 at the
                // end, so the cover fades only in the second half while the background fades
                // linearly from 1 to 0.
                alpha = 1f - (alpha - 0.5f) * 2f;
                setBgAlpha(bgView, alpha, 1f - animationProgress);
            }
            View logoView = topBarLayout.getLogoView();
            if (logoView.getVisibility() == View.VISIBLE) {
                // The logo fades back in as the bar shrinks.
                logoView.setAlpha(animation.getAnimatedFraction());
            }
        });

        return animator;
    }

    @Override
    public boolean onItemClick(Class<?> itemClazz,
                               IBaseTopBarControl.PingbackParams pingbackParams,
                               View itemView) {
        // When checkStateIllegal reports false this returns true without asking the outer
        // listener. Otherwise the outer listener decides, or the result is false if none is set.
        NetworkStatePresenter.getInstance().setContext(context);
        boolean result = !NetworkStatePresenter.getInstance().checkStateIllegal();

        if (result) {
            return true;
        }

        if (onItemClickListener == null) {
            return false;
        }
        return onItemClickListener.onItemClick(itemClazz, pingbackParams, itemView);
    }

    @Override
    public void setOnItemClickListener(IBaseTopBarControl.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnTopBarFocusChange(ITopBar.OnTopBarFocusChange listener) {
        onTopBarFocusChangeListener = listener;
    }

    @Override
    public void setOnItemFocusChangeListener(IBaseTopBarControl.OnItemFocusChangeListener listener) {
        onItemFocusChangeListener = listener;
    }

    @Override
    public void onItemFocusChange(Class<?> itemClazz, boolean cursorIn, View itemView) {
        // Item focus changes are dropped when no outer listener is set.
        if (onItemFocusChangeListener == null) {
            return;
        }
        onItemFocusChangeListener.onItemFocusChange(itemClazz, cursorIn, itemView);
    }

    @Override
    public void onTopBarFocusChange(View contentView, boolean cursorIn) {
        // Window focus can only be true when the context is an Activity.
        boolean hasWndFocus = context instanceof Activity && ((Activity) context).hasWindowFocus();

        LogUtils.d(logTag, "onTopBarFocusChange, hasFocus == ", cursorIn, " , hasWindowFocus = ", hasWndFocus);

        // The outer listener always hears of the change, before any enter or leave handling.
        if (onTopBarFocusChangeListener != null) {
            onTopBarFocusChangeListener.onTopBarFocusChange(contentView, cursorIn);
        }

        // Solo-tab pages enter or leave on every focus change; other pages do so only while the
        // Activity window has focus.
        if (isSoloTabPage()) {
            if (cursorIn) {
                onEnterTopBar();
            } else {
                leaveTopBar();
            }
        } else {
            if (hasWndFocus) {
                if (cursorIn) {
                    onEnterTopBar();
                } else {
                    leaveTopBar();
                }
            }
        }
    }

    /**
     * Only logs here; subclasses may override it to react when focus enters the bar.
     */
    protected void onEnterTopBar() {
        LogUtils.i(logTag, "enterTopBar");
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        LogUtils.d(logTag, "onVisibilityChanged, visibility = ", visibility);
        // INVISIBLE and GONE both count as leaving, closing cards and shrinking the buttons.
        if (visibility != View.VISIBLE) {
            leaveTopBar();
        }
    }

    @Override
    public void leaveTopBar() {
        LogUtils.d(logTag, "leaveTopBar");
        // Open cards are closed only in card mode; in card mode onLeavingTopBarBtn then skips the
        // shrink.
        if (supportOpenCard()) {
            for (ITopBarItem item : items) {
                if (item.isCardOpen()) {
                    item.closeCard(true);
                }
            }
        }
        onLeavingTopBarBtn();
    }

    @Override
    public void update(final Object o) {
        // The payload is cast to String, so any other payload type throws ClassCastException.
        String event = (String) o;
        handleEvent(event);
    }

    public void handleEvent(String event) {
        LogUtils.i(logTag, "update @", Thread.currentThread().toString(), ": event == ", event);

        // Refreshes the logo once the dynamic resources arrive, then unregisters so later
        // downloads are ignored.
        refreshLogo();
        ExtendDataBus.getInstance().unRegister("dynamic_res_downloaded", this);
    }

    @Override
    public void setFocusable(boolean focusable) {
        LogUtils.d(logTag, "setFocusable: focusable=", focusable);
        for (ITopBarItem i : items) {
            // Every item is updated, visible or not.
            i.setFocusable2(focusable);
        }
    }

    @Override
    public void requestNextBtnFocus(boolean increase, int position) {
        boolean result = false;
        int targetPos = -1;
        // A position outside the list moves no focus; it only logs the unchanged target -1.
        if ((position < 0 || position >= items.size())) {
            LogUtils.d(logTag, "requestNextBtnFocus, targetPos = ", targetPos, " , result = ", result);
            return;
        }

        // With increase true the search walks down from position - 1 to 0: from 3 with item 2
        // hidden, it tries 2, then focuses 1.
        if (increase) {
            for (int i = position - 1; i >= 0; --i) {
                View it = items.get(i).getItemView();
                if (it.isShown()) {
                    result = it.requestFocus();
                    targetPos = i;
                    break;
                }
            }
        } else {
            // Otherwise it walks up from position + 1, focusing the first shown item, or none if
            // no later item is shown.
            for (int i = position + 1; i < items.size(); ++i) {
                View it = items.get(i).getItemView();
                if (it.isShown()) {
                    result = it.requestFocus();
                    targetPos = i;
                    break;
                }
            }
        }
        LogUtils.d(logTag, "requestNextBtnFocus, targetPos = ", targetPos, " , result = ", result);
    }

    /**
     * Without a pingback provider the page is never treated as a solo tab.
     */
    private boolean isSoloTabPage() {
        if (pingBackProvider != null) {
            return pingBackProvider.getPingbackPage().isSoloTab();
        }
        return false;
    }
}
