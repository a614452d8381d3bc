/*
 * Holds one VIP promotion item. The promotion type and jump type are fixed when the object is
 * built, and every other field is mutable with an empty, zero or null default until the data
 * source fills it. equals and hashCode cover all eighteen properties, so two items match only when
 * every field matches. VipItemPresenter uses this equality to compare incoming data with what is
 * already shown.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data.VipItemJumpType

/**
 * @param vipType VIP推广类型
 * @param jumpType VIP推广跳转类型
 */
class VipItemData(val vipType: VipItemType, val jumpType: VipItemJumpType) {
    /**
     * VIP推广文案
     */
    var showText: String = ""
    var cardBgImageUrl: String = ""

    /**
     * 当前数据获取时间
     */
    var respTime: Long = 0L
    var iconNormalUrl: String = ""
    var iconFocusedUrl: String = ""
    var h5Url: String = ""
    var fv: String = ""
    var fc: String = ""
    var cashierUrl: String = ""
    var interfaceCode: String = ""
    var strategyCode: String = ""
    var coverCode: String = ""
    var endTime: Long = 0L
    var isAct: Boolean = false
    /**
     * This is the only nullable field. hashCode uses 0 when it is null, and equals treats two
     * nulls as equal.
     */
    var actTxtShort: String? = null

    /**
     * 卡片的投放频次上限
     */
    var frequency: Int = 0

    override fun toString(): String {
        // Prints every field, including all URLs, so a logged item shows its full content.
        return "VipItemData(vipType=$vipType, jumpType=$jumpType, showText='$showText', cardBgImageUrl='$cardBgImageUrl', respTime=$respTime, iconNormalUrl='$iconNormalUrl', iconFocusedUrl='$iconFocusedUrl', h5Url='$h5Url', fv='$fv', fc='$fc', cashierUrl='$cashierUrl', interfaceCode='$interfaceCode', strategyCode='$strategyCode', coverCode='$coverCode', endTime=$endTime, isAct=$isAct, actTxtShort=$actTxtShort, frequency=$frequency)"
    }

    /**
     * The javaClass comparison means an instance of a subclass never equals a plain VipItemData.
     * Because the fields are var, changing one after the object is placed in a hash-based
     * collection changes its hash and breaks lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VipItemData
        if (vipType != other.vipType) return false
        if (jumpType != other.jumpType) return false
        if (showText != other.showText) return false
        if (cardBgImageUrl != other.cardBgImageUrl) return false
        if (respTime != other.respTime) return false
        if (iconNormalUrl != other.iconNormalUrl) return false
        if (iconFocusedUrl != other.iconFocusedUrl) return false
        if (h5Url != other.h5Url) return false
        if (fv != other.fv) return false
        if (fc != other.fc) return false
        if (cashierUrl != other.cashierUrl) return false
        if (interfaceCode != other.interfaceCode) return false
        if (strategyCode != other.strategyCode) return false
        if (coverCode != other.coverCode) return false
        if (endTime != other.endTime) return false
        if (isAct != other.isAct) return false
        if (actTxtShort != other.actTxtShort) return false
        if (frequency != other.frequency) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from vipType and folds in each field in the same order as equals using result =
        // 31 * result + fieldHash. Long and Boolean fields use their own hashCode, and frequency
        // is added directly.
        var result = vipType.hashCode()
        result = 31 * result + jumpType.hashCode()
        result = 31 * result + showText.hashCode()
        result = 31 * result + cardBgImageUrl.hashCode()
        result = 31 * result + respTime.hashCode()
        result = 31 * result + iconNormalUrl.hashCode()
        result = 31 * result + iconFocusedUrl.hashCode()
        result = 31 * result + h5Url.hashCode()
        result = 31 * result + fv.hashCode()
        result = 31 * result + fc.hashCode()
        result = 31 * result + cashierUrl.hashCode()
        result = 31 * result + interfaceCode.hashCode()
        result = 31 * result + strategyCode.hashCode()
        result = 31 * result + coverCode.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + isAct.hashCode()
        result = 31 * result + (actTxtShort?.hashCode() ?: 0)
        result = 31 * result + frequency
        return result
    }
}
