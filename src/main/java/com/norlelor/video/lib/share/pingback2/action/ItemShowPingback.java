package com.norlelor.video.lib.share.pingback2.action;

/**
 * An item-show pingback (t=21, with the item's rseat): an item of a block came into view.
 */
public class ItemShowPingback extends ActionPingback<ItemShowPingback> {
    private ItemShowPingback() {
        super("21");
    }

    public static ItemShowPingback obtain() {
        return new ItemShowPingback();
    }
}
