package com.norlelor.video.app.player.business.controller.overlay.contents;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;

/**
 * Click pingbacks of the bit stream card, with the block and seat values its show pingbacks use
 * (block "quality"; seat "ra" for a stream, "abs" for the adaptive row; r "ra_name_id").
 */
public class BitStreamPingback {
    private static final String TAG = "Player/BitStreamPingback";

    public static void sendAdaptiveStreamClick() {
        send("abs", "", "normal");
    }

    /** position: "test" for a test stream, else "normal". */
    public static void sendBitStreamClick(ILevelBitStream bitStream, String position) {
        String r = bitStream != null ? "ra_" + bitStream.getFrontName() + "_" + bitStream.getId() : "";
        send("ra", r, position);
    }

    private static void send(String rseat, String r, String position) {
        LogUtils.d(TAG, "send click rseat=", rseat, " r=", r, " position=", position);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_menupanel_quality")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "quality")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rseat)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), r)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.POSITION.getKey(), position);
        BabelPingbackService.INSTANCE.send(pingback);
    }
}
