/*
 * Returns the first action-bar VIP tip, but only when the dynamic config enables market info and
 * the build is not an operator version. getActionBarVipTipText checks isSupportMarket, which
 * combines isShowMarketInfo with the project build flag. Only then does it ask the EPG
 * market-layer loop manager for its tip list.
 */
package com.norlelor.video.app.rewardpoint.source

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.EpgInterfaceProvider
import com.norlelor.video.app.epg.api.interfaces.ActionBarVipTipProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.project.Project

private const val TAG = "VipTipProvider"

fun getActionBarVipTipText(): ActionBarVipTipModel? {
    AppMethodBeat.i(7710)
    // Every return path closes the trace with AppMethodBeat.o using the same id passed to i, so
    // any new early exit must do the same.
    if (!isSupportMarket()) {
        AppMethodBeat.o(7710)
        return null
    }
    val marketLayerTipLoopManager: ActionBarVipTipProvider? = EpgInterfaceProvider.getMarketLayerTipLoopManager()
    val tipModelList = marketLayerTipLoopManager?.getVipTips()
    // Covers both a missing manager, where the safe call leaves the list null, and an empty list;
    // either way the result is null.
    if (tipModelList.isNullOrEmpty()) {
        LogUtils.i(TAG, "getActionBarVipTipText: tipModelList.isNullOrEmpty")
        AppMethodBeat.o(7710)
        return null
    }

    val model = tipModelList[0]
    AppMethodBeat.o(7710)
    return model
}

private fun isSupportMarket(): Boolean {//是否支持营销信息层
    AppMethodBeat.i(7727)
    val showMarketInfoByDynamic = isShowMarketInfo()
    val project = Project.getInstance()
    val isOperatorVersion = project.build.isOperatorVersion
    LogUtils.i(TAG, "isSupportMarket: showMarketInfoByDynamic=", showMarketInfoByDynamic, "， isOperatorVersion=", isOperatorVersion)
    // Example: a dynamic flag of true with an operator version of true gives false, so no tip is
    // shown.
    val result = showMarketInfoByDynamic && !isOperatorVersion
    AppMethodBeat.o(7727)
    return result
}

private fun isShowMarketInfo(): Boolean { // 是否开启智能营销
    AppMethodBeat.i(7741)
    val provider = GetInterfaceTools.getIDynamicQDataProvider()
    val model = provider.dynamicQDataModel
    val showMarketInfo = model.showMarketInfo()
    AppMethodBeat.o(7741)
    return showMarketInfo
}
