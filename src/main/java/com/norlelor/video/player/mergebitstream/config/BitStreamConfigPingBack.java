package com.norlelor.video.player.mergebitstream.config;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports through the SDK's player pingback when the configuration and the streams of a video
 * do not meet: a gear naming a group the configuration lacks, or a stream no level matches.
 */
public class BitStreamConfigPingBack {
    private static final String TAG = "BitStreamConfigPingBack";
    /** PlayerSdk invoke type of a player pingback. */
    private static final int INVOKE_PLAYER_PINGBACK = 3007;

    public static void sendJsonMismatchPingBack(int level, int id) {
        send("json_mismatch", "level=" + level + "&id=" + id);
    }

    public static void sendLevelBitStreamMismatchPingBack(ILevelBitStream bitStream) {
        send("level_mismatch", bitStream == null ? "" : "level=" + bitStream.getLevel() + "&bid=" + bitStream.getBid());
    }

    public static void sendBitStreamMismatchPingBack(BitStream bitStream) {
        send("bitstream_mismatch", bitStream == null ? "" : "bid=" + bitStream.getBid() + "&codec=" + bitStream.getCodecType());
    }

    private static void send(String type, String detail) {
        LogUtils.w(TAG, type + " " + detail);
        if (!PlayerSdk.getInstance().isInitialized()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ct", "bitstream_config");
        map.put("type", type);
        map.put("detail", detail);
        Parameter parameter = Parameter.createInstance();
        parameter.setGroupParams("m_pingback_map", map);
        PlayerSdk.getInstance().invokeParams(INVOKE_PLAYER_PINGBACK, parameter);
    }
}
