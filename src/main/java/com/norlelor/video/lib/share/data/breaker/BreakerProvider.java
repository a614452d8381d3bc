/*
 * Creates the ServerBreaker lazily on first request, with double-checked locking so only one is
 * made.
 */
package com.norlelor.video.lib.share.data.breaker;

import com.norlelor.breaker.ServerBreaker;

/**
 * Holds the app's one server circuit breaker.
 */
public class BreakerProvider {
    /**
     * volatile so a thread that skips the lock sees a fully built breaker.
     */
    private static volatile ServerBreaker sServerBreaker;

    public static ServerBreaker getServerBreaker() {
        if (sServerBreaker == null) {
            synchronized (BreakerProvider.class) {
                if (sServerBreaker == null) {
                    sServerBreaker = new ServerBreaker();
                }
            }
        }
        return sServerBreaker;
    }
}
