/*
 * Sends click pingbacks (t=20) for the menu's function items. Instance methods report under the
 * rseat given to the constructor, and the static methods use fixed rseats. Every report goes
 * through click, which builds the parameter map and posts it with PingBack.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Click pingbacks of the menu's recommended function items (block "common_function" of the
 * "player" page). Items of one kind report through an instance carrying their rseat.
 */
public class RecommendItemActions {
    private static final String TAG = "Player/Ui/RecommendItemActions";
    private static final String RPAGE = "player";
    private static final String BLOCK = "common_function";
    private final String rseat;

    public RecommendItemActions(String rseat) {
        this.rseat = rseat;
    }

    public String getBlockName() {
        return BLOCK;
    }

    public String getRseat() {
        return rseat;
    }

    public void reportPlayNextClick(int position) {
        click(rseat, "position", String.valueOf(position));
    }

    public void reportOpenVip(IVideo video, InteractiveMarketingData marketingData) {
        // A null video or null marketing data is sent as an empty r or fc, not left out.
        click(rseat, "r", video == null ? "" : video.getTvId(), "fc", marketingData == null ? "" : marketingData.fc);
    }

    public static void reportPosition(int position) {
        click("audiotrack", "position", String.valueOf(position));
    }

    /** mode is "test" for a stream under inspection, else "normal". */
    public static void reportBitStreamSelect(ILevelBitStream bitStream, int position, String mode) {
        click("bitstream", "position", String.valueOf(position), "ra", bitStream == null ? "" : bitStream.getFrontName(), "mode", mode);
    }

    public static void reportCollectState(boolean isCollect) {
        click(isCollect ? "collect" : "uncollect");
    }

    public static void reportDanmakuState(boolean isOpen) {
        click(isOpen ? "bullet_on" : "bullet_off");
    }

    public static void onDolbyItemClicked(boolean isOpen, int position) {
        click(isOpen ? "dolby_on" : "dolby_off", "position", String.valueOf(position));
    }

    public static void onQuickWatchClick(boolean oldSwitchOn, int position) {
        // Reports the state after the click, so oldSwitchOn true gives "quickwatch_off".
        click(oldSwitchOn ? "quickwatch_off" : "quickwatch_on", "position", String.valueOf(position));
    }

    public static void onIVOSItemClicked(IVideo video, com.norlelor.video.app.player.business.common.IVOSData.IVOSBlock block) {
        click("ivos", "r", video == null ? "" : video.getTvId(), "block_id", block == null ? "" : block.getId());
    }

    /**
     * The extra arguments are read as key, value pairs. For example, ("position", "3") adds
     * position=3 after the four fixed entries. An odd trailing key is dropped because i + 1 <
     * length fails for it.
     */
    private static void click(String rseat, String... extra) {
        // LinkedHashMap keeps the order t, rpage, block, rseat, then the extras in the order they
        // were passed. A repeated extra key replaces the value but keeps its first place.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("t", "20");
        params.put("rpage", RPAGE);
        params.put("block", BLOCK);
        params.put("rseat", rseat);
        for (int i = 0; i + 1 < extra.length; i += 2) {
            // Null values are sent as empty strings. The rseat put above is not guarded this way.
            params.put(extra[i], extra[i + 1] == null ? "" : extra[i + 1]);
        }
        LogUtils.d(TAG, "click ", params);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
