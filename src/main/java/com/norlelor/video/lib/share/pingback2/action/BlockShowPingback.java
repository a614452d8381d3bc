package com.norlelor.video.lib.share.pingback2.action;

/**
 * A block-show pingback (t=21): a block of a page came into view.
 */
public class BlockShowPingback extends ActionPingback<BlockShowPingback> {
    private BlockShowPingback() {
        super("21");
    }

    public static BlockShowPingback obtain() {
        return new BlockShowPingback();
    }
}
