package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

/** Base of items that show a list of their own (a ranking, a row of entries). */
public class ListItem extends Item {
}
