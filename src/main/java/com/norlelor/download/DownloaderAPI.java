/*
 * Static entry point that hands out the DownloaderImpl singleton as an IDownloader.
 */
package com.norlelor.download;

import com.norlelor.download.base.IDownloader;
import com.norlelor.imageprovider.internal.DownloaderImpl;

public class DownloaderAPI {
    public static IDownloader getDownloader() {
        return DownloaderImpl.getInstance();
    }

    /**
     * Forwards the cache flag to the same singleton that getDownloader returns.
     */
    public static void setChacheFile(boolean cacheFile) {
        DownloaderImpl.getInstance().setCacheFile(cacheFile);
    }
}
