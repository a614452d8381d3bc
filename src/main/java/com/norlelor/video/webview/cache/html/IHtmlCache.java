/*
 * Schedules delayed html-cache updates and serves a cached page by url and unique parameters.
 */
package com.norlelor.video.webview.cache.html;

import java.io.InputStream;

public interface IHtmlCache {
    void startUpdateHtmlCacheTask(long delayTime, IHtmlCacheUpdater updater);

    InputStream tryGetInputStream(String url, String uniqueParams);
}
