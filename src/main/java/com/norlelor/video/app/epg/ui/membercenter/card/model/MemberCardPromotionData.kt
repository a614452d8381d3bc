/*
 * Holds the promotion slot data for the member-center card: codes, title, background image and a
 * WebData for the jump target. Each field is filled in one by one after the object is constructed.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.model

/**
 * 会员中心-卡片，推广位官方数据
 */
class MemberCardPromotionData(val interfaceCode: String) {
    var strategyCode: String = ""//策略编码
    var coverCode: String = ""
    var text1: String = ""//标题
    var bgImage: String = ""//背景图
    val webData = WebData()

    override fun toString(): String {
        return "MCCardPromotionData(interfaceCode='$interfaceCode', strategyCode='$strategyCode', coverCode='$coverCode', text1='$text1', bgImage='$bgImage', webData=$webData)"
    }

    /**
     * Equality and hashCode use only interfaceCode, so two objects with different titles or images
     * still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is MemberCardPromotionData && interfaceCode == other.interfaceCode
    }

    override fun hashCode(): Int {
        return interfaceCode.hashCode()
    }


}
