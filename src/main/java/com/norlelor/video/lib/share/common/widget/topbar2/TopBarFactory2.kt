/*
 * Builds the preset top bars through fluent builders. Each function sets the root layout,
 * lifecycle owner, logo flag, card-opening flag and ping-back provider, then adds items in display
 * order. Item indices start at 0 and grow by one per added item. The home bar uses HomeTopBar and
 * may enable card opening; every other preset uses TopBarManager with card opening turned off.
 */
package com.norlelor.video.lib.share.common.widget.topbar2

import android.content.Context
import android.view.View
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2
import com.norlelor.video.lib.share.callback.TopBarCallback
import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl
import com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.TopBarVipItemFactory
import com.norlelor.video.lib.share.modulemanager.ModuleConfig
import com.norlelor.video.performance.api.PerformanceInterfaceProvider

/**
 * The home bar is the only preset with a background view. It adds ucenter, history, my, vip center
 * and the vip item at indices 0 to 4. Card opening depends on isAnimationSupported.
 */
fun createHomeTopBar(context: Context, rootView: TopBarLayout2, view: View?, lifecycleOwner: ILifecycleOwner?, pingBackProvider: ITopBarPingBackProvider): ITopBar2 {
    return HomeTopBar(context)
        .setBgView(view)
        .rootView(rootView)
        .lifecycleOwner(lifecycleOwner)
        .shouldLogoItem(true)
        .setOpenCard(isAnimationSupported())
        .pingBackProvider(pingBackProvider)

        // ucenter
        .addItem(UCenterItemTopBar(context, rootView, 0))
        // history
        .addItem(HistoryItemTopBar(context, rootView, 1))
        // my
        .addItem(MyItemTopBar(context, rootView, 2))
        // vip
        .addItem(VipCenterTopBarItem(context, rootView, 3))
        .addItem(TopBarVipItemFactory.createVipItem(context, rootView, 4))
}

/**
 * Both conditions must hold. For example, a device that supports animation but is a Huawei build
 * returns false, so the home bar disables card opening.
 */
private fun isAnimationSupported(): Boolean {
    return PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation && !ModuleConfig.isHuawei();
}

/**
 * The parameters are nullable and are passed through as they are, except at the vip item call.
 * That call applies !! to context and rootView, so a null value for either throws
 * NullPointerException there.
 */
fun createExperimentTopBar(context: Context?, rootView: TopBarLayout2?, lifecycleOwner: ILifecycleOwner?,
                           isExperimentGroup: Boolean, callback: TopBarCallback?,
                           pingBackProvider: ITopBarPingBackProvider): ITopBar2? {
    // The experiment group adds a back tab at index 0 and receives the callback. This shifts every
    // other item up by one, to indices 1 to 5, and turns the logo off.
    return if (isExperimentGroup) {
        TopBarManager(context)
            .rootView(rootView)
            .lifecycleOwner(lifecycleOwner)
            .shouldLogoItem(false)
            .setOpenCard(false)
            .pingBackProvider(pingBackProvider)
            .setIsExperimentGroup(false)

            // back tab
            .addItem(BackTabTopBarItem(context, rootView, 0, callback))
            // ucenter
            .addItem(UCenterItemTopBar(context, rootView, 1))
            // history
            .addItem(HistoryItemTopBar(context, rootView, 2))
            // my
            .addItem(MyItemTopBar(context, rootView, 3))
            // vip
            .addItem(VipCenterTopBarItem(context, rootView, 4))
            .addItem(TopBarVipItemFactory.createVipItem(context!!, rootView!!, 5))
    } else {
        // The non-experiment branch has the same five items as the home bar. It shows the logo,
        // keeps card opening off and has no back tab, so callback is not used on this path.
        TopBarManager(context)
            .rootView(rootView)
            .lifecycleOwner(lifecycleOwner)
            .shouldLogoItem(true)
            .setOpenCard(false)
            .pingBackProvider(pingBackProvider)

            // ucenter
            .addItem(UCenterItemTopBar(context, rootView, 0))
            // history
            .addItem(HistoryItemTopBar(context, rootView, 1))
            // my
            .addItem(MyItemTopBar(context, rootView, 2))
            // vip
            .addItem(VipCenterTopBarItem(context, rootView, 3))
            .addItem(TopBarVipItemFactory.createVipItem(context!!, rootView!!, 4))
    }
}

/**
 * This preset omits the history item, so its four items take indices 0 to 3. It is the only preset
 * whose lifecycle owner and ping-back params are non-nullable.
 */
fun createTopBarWithParams(context: Context, rootView: TopBarLayout2, lifecycleOwner: ILifecycleOwner,
                           pingBackParams: IBaseTopBarControl.PingbackParams,
                           pingBackProvider: ITopBarPingBackProvider): ITopBar2 {
    return TopBarManager(context)
        .rootView(rootView)
        .lifecycleOwner(lifecycleOwner)
        .pingBackParams(pingBackParams)
        .shouldLogoItem(true)
        .setOpenCard(false)
        .pingBackProvider(pingBackProvider)

        // ucenter
        .addItem(UCenterItemTopBar(context, rootView, 0))
        // my
        .addItem(MyItemTopBar(context, rootView, 1))
        // vip
        .addItem(VipCenterTopBarItem(context, rootView, 2))
        .addItem(TopBarVipItemFactory.createVipItem(context, rootView, 3))
}

/**
 * This preset has the same item set and indices as the home bar. It uses TopBarManager with card
 * opening off, and its ping-back params may be null.
 */
fun createTopBarWithLogo(context: Context, rootView: TopBarLayout2,
                         lifecycleOwner: ILifecycleOwner?,
                         pingBackParams: IBaseTopBarControl.PingbackParams?,
                         pingBackProvider: ITopBarPingBackProvider): ITopBar2 {
    return TopBarManager(context)
        .rootView(rootView)
        .lifecycleOwner(lifecycleOwner)
        .pingBackParams(pingBackParams)
        .shouldLogoItem(true)
        .setOpenCard(false)
        .pingBackProvider(pingBackProvider)

        // ucenter
        .addItem(UCenterItemTopBar(context, rootView, 0))
        // history
        .addItem(HistoryItemTopBar(context, rootView, 1))
        // my
        .addItem(MyItemTopBar(context, rootView, 2))
        // vip
        .addItem(VipCenterTopBarItem(context, rootView, 3))
        .addItem(TopBarVipItemFactory.createVipItem(context, rootView, 4))
}

/**
 * This preset matches createTopBarWithLogo item for item. The only difference is that
 * shouldLogoItem is false, so no logo item is requested.
 */
fun createTopBarNoLogo(context: Context, rootView: TopBarLayout2, lifecycleOwner: ILifecycleOwner?,
                       pingBackParams: IBaseTopBarControl.PingbackParams?, pingBackProvider: ITopBarPingBackProvider): ITopBar2 {
    return TopBarManager(context)
        .rootView(rootView)
        .lifecycleOwner(lifecycleOwner)
        .pingBackParams(pingBackParams)
        .shouldLogoItem(false)
        .setOpenCard(false)
        .pingBackProvider(pingBackProvider)

        // ucenter
        .addItem(UCenterItemTopBar(context, rootView, 0))
        // history
        .addItem(HistoryItemTopBar(context, rootView, 1))
        // my
        .addItem(MyItemTopBar(context, rootView, 2))
        // vip
        .addItem(VipCenterTopBarItem(context, rootView, 3))
        .addItem(TopBarVipItemFactory.createVipItem(context, rootView, 4))
}
