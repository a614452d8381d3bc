/*
 * Posts a t=20 click pingback for a block of the "player" page. The from value goes in as s2 and
 * position as text. A null c1 or r becomes an empty string, while block, from and rseat are put as
 * given.
 */
package com.norlelor.video.app.player.business.controller.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Click pingback (t=20) of a block in the player page.
 */
public class BlockShowPingback {
    private static final String TAG = "Player/BlockShowPingback";

    public static void send(String block, String from, String c1, String r, String rseat, int position) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("t", "20");
        params.put("rpage", "player");
        params.put("block", block);
        params.put("s2", from);
        params.put("c1", c1 == null ? "" : c1);
        params.put("r", r == null ? "" : r);
        params.put("rseat", rseat);
        params.put("position", String.valueOf(position));
        LogUtils.d(TAG, "send ", params);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
