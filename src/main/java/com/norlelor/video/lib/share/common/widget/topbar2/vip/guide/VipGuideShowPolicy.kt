/*
 * Decides whether the top bar VIP guide may show and stores the A/B value that feeds that
 * decision. Saving and reading both use GiftDao key 42, so the value saved by saveTopBarVipGuideAB
 * is the one later compared. Showing needs both the dynamic-config flag and a stored value of
 * exactly "true".
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.guide

import android.content.Context
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.database.GiftDao
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult

object VipGuideShowPolicy {
fun saveTopBarVipGuideAB(context: Context?, value: String?) {
    // When either argument is null, nothing is written and the previous stored value stays in
    // effect.
    if (context == null || value == null) {
        LogUtils.e("VipGuideShowPolicy", "saveTopBarVipGuideAB: invalid params, context=", context, ", value=", value)
        return
    }
    saveAbValue(context, 42, value, "999_A")
    LogUtils.d("VipGuideShowPolicy", "saveTopBarVipGuideAB: ABTest value=", value)
}

fun isShowTopBarVipGuide(context: Context?): Boolean {
    if (context == null) {
        LogUtils.e("VipGuideShowPolicy", "isShowTopBarVipGuide: invalid params, context=null")
        return false
    }
    // Because of short-circuit evaluation, the database is not queried when the dynamic flag is
    // false.
    return isShowTopBarVipGuideByDynamic() && isShowTopBarVipGuideByAB(context)
}

private fun isShowTopBarVipGuideByDynamic(): Boolean {
    val iDynamicQDataProvider: IDynamicQDataProvider = GetInterfaceTools.getIDynamicQDataProvider()
    val dynamicQDataModel: IDynamicResult = iDynamicQDataProvider.dynamicQDataModel
    val showTopBarVipGuide = dynamicQDataModel.isShowTopBarVipGuide
    LogUtils.d("VipGuideShowPolicy", "isShowTopBarVipGuideByDynamic: value=", showTopBarVipGuide)
    return showTopBarVipGuide
}

private fun isShowTopBarVipGuideByAB(context: Context): Boolean {
    // A missing row is treated as an empty string, so it yields false.
    val value = GiftDao(context).query(42) ?: ""
    LogUtils.d("VipGuideShowPolicy", "isShowTopBarVipGuideByAB: value=", value)
    // The comparison is exact and case-sensitive, so "TRUE" or "1" gives false.
    return "true" == value
}

private fun saveAbValue(context: Context, key: Int, value: String, group: String) {
    val giftDao = GiftDao(context)
    // If the current value counts as empty, a row is inserted; otherwise the existing row is
    // updated in place with the new value and group.
    if (StringUtils.isEmpty(giftDao.query(key))) {
        giftDao.insert(key, value, group)
    } else {
        giftDao.update(key, value, group)
    }
}
}
