package com.norlelor.apm.report;

import java.util.Map;

/**
 * Sends the APM's own pingbacks through the app's pingback channel.
 */
public abstract class AbsPingbackSender {

    public void send(Map<String, String> pingbackParams) {
        if (pingbackParams != null && !pingbackParams.isEmpty()) {
            realSendInnerPingback(pingbackParams);
        }
    }

    public abstract void realSendInnerPingback(Map<String, String> pingbackParams);
}
