package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * A tile that previews its video once focused; here it is shown as a standard tile.
 */
public class FocusedPreviewItem extends StandardItem {
}
