package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * A category entrance tile (see-later, ranking, short-to-long): a standard tile whose click opens its category's page.
 */
public class CategoryEntranceItem extends StandardItem {
}
