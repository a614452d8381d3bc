package com.norlelor.video.lib.share.uikit2.view.playlist

/**
 * What a play-list item shows of its album: name, picture, the focus line, the episode and kind
 * lines, the heat line and the EPG title; selected marks the item of the video now playing.
 */
interface PlayListItemData : ListItemData {
    val isSelected: Boolean
    val displayName: String
    val focusText: String
    val picUrl: String
    val hotCountText: String
    val episodeInfo: String
    val kindDescription: String
    val epgTitle: String

    override val isPlaying: Boolean
        get() = isSelected
}
