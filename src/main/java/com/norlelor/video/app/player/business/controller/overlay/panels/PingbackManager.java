/*
 * Sends resource-show pingbacks at most once per key, where the key is built from tag, rseat and
 * r. One shared instance holds the set of reported keys, and every access to the set synchronizes
 * on it. clearShowPingback drops the keys under a tag, so the next sendShowPingback for those
 * resources is sent again.
 */
package com.norlelor.video.app.player.business.controller.overlay.panels;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Resource-show pingbacks of the menu panel's cards: each resource (tag, seat and item) is reported
 * once while its card shows; clearing the tag when the card hides lets the next show report again.
 */
public class PingbackManager {
    private static final String TAG = "Player/PingbackManager";
    private static final PingbackManager INSTANCE = new PingbackManager();
    private final Set<String> shown = new HashSet<>();

    public static PingbackManager getInstance() {
        return INSTANCE;
    }

    public void sendShowPingback(String block, String tag, String rseat, String position, String optype, String r, String c1,
                                 SourceType sourceType, String aid, String sqpid, String s2, String s3) {
        // Only tag, rseat and r form the key. For example, "menu", "speed", "123" gives
        // "menu|speed|123". A second call that differs only in position, optype or the other
        // values is dropped, and a null part becomes the text "null".
        String key = tag + "|" + rseat + "|" + r;
        synchronized (shown) {
            // add returns false when the key is present, so the check and the insert happen
            // together under the lock. The send below runs outside the lock.
            if (!shown.add(key)) {
                return;
            }
        }
        LogUtils.d(TAG, "sendShowPingback ", key, " sourceType=", sourceType);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.RESOURCESHOW).setTag(tag);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.BLOCK, block);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.RSEAT, rseat);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.POSITION, position);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.OPTYPE, optype);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.R, r);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.C1, c1);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.AID, aid);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.SQPID, sqpid);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.S2, s2);
        put(pingback, BabelPingbackCoreDefinition.PingbackParams.S3, s3);
        BabelPingbackService.INSTANCE.send(pingback);
    }

    /** Forgets what was reported under the tag, so its resources are reported on their next show. */
    public void clearShowPingback(String tag) {
        synchronized (shown) {
            Iterator<String> it = shown.iterator();
            while (it.hasNext()) {
                // Matching on tag + "|" keeps tag "menu" from clearing keys of a tag such as
                // "menu2".
                if (it.next().startsWith(tag + "|")) {
                    it.remove();
                }
            }
        }
    }

    private static void put(BabelPingback pingback, BabelPingbackCoreDefinition.PingbackParams param, String value) {
        // Null or empty values are left off the pingback rather than sent empty.
        if (value != null && !value.isEmpty()) {
            pingback.putParam(param.getKey(), value);
        }
    }
}
