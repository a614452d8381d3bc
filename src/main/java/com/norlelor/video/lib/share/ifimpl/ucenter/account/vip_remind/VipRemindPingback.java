/*
 * Static helpers with no state that send the reminder window's show and click pingbacks through
 * PingBack.postPingBackToLongYuan. Both carry the same three promotion codes, so a click can be
 * matched to the show it followed.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * Show (t=21) and click (t=20) pingbacks of the VIP-expiry reminder window, with the promotion's
 * interface, strategy and cover codes.
 */
public class VipRemindPingback {
    /**
     * Used alike as qtcurl, rpage and block.
     */
    private static final String RPAGE = "vip_remind";

    public static void sendShowPingback(String interfaceCode, String strategyCode, String coverCode) {
        PingBackParams params = new PingBackParams();
        params.add("t", "21").add("qtcurl", RPAGE).add("block", RPAGE)
                .add("inter_posi_code", interfaceCode).add("strategy_code", strategyCode).add("cover_code", coverCode);
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    public static void sendClickPingback(String interfaceCode, String strategyCode, String coverCode) {
        PingBackParams params = new PingBackParams();
        // Every click is recorded with rseat "buy", whatever the promotion leads to.
        params.add("t", "20").add("rpage", RPAGE).add("block", RPAGE).add("rseat", "buy")
                .add("inter_posi_code", interfaceCode).add("strategy_code", strategyCode).add("cover_code", coverCode);
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
