/*
 * Declares what a bar offers to its page and its items: ITopBarItem.initItem receives the
 * ITopBar2, through which an item can read the bar's state (open, button expansion, animating,
 * experiment group, pingback provider, rpage) and ask it to move focus or leave. The setters
 * return the bar so their calls chain; the other methods return void or a value and end a chain.
 * Both the bar and its items extend Lifecycle.
 */
package com.norlelor.video.app.epg.api.topbar2;

import android.animation.Animator;
import android.view.View;

import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType;
import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar.ITopBar;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.livedata.Lifecycle;

/**
 * The top bar of a page (home, solo tab, detail, search): built by chained calls, then show()
 * sets up its items; it follows the page's lifecycle and drives the items' open/close cards and
 * the expand/shrink of their buttons.
 */
public interface ITopBar2 extends Lifecycle {
    ITopBar2 addItem(ITopBarItem item);

    ITopBar2 shouldLogoItem(boolean shouldShowLogo);

    ITopBar2 rootView(TopBarLayout2 view);

    ITopBar2 lifecycleOwner(ILifecycleOwner lifecycleOwner);

    ITopBar2 pingBackParams(IBaseTopBarControl.PingbackParams pingbackParams);

    ITopBar2 setOpenCard(boolean isOpen);

    ITopBar2 pingBackProvider(ITopBarPingBackProvider pingBackProvider);

    ITopBar2 setIsExperimentGroup(boolean isExperimentGroup);

    ITopBar2 setBgView(View bgView);

    void show();

    int getBtnBottomMargin();

    boolean shouldItemCreateCard();

    void saveFocusPosition(int position);

    ITopBarPingBackProvider getPingBackProvider();

    boolean supportOpenCard();

    boolean isExperimentGroup();

    boolean isOpen();

    String getRPage();

    void onLeavingTopBarBtn();

    boolean isBtnExpand();

    void expandAllBtn();

    void changeVipType(VipItemType type);

    boolean isAnimating();

    View getBgView();

    /**
     * The expand and shrink animations are returned as Animator objects for the caller to start or
     * combine.
     */
    Animator createTopBarExpandAnim();

    Animator createTopBarShrinkAnim();

    void setOnItemClickListener(IBaseTopBarControl.OnItemClickListener listener);

    void setOnTopBarFocusChange(ITopBar.OnTopBarFocusChange listener);

    void setOnItemFocusChangeListener(IBaseTopBarControl.OnItemFocusChangeListener listener);

    void leaveTopBar();

    void setFocusable(boolean focusable);

    void requestNextBtnFocus(boolean increase, int position);
}
