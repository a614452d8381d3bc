/*
 * Maps a SportNavigationModel to the sport VIP item: type TYPE_SPORT with jump type SPORT_DEFAULT.
 * Each nullable model field becomes an empty string, so a model whose fields are all null yields
 * blank text, codes and image URLs.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data

import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.SportNavigationModel
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemData

fun SportNavigationModel.createSportDefaultData(): VipItemData
{
    val data = VipItemData(VipItemType.TYPE_SPORT, VipItemJumpType.SPORT_DEFAULT).apply {
        val tipText = this@createSportDefaultData.text ?: ""
        // A null or empty text gives showText "" in both branches; the only difference is the
        // warning log for the empty case.
        if (tipText.isNotEmpty()) {
            showText = tipText
        } else {
            LogUtils.w(TAG, "getCashierTypeData: tipText is empty")
            showText = ""
        }
        coverCode = this@createSportDefaultData.coverCode ?: ""
        strategyCode = this@createSportDefaultData.strategyCode ?: ""
        interfaceCode = this@createSportDefaultData.interfaceCode ?: ""
        iconNormalUrl = this@createSportDefaultData.buttonIcon ?: ""
        iconFocusedUrl = this@createSportDefaultData.focusingIcon ?: ""
        cardBgImageUrl = this@createSportDefaultData.cardBgImageUrl ?: ""
    }
    return data
}

private const val TAG = "SportNavigationModelExtend.kt"
