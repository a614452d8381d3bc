/*
 * Builds and posts interaction pingbacks for the recommended function row. Each public method
 * chooses an rseat value and one extra key and value. The shared send method puts them into one
 * map with fixed t, rpage and block fields and the video's tv id, logs the map and posts it
 * through PingBack.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Interaction (IVOS) pingbacks of clicks on the menu's recommended function items: the video
 * and what was clicked.
 */
public class IVOSActions {
    private static final String TAG = "Player/Ui/IVOSActions";

    public static void reportItemClick(IVideo video, int position) {
        send(video, "audiotrack", "position", String.valueOf(position));
    }

    public static void reportBitStreamClick(IVideo video, ILevelBitStream bitStream, String suffix) {
        // The ra value joins the bit stream's front name and the suffix, each treated as empty
        // when null; for example, a null bit stream with a given suffix yields only the suffix.
        send(video, "bitstream", "ra", (bitStream == null ? "" : bitStream.getFrontName()) + (suffix == null ? "" : suffix));
    }

    public static void onQuickWatchClick(IVideo video, boolean oldSwitchOn, int position) {
        // The rseat records the new state, so an old state of on is sent as quickwatch_off.
        send(video, oldSwitchOn ? "quickwatch_off" : "quickwatch_on", "position", String.valueOf(position));
    }

    public static void onBlockClicked(IVideo video, com.norlelor.video.app.player.business.common.IVOSData.IVOSBlock block) {
        send(video, "block", "block_id", block == null ? "" : block.getId());
    }

    private static void send(IVideo video, String rseat, String key, String value) {
        // A LinkedHashMap keeps the put order, so the logged map lists its fields as built; a null
        // video or value becomes an empty string rather than being left out.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("t", "20");
        params.put("rpage", "player");
        params.put("block", "ivos");
        params.put("rseat", rseat);
        params.put("r", video == null ? "" : video.getTvId());
        params.put(key, value == null ? "" : value);
        LogUtils.d(TAG, "send ", params);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
