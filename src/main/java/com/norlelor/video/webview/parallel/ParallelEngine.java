package com.norlelor.video.webview.parallel;

/**
 * Whether web pages may be fetched in a parallel session (ParallelSessionClient) while their web
 * view starts; the server's dynamic settings switch it.
 */
public class ParallelEngine {
    private static final ParallelEngine sInstance = new ParallelEngine();
    private volatile boolean parallelSessionEnabled;

    public static ParallelEngine getInstance() {
        return sInstance;
    }

    public void setParallelSessionEnabled(boolean enabled) {
        this.parallelSessionEnabled = enabled;
    }

    public boolean isParallelSessionEnabled() {
        return parallelSessionEnabled;
    }
}
