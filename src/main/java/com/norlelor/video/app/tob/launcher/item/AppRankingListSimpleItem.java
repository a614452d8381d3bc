package com.norlelor.video.app.tob.launcher.item;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * Adds nothing to StandardItem. It only gives this item kind its own class.
 */
public class AppRankingListSimpleItem extends StandardItem {
}
