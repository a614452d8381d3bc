package com.norlelor.video.app.epg.home.widget.actionbar.pingback;

/**
 * The codes the VIP tip pingbacks of the top bar carry: the interface and strategy codes of the
 * VIP floating-layer answer the tip came from, and the code of its cover (empty when the tip did
 * not come from that answer).
 */
public class ActionBarVipTipPingbackUtils {
    public static volatile String interfaceCode = "";
    public static volatile String strategyCode = "";
    public static volatile String sCoverCode = "";
}
