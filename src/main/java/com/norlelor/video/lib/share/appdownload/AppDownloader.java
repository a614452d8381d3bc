/*
 * Holds a URL, save path and listener set beforehand, and on start hands one asynchronous download
 * with a simple load strategy to the shared download helper.
 */
package com.norlelor.video.lib.share.appdownload;

import com.norlelor.video.lib.share.plugincenter.DownloadHelper;
import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.module.plugincenter.bean.download.listener.IDownloadListener;
import com.norlelor.video.module.plugincenter.bean.download.loadstrategy.SimpleLoadStrategy;

/**
 * Downloads one APK from its URL to its save path on the download pool, telling its listener.
 */
public class AppDownloader {
    private String url;
    private String savePath;
    private IDownloadListener downloadListener;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setDownloadListener(IDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void start() {
        // The fields are read at this moment, so the setters must run before start; each call
        // builds a new item and starts a new download.
        DownloadItem item = new DownloadItem.Builder(url, savePath).setLoadStrategy(new SimpleLoadStrategy()).setAsync(true).build();
        DownloadHelper.startDownload(item, downloadListener);
    }
}
