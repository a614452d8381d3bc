/*
 * Turns the text fields of a filled DetailProgram into the two label rows of the programme info,
 * skipping each field that is empty. getMainLabelItemDataList builds the main row and
 * getShowDesItemDataList the short description row. Every item pairs its text with a LabelUIStyle
 * for drawing and a LabelShowPriority for its place. The single-label factories give a label the
 * same style and priority the row builders give it. deleteOnLineTimeYear shortens the online time
 * text.
 */
@file:JvmName("LabelItemDataFactory")

package com.norlelor.video.app.albumdetail.program.model

import com.norlelor.video.app.albumdetail.program.label.LabelShowPriority
import com.norlelor.video.app.albumdetail.program.label.LabelUIStyle

/**
 * The labels of the programme info, each with its style and place: the main row (presale,
 * trailer, VIP (drawn as a VIP tag), score, heat, theatre, rank, subscribe count, online time) and the
 * short description row (year, length, episodes, content tags, divided by bars).
 */
fun getMainLabelItemDataList(program: DetailProgram): List<LabelItemData> {
    // Items are added in the order of LabelShowPriority, from presale to online time, so the list
    // is already sorted by place.
    val list = ArrayList<LabelItemData>()
    if (program.presaleText.isNotEmpty()) list.add(getPresaleItemData(program.presaleText))
    if (program.trailerText.isNotEmpty()) list.add(getTrailerItemData(program.trailerText))
    // The VIP text takes the presale look but keeps the payment place in the row.
    if (program.paymentType.isNotEmpty()) list.add(LabelItemData(program.paymentType, LabelUIStyle.STYLE_PRESALE, LabelShowPriority.LABEL_PAYMENT))
    if (program.score.isNotEmpty()) list.add(LabelItemData(program.score, LabelUIStyle.STYLE_SCORE, LabelShowPriority.LABEL_SCORE))
    if (program.heat.isNotEmpty()) {
        // isShowHeatIcon is only true when heat has text and the album's hotSwitch is 1, so the
        // icon style never goes with an empty heat.
        val style = if (program.isShowHeatIcon) LabelUIStyle.STYLE_HEAT_HAS_ICON else LabelUIStyle.STYLE_HEAT
        list.add(LabelItemData(program.heat, style, LabelShowPriority.LABEL_HEAT))
    }
    if (program.theatreName.isNotEmpty()) list.add(getTheaterItemData(program.theatreName))
    if (program.rankDetail.isNotEmpty()) list.add(getRankListItemData(program.rankDetail))
    if (program.subscribeCountText.isNotEmpty()) list.add(getSubscribeItemData(program.subscribeCountText))
    if (program.onLineTime.isNotEmpty()) list.add(getOnLineTimeItemData(program.onLineTime))
    return list
}

fun getShowDesItemDataList(program: DetailProgram): List<LabelItemData> {
    val list = ArrayList<LabelItemData>()
    // A divider goes only between two shown items, never first or last. For example, a year of
    // 2021, no length and a total text give year, divider, total.
    addWithDivider(list, program.year, LabelUIStyle.STYLE_YEAR, LabelShowPriority.LABEL_YEAR)
    addWithDivider(list, program.length, LabelUIStyle.STYLE_NORMAL, LabelShowPriority.LABEL_LENGTH)
    addWithDivider(list, program.totalText, LabelUIStyle.STYLE_NORMAL, LabelShowPriority.LABEL_TOTAL)
    addWithDivider(list, program.updateCountText, LabelUIStyle.STYLE_NORMAL, LabelShowPriority.LABEL_UPDATE_COUNT)
    // Content tags follow the same divider rule, but use their own factory and content priority.
    if (program.contentLabel.isNotEmpty()) {
        if (list.isNotEmpty()) list.add(getDividerItemData())
        list.add(getContentLabelItemData(program.contentLabel))
    }
    return list
}

private fun addWithDivider(list: MutableList<LabelItemData>, content: String, style: LabelUIStyle, priority: LabelShowPriority) {
    if (content.isEmpty()) {
        return
    }
    if (list.isNotEmpty()) {
        list.add(getDividerItemData())
    }
    list.add(LabelItemData(content, style, priority))
}

/**
 * The divider carries no text; only its style draws the bar.
 */
fun getDividerItemData(): LabelItemData = LabelItemData("", LabelUIStyle.STYLE_DIVIDER, LabelShowPriority.LABEL_DIVIDER)

fun getContentLabelItemData(content: String): LabelItemData =
    LabelItemData(content, LabelUIStyle.STYLE_NORMAL, LabelShowPriority.LABEL_CONTENT)

fun getRankListItemData(rankDetail: String): LabelItemData =
    LabelItemData(rankDetail, LabelUIStyle.STYLE_HIGHLIGHT, LabelShowPriority.LABEL_RANK_LIST)

fun getTheaterItemData(theaterName: String): LabelItemData =
    LabelItemData(theaterName, LabelUIStyle.STYLE_HIGHLIGHT, LabelShowPriority.LABEL_THEATER)

fun getSubscribeItemData(subscribeCountText: String): LabelItemData =
    LabelItemData(subscribeCountText, LabelUIStyle.STYLE_HIGHLIGHT, LabelShowPriority.LABEL_SUBSCRIBE_COUNT)

fun getPresaleItemData(presaleText: String): LabelItemData =
    LabelItemData(presaleText, LabelUIStyle.STYLE_PRESALE, LabelShowPriority.LABEL_PRESALE)

fun getTrailerItemData(trailerText: String): LabelItemData =
    LabelItemData(trailerText, LabelUIStyle.STYLE_TRAILER, LabelShowPriority.LABEL_TRAILER)

fun getOnLineTimeItemData(onLineTime: String): LabelItemData =
    LabelItemData(onLineTime, LabelUIStyle.STYLE_NORMAL, LabelShowPriority.LABEL_ONLINE_TIME)

/**
 * Drops the year of the online time when the row is too wide ("Online 2023-05-01" gives
 * "Online 05-01").
 */
fun deleteOnLineTimeYear(onLineTime: String): String {
    // Only the first four digits followed by -, /, . or 年 are removed, so "2023/05/01" gives
    // "05/01". Text with no such year comes back unchanged.
    return Regex("\\d{4}[-/.年]").replaceFirst(onLineTime, "")
}
