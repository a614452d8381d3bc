package com.norlelor.video.app.player.business.controller.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Block show (t=21) and click (t=20) pingbacks of the player's tips and buttons.
 */
public class BlockShowPingback2 {
    private static final String TAG = "Player/BlockShowPingback2";

    /** A block shown: page, block, channel, the video's id, its protect flag and position (-1: none). */
    public static void sendShow(String rpage, String block, String c1, String qpid, String prtct, int position) {
        Map<String, String> params = base("21", rpage, block, c1, qpid);
        params.put("prtct", prtct == null ? "" : prtct);
        if (position >= 0) {
            params.put("position", String.valueOf(position));
        }
        post(params);
    }

    /** A click on a block. */
    public static void sendClick(String rpage, String block, String c1, String qpid) {
        Map<String, String> params = base("20", rpage, block, c1, qpid);
        params.put("rseat", block);
        post(params);
    }

    /** A block shown by the seek bar panel (block play_bar or start_bar), with the seek mode. */
    public static void sendBlockShow(String rpage, String block, String c1, String qpid, String prtct, String seekMode) {
        Map<String, String> params = base("21", rpage, block, c1, qpid);
        params.put("prtct", prtct == null ? "" : prtct);
        params.put("seekmode", seekMode == null ? "" : seekMode);
        post(params);
    }

    /** A click on a seat of a block, with the album and protect flag of the playing video. */
    public static void sendClickPingback(String rpage, String block, String rseat, String c1, String qpid, SourceType sourceType, IVideo video) {
        Map<String, String> params = base("20", rpage, block, c1, qpid);
        params.put("rseat", rseat == null ? "" : rseat);
        String albumId = FeaturePingbackHelper.getAlbumId(video);
        params.put("aid", albumId == null ? "" : albumId);
        String prtct = PlayerPingbackUtils.getPrtct(sourceType);
        params.put("prtct", prtct == null ? "" : prtct);
        post(params);
    }

    private static Map<String, String> base(String t, String rpage, String block, String c1, String qpid) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("t", t);
        params.put("rpage", rpage == null ? "" : rpage);
        params.put("block", block == null ? "" : block);
        params.put("c1", c1 == null ? "" : c1);
        params.put("r", qpid == null ? "" : qpid);
        return params;
    }

    private static void post(Map<String, String> params) {
        LogUtils.d(TAG, "send ", params);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
