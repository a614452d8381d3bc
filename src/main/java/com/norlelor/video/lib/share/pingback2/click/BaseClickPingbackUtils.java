package com.norlelor.video.lib.share.pingback2.click;

import android.content.Context;

import com.norlelor.uikit.item.Item;

import java.util.HashMap;

/**
 * The click pingbacks of card items: the parameter map of a clicked item (for the home page or
 * another page), its BI recommendation fields, and sending it. The epg module implements it
 * (ClickPingbackUtils).
 */
public abstract class BaseClickPingbackUtils {
    public abstract HashMap<String, String> composeCommonItemPingMap(boolean notHome, Context context, String pageName, Item item, Object... otherParams);

    public abstract void composeCustomItemPingMap(HashMap<String, String> pbBiMap, Context context, Item item, boolean notHome);

    public abstract void composeBIInfoForClick(HashMap<String, String> pbBiMap, Item clickItem, boolean notHome);

    public abstract void itemClickForPingbackPost(HashMap<String, String> pbMap, boolean notHome);

    public abstract void onItemClicking(Item clickItem, Context context);
}
