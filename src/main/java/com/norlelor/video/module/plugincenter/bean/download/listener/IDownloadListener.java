package com.norlelor.video.module.plugincenter.bean.download.listener;

import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.module.plugincenter.bean.download.exception.DownloadException;

/**
 * The states of one download, in order: prepared, progress..., then success (followed by
 * complete), error, canceled or existed (the file was already there).
 */
public interface IDownloadListener {
    void onPrepared(DownloadItem item);

    void onCanceled(DownloadItem item);

    void onProgress(DownloadItem item, long downloadedBytes, long totalBytes, long bytesPerSecond, boolean resuming);

    void onSuccess(DownloadItem item);

    void onComplete(DownloadItem item);

    void onError(int error, DownloadItem item, DownloadException exception);

    void onExisted(DownloadItem item);
}
