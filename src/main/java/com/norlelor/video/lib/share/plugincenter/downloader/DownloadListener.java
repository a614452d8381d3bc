package com.norlelor.video.lib.share.plugincenter.downloader;

import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.module.plugincenter.bean.download.exception.DownloadException;
import com.norlelor.video.module.plugincenter.bean.download.listener.IDownloadListener;

/**
 * A download listener for callers that only want the outcome: success (the file is there, also
 * when it already existed) or error (including cancel).
 */
public abstract class DownloadListener implements IDownloadListener {
    public abstract void onSuccess(DownloadItem item);

    public abstract void onError(DownloadItem item);

    @Override
    public void onPrepared(DownloadItem item) {
    }

    @Override
    public void onCanceled(DownloadItem item) {
        onError(item);
    }

    @Override
    public void onProgress(DownloadItem item, long downloadedBytes, long totalBytes, long bytesPerSecond, boolean resuming) {
    }

    @Override
    public void onComplete(DownloadItem item) {
    }

    @Override
    public void onError(int error, DownloadItem item, DownloadException exception) {
        onError(item);
    }

    @Override
    public void onExisted(DownloadItem item) {
        onSuccess(item);
    }
}
