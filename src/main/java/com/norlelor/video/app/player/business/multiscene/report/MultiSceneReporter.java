package com.norlelor.video.app.player.business.multiscene.report;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Click pingbacks of the live multi-scene interactions (votes) of the player menu: what was
 * clicked (rseat), on which video (r) and in which channel (c1).
 */
public class MultiSceneReporter {
    private static final String TAG = "Player/MultiSceneReporter";

    public static void reportClick(String rseat, String tvId, String c1) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("t", "20");
        params.put("rpage", "player");
        params.put("block", "multiscene");
        params.put("rseat", rseat);
        params.put("r", tvId == null ? "" : tvId);
        params.put("c1", c1 == null ? "" : c1);
        LogUtils.d(TAG, "reportClick ", params);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
