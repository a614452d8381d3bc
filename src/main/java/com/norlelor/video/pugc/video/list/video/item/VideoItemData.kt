/*
 * Adds the poster URL, title and subtitle to ListItemData.
 */
package com.norlelor.video.pugc.video.list.video.item

import com.norlelor.video.lib.share.uikit2.view.playlist.ListItemData

interface VideoItemData: ListItemData {
    val imageUrl: String
    val title: String
    val subTitle: String
}
