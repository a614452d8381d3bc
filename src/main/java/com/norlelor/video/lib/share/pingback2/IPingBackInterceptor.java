package com.norlelor.video.lib.share.pingback2;

import java.util.Map;

/**
 * An item that may change the parameters of a pingback sent for it: it returns the parameters to
 * send in place of options, or null to leave them as they are.
 */
public interface IPingBackInterceptor {
    Map<String, String> interceptPingBack(int type, Map<String, String> options);
}
