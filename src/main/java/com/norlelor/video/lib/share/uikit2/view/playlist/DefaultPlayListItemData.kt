package com.norlelor.video.lib.share.uikit2.view.playlist

/**
 * PlayListItemData whose values the list's adapter sets one by one (all texts "" until set).
 */
open class DefaultPlayListItemData : PlayListItemData {
    override var isSelected: Boolean = false
    override var displayName: String = ""
    override var focusText: String = ""
    override var picUrl: String = ""
    override var hotCountText: String = ""
    override var episodeInfo: String = ""
    override var kindDescription: String = ""
    override var epgTitle: String = ""
}
