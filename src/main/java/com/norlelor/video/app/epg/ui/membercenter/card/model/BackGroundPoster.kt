package com.norlelor.video.app.epg.ui.membercenter.card.model

/**
 * 会员中心-卡片，背景图
 */
data class BackGroundPoster(val posterUrl: String, val defaultResId: Int = -1) {

}
