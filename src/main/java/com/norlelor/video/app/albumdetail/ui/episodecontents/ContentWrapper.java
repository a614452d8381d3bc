package com.norlelor.video.app.albumdetail.ui.episodecontents;

import com.norlelor.video.lib.share.sdk.player.content.ContentView;

/**
 * A content of the detail page's episode area over an album list.
 */
public abstract class ContentWrapper<DataType, ItemType> implements ContentView<DataType, ItemType> {
    /** The album list stops showing its default selected item in the selected text colour. */
    public abstract void clearAlbumListDefaultSelectedTextColor();
}
