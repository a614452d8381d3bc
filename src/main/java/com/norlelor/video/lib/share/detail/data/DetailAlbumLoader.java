package com.norlelor.video.lib.share.detail.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the detail page's data loads: EXECUTOR is the pool their jobs subscribe on.
 */
public class DetailAlbumLoader {
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DetailAlbumLoader-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The same pool under the name other jobs use. */
    public static final ExecutorService executor = EXECUTOR;
}
