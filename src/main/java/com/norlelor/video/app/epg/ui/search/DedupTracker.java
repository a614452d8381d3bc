package com.norlelor.video.app.epg.ui.search;

import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;
import com.norlelor.video.lib.share.pingback2.interceptor.PingbackInterceptor;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets each item show of the search page through once: a repeat of the same block, rseat and
 * docid is stopped until clear() (SearchPingback.handleCeToken clears it when a pingback of
 * another block goes out).
 */
public class DedupTracker implements PingbackInterceptor {
    private final Set<String> sent = new HashSet<>();
    private final Set<String> blocks = new HashSet<>();

    @Override
    public synchronized boolean intercept(PingbackPoster poster) {
        String block = value(poster, "block");
        blocks.add(block);
        return !sent.add(block + "|" + value(poster, "rseat") + "|" + value(poster, "doc_id"));
    }

    public synchronized boolean containsBlock(String block) {
        return blocks.contains(block);
    }

    public synchronized void clear() {
        sent.clear();
        blocks.clear();
    }

    private static String value(PingbackPoster poster, String key) {
        String value = poster.getParamValue(key);
        return value == null ? "" : value;
    }
}
