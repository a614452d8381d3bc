package com.norlelor.video.plugincenter.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Pingbacks of the plugin centre.
 */
public class PluginPingbackSender {

    /** Reports a state of the host's plugin handling, e.g. ("host_downgrade", "Filter:pkg~1.0"). */
    public static void pluginHostStateSender(String state, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("t", "11");
        params.put("ct", "plugin_host_state");
        params.put("state", state);
        params.put("msg", message);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
