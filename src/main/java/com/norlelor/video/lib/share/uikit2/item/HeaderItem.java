package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

/**
 * The header (title row) of a card; it is not content, so no content show is reported for it.
 */
public class HeaderItem extends Item {
}
