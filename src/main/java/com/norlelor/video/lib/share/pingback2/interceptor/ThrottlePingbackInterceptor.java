package com.norlelor.video.lib.share.pingback2.interceptor;

import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Lets each show pingback of a block through once: a repeat (same type, block, rseat and
 * position) is stopped until clearBlock forgets what that block has sent.
 */
public class ThrottlePingbackInterceptor implements PingbackInterceptor {
    private final Map<String, Set<String>> sent = new HashMap<>();

    @Override
    public synchronized boolean intercept(PingbackPoster poster) {
        String block = value(poster, "block");
        String key = value(poster, "t") + "|" + value(poster, "rseat") + "|" + value(poster, "position");
        Set<String> keys = sent.get(block);
        if (keys == null) {
            keys = new HashSet<>();
            sent.put(block, keys);
        }
        return !keys.add(key);
    }

    /** The block's next shows pass again (e.g. the results of a new query). */
    public synchronized void clearBlock(String block) {
        sent.remove(block == null ? "" : block);
    }

    private static String value(PingbackPoster poster, String key) {
        String value = poster.getParamValue(key);
        return value == null ? "" : value;
    }
}
