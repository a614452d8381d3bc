/*
 * Posts one pingback of type 143 describing the ad player's state, built through
 * FeaturePingbackBuilder. The caller supplies hardware version, state, started flag and use time
 * as strings. The engine type is a fixed item and AdExt is always "0".
 */
package com.norlelor.video.app.player.business.ad.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItems;
import com.norlelor.video.player.feature.pingback.FeaturePingbackBuilder;

public class AdPlayerPingbackUtils {
    public static void sendAdPlayerStatePingback(String hwversub, String adState, String adStarted, String adUseTime) {
        AppMethodBeat.i(82707);
        LogUtils.d("AdPlayerPingbackUtils", ">>sendAdPlayerStatePingback hwversub= ",hwversub," adState = ",adState," adExt = "," adStarted = ",adStarted," adUseTime = ",adUseTime);
        FeaturePingbackBuilder.getInstance().createPingback(143).addItem(PingbackItems.AdParams.AdHwVersion.create(hwversub)).addItem(PingbackItems.AdParams.AdEngineType.engineType).addItem(PingbackItems.AdParams.AdExt.create("0")).addItem(PingbackItems.AdParams.AdSt.create(adState)).addItem(PingbackItems.AdParams.AdStarted.create(adStarted)).addItem(PingbackItems.AdParams.AdUseTime.create(adUseTime)).post();
        AppMethodBeat.o(82707);
    }
}
