/*
 * Holds one member-center card's UIKit card, card model and item list, and reads the big poster
 * URL out of an item's JSON data. The tag built from the hash code string keeps log lines of
 * different cards apart.
 */
package com.norlelor.video.app.epg.ui.membercenter.card

import com.norlelor.uikit.card.Card
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * 会员中心 卡片对应UIKit Data及其他信息
 * @param hasCodeStr 卡片标识，用于区分不同卡片的数据
 */
data class MemberCenterCardUikitData(private val hasCodeStr: String) {
    private val tag = "MemberCenterCardUikitData@$hasCodeStr"

    /**
     * uikitCard实例
     */
    var card: Card? = null

    var cardInfoModel: CardInfoModel? = null

    /**
     * 图片保存在item中
     */
    var itemList: MutableList<Item> = ArrayList()
        /**
         * 设置卡片对应的数据
         */
        set(list) {
            LogUtils.d(tag, "setItemList: list.size= ", list.size)
            // Assignment copies the given items into the existing list instead of replacing it, so
            // the list object stays the same and later changes to the caller's list are not seen
            // here.
            field.clear()
            field.addAll(list)
        }

    val itemCount: Int
        get() {
            return itemList.size
        }

    /**
     * 获取bImage
     * @param index item索引
     */
    fun getBigPosterUrl(index: Int): String {
        // Returns "" in four cases: index out of range, null model, null data, or no "bImage" key.
        // Only the two null cases log an error.
        if (ListUtils.isLegal(itemList, index)) {
            val itemInfoModel = itemList[index].model
            if (itemInfoModel != null) {
                val dataJsonStr = itemInfoModel.data
                if (dataJsonStr != null) {
                    return dataJsonStr.getString("bImage") ?: ""
                } else {
                    LogUtils.e(tag, "getBigPosterUrl: dataJsonStr is null, index=", index)
                }
            } else {
                LogUtils.e(tag, "getBigPosterUrl: itemInfoModel is null, index=", index)
            }
        }
        return ""
    }
}
