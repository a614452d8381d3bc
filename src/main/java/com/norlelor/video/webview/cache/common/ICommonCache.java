/*
 * Schedules delayed common-cache updates and serves a cached resource's stream by url.
 */
package com.norlelor.video.webview.cache.common;

import java.io.InputStream;

public interface ICommonCache {
    void startUpdateCommonCacheTask(long delayTime, ICommonCacheUpdater updater);

    InputStream tryGetInputStream(String url);
}
