/*
 * Decides which VIP item the top bar gets and which data and resource providers belong to each
 * VipItemType. createVipItem reads build flags from Project: a renew-capable build with
 * isOpenApkMixShieldVipBuy false gets VipItemTopBar, otherwise an operator build gets
 * OperatorVipItem, otherwise there is no item. The two provider functions map each type to its
 * normal or sport implementation. The object at the end re-exports all three functions under a
 * single name.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.factory

import android.content.Context
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.topbar2.ITopBarItem
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemTopBar
import com.norlelor.video.lib.share.common.widget.topbar2.vip.operator.OperatorVipItem
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data.NormalVipItemDataProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data.SportVipItemDataProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data.VipDataProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.NormalVipItemResProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.SportVipItemResProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.VipItemResProvider
import com.norlelor.video.lib.share.project.Project

private const val TAG = "TopBarVipItemFactory"

fun createVipItem(context: Context, rootView: TopBarLayout2, itemPosition: Int): ITopBarItem?{
    AppMethodBeat.i(57295);
    // The regular check wins, so a build that passes isVipViewShown gets VipItemTopBar even if it
    // is also an operator build.
    val vipItem = if (isVipViewShown()) {
        VipItemTopBar(context, rootView, itemPosition)
    } else {
        if (isOperatorVipViewShown()) {
            OperatorVipItem(context, rootView, itemPosition)
        } else {
            // Null means the top bar has no VIP item, and callers must handle the empty slot.
            null
        }
    }
    // Logs the concrete class name, or null when no item was created.
    LogUtils.d(TAG, "createVipItem: vipItem=", vipItem?.javaClass?.simpleName)
    AppMethodBeat.o(57295);
    return vipItem
}

/**
 * This is public, unlike the operator check, and it reads both build flags again on every call.
 */
fun isVipViewShown(): Boolean {
    AppMethodBeat.i(57302);
    LogUtils.d(TAG, "showVipView")
    // && short-circuits, so the shield flag is read only when renewal is supported.
    val shown = Project.getInstance().build.isSupportRenew() && !Project.getInstance().build.isOpenApkMixShieldVipBuy()
    AppMethodBeat.o(57302);
    return shown
}

private fun isOperatorVipViewShown(): Boolean {
    AppMethodBeat.i(57308);
    LogUtils.d(TAG, "showOperatorVipView")
    // Reached only after the regular VIP check has failed.
    val shown = Project.getInstance().build.isOperatorVersion()
    AppMethodBeat.o(57308);
    return shown
}

fun createDataProvider(vipItemType: VipItemType): VipDataProvider {
    AppMethodBeat.i(57314);
    // The when has no else branch, so adding a VipItemType breaks compilation here until a
    // provider is mapped for it.
    val provider: VipDataProvider = when(vipItemType) {
        VipItemType.TYPE_NORMAL -> NormalVipItemDataProvider()
        VipItemType.TYPE_SPORT -> SportVipItemDataProvider()
    }
    AppMethodBeat.o(57314);
    return provider
}

fun createViewProvider(vipItemType: VipItemType): VipItemResProvider {
    AppMethodBeat.i(57319);
    // Exhaustive in the same way as createDataProvider, so both maps must be updated together for
    // a new type.
    val provider: VipItemResProvider = when(vipItemType) {
        VipItemType.TYPE_NORMAL -> NormalVipItemResProvider()
        VipItemType.TYPE_SPORT -> SportVipItemResProvider()
    }
    AppMethodBeat.o(57319);
    return provider
}

/**
 * The factory's functions under the object name its Kotlin callers use (Java callers use
 * TopBarVipItemFactoryKt).
 */
object TopBarVipItemFactory {
    /**
     * Each member calls the top-level function by its full name, because an unqualified call
     * inside the object would resolve to the member itself and recurse forever.
     */
    fun createVipItem(context: Context, rootView: TopBarLayout2, itemPosition: Int): ITopBarItem? =
        com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.createVipItem(context, rootView, itemPosition)

    fun createDataProvider(vipItemType: VipItemType): VipDataProvider =
        com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.createDataProvider(vipItemType)

    fun createViewProvider(vipItemType: VipItemType): VipItemResProvider =
        com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.createViewProvider(vipItemType)
}
