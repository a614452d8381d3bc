package com.norlelor.video.player.feature.airecognize.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * The show pingback of the AI recognize guide tip: where the video came from (c1), the video and
 * album, and whether the guide is for people ("star") or cartoon characters ("comic").
 */
public class AIRecognizeShowPingback {
    public static void sendGuideShow(String c1, String tvId, String type, String albumId) {
        PingBackParams params = new PingBackParams();
        params.add("t", "21").add("rpage", "player").add("block", "ai_recognize_guide").add("c1", c1 == null ? "" : c1)
                .add("r", tvId == null ? "" : tvId).add("aid", albumId == null ? "" : albumId).add("type", type);
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
