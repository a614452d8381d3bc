/*
 * Turns an ActionBarVipTipModel into a VipItemData. The model's type string chooses the jump type,
 * and convertToVipItemData fills the fields. Any type other than "4" or "5" gives an almost empty
 * item that carries only respTime.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data

import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemData
import com.norlelor.video.lib.share.utils.DateParseUtils

fun ActionBarVipTipModel.getVipItemData(vipItemType: VipItemType): VipItemData {
    LogUtils.d(TAG, "type=", this@getVipItemData.type, " , isAct = ${this@getVipItemData.isAct}")
    // For example, type "5" gives jump type CASHIER and "4" gives H5. A null type or "3" falls to
    // the default item with jump type UNKNOWN.
    return when (this@getVipItemData.type) {
        "5" -> {
            createCashierItemData(this@getVipItemData, vipItemType)
        }

        "4" -> {
              createH5ItemData(this@getVipItemData, vipItemType)
        }

        else -> {
            LogUtils.w(TAG, "create default obj, type=", this@getVipItemData.type, " , respTime=", this@getVipItemData.respTime)
            createDefaultItemData(vipItemType, this@getVipItemData.respTime)
        }
    }
}

private fun createCashierItemData(model: ActionBarVipTipModel, vipItemType: VipItemType): VipItemData {
    val data = convertToVipItemData(model, vipItemType, VipItemJumpType.CASHIER)
    return data
}

private fun createH5ItemData(model: ActionBarVipTipModel, vipItemType: VipItemType): VipItemData {
    val data = convertToVipItemData(model, vipItemType, VipItemJumpType.H5)
    return data
}

private fun convertToVipItemData(model: ActionBarVipTipModel, vipItemType: VipItemType, jumpType: VipItemJumpType): VipItemData {
    val data = VipItemData(vipItemType, jumpType).apply {
        isAct = model.isAct

        // In the inactive case, showText falls back to buttonText when text is null or empty. For
        // example, with text "" and buttonText "Join", showText becomes "Join". With both null, it
        // becomes "".
        if(model.isAct) {
            showText = model.text
            actTxtShort = model.actTxtShort
        } else {
          val tipText = model.text ?: ""
            if(tipText.isNotEmpty()) {
                showText = model.text ?: ""
            } else {
                LogUtils.w(TAG, "convertToVipItemData: text is empty")
                showText = model.buttonText ?: ""
            }
        }
        LogUtils.i(TAG, "convertToVipItemData: showText =", showText)

        // Activity icons replace the regular button icons as a pair, so the normal and focused
        // images always come from the same set.
        if(model.isAct) {
            iconFocusedUrl = model.actIconFocused ?: ""
            iconNormalUrl = model.actIconDef ?: ""
        } else {
            iconNormalUrl = model.buttonIcon ?: ""
            iconFocusedUrl = model.focusingIcon ?: ""
        }
        cardBgImageUrl = model.cardBgImageUrl ?: ""
        frequency = model.frequency
        cashierUrl = model.cashierUrl ?: ""
        h5Url = model.url ?: ""
        fv = model.fv ?: ""
        fc = model.fc ?: ""
        coverCode = model.code ?: ""
        respTime = model.respTime
        // Activity items get endTime -1. A non-activity item with a missing end time string also
        // gets -1 from parseEndTime.
        if(model.isAct) {
            endTime = -1
        } else {
            endTime = parseEndTime(model.endTimeStr)
        }

        LogUtils.i(TAG, "convertToVipItemData: endTimeStr=", model.endTimeStr, ", endTime=", endTime)
    }
    return data
}

fun createDefaultItemData(vipItemType: VipItemType, respTime: Long): VipItemData {
    // Every other field keeps its VipItemData default.
    val item = VipItemData(vipItemType, VipItemJumpType.UNKNOWN).apply {
        this.respTime = respTime
    }
    return item
}

//4: 点击按钮后跳转H5页面
//5: 点击按钮后跳转收银台(针对vip市场位)

/**
 * 解析结束时间
 */
private fun parseEndTime(time: String?): Long {
    // A null or empty string returns -1 without calling DateParseUtils. Any other string is passed
    // to parseTime, and its result is returned unchanged.
    if(time.isNullOrEmpty()) {
        return -1
    }

    val endTime = DateParseUtils.parseTime(time)
    return endTime
}

private const val TAG = "VipTipModelExtend"
