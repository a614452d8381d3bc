/*
 * Holds what one redeem-page button shows and where it leads: its label, a longer label for the
 * focused state, a visibility type, a jump target and a corner mark. The corner mark follows the
 * attached cover model, because the model's setter copies the model's text into rightTopMarkText.
 * The three code getters read straight from that model. A new instance is hidden until type is set
 * to something other than TYPE_HIDE.
 */
package com.norlelor.video.app.rewardpoint.model

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.rewardpoint.RedeemBtnJumpType
import com.norlelor.video.app.rewardpoint.view.RedeemButtonType
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel

/**
 * @Description : 兑换页按钮的展示数据
 */
class RedeemButtonData {
    var text: String = ""
        set(value) {
            AppMethodBeat.i(12596)
            field = value
            AppMethodBeat.o(12596)
        }

    /**
     * 获焦时可展示其余更多的文案
     */
    var focusedShowText: String = ""
        set(value) {
            AppMethodBeat.i(12625)
            field = value
            AppMethodBeat.o(12625)
        }

    /**
     * Defaults to TYPE_HIDE, so isShow() returns false until a caller picks a visible type.
     */
    var type: RedeemButtonType = RedeemButtonType.TYPE_HIDE
        set(value) {
            AppMethodBeat.i(12652)
            field = value
            AppMethodBeat.o(12652)
        }

    var jumpType: RedeemBtnJumpType = RedeemBtnJumpType.IDLE
        set(value) {
            AppMethodBeat.i(12683)
            field = value
            AppMethodBeat.o(12683)
        }

    /**
     * 展示在按钮角标上的文案
     */
    var rightTopMarkText: String = ""
        set(value) {
            AppMethodBeat.i(12713)
            field = value
            AppMethodBeat.o(12713)
        }

    /**
     * 按钮对应的封面model，提供text/code/interfaceCode/strategyCode字段
     */
    var vipTipModel: ActionBarVipTipModel? = null
        set(tipModel) {
            field = tipModel

            // rightTopMarkText为tipModel的text字段
            rightTopMarkText = tipModel?.text ?: ""
        }

    fun isShow(): Boolean {
        return RedeemButtonType.TYPE_HIDE != type
    }

    /**
     * Each code getter returns an empty string when no cover model is attached or when the model's
     * field is null.
     */
    fun getInterfaceCode(): String {
        return vipTipModel?.interfaceCode ?: ""
    }

    fun getStrategyCode(): String {
        return vipTipModel?.strategyCode ?: ""
    }

    fun getCoverCode(): String {
        return vipTipModel?.code ?: ""
    }

    override fun toString(): String {
        AppMethodBeat.i(12798)
        val sb = StringBuilder().apply {
            append("{")
            append("\"text\":").append(text)
            append(",\"focusedShowText\":").append(focusedShowText)
            append(",\"type\":").append(type)
            append(",\"jumpType\":").append(jumpType)
            append(",\"rightTopMarkText\":").append(rightTopMarkText)
            append(",\"vipTipModel\":").append(vipTipModel)
            append("}")
        }
        AppMethodBeat.o(12798)
        return sb.toString()
    }
}
