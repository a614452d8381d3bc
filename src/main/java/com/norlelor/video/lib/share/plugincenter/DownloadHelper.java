/*
 * Runs each download either inline or on a shared fixed pool that is created lazily under sLock
 * and resized through init. The download path asks the item's load strategy first, then reports
 * onExisted or onPrepared. It streams the response into a ".tmp" sibling while reporting progress,
 * then swaps that file in for the target. The outcome ends in either onSuccess plus onComplete, or
 * a single fail call that stores an error code on the item.
 */
package com.norlelor.video.lib.share.plugincenter;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.module.plugincenter.bean.download.Configuration;
import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.module.plugincenter.bean.download.exception.DownloadException;
import com.norlelor.video.module.plugincenter.bean.download.listener.IDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP into the path each DownloadItem names: on the caller's thread or on a
 * pool of Configuration's size. The item's load strategy decides whether an existing file is
 * downloaded again; the file is written beside its target and renamed when complete.
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";
    /**
     * These codes reach onError and the item: 2 for any non-200 status, 3 when the temp file
     * cannot replace the target, and 1 for any thrown exception, including file write errors.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_FILE = 3;
    /**
     * Guards sPool and sPoolSize together, so a new pool is always made with the size last set by
     * init.
     */
    private static final Object sLock = new Object();
    private static ExecutorService sPool;
    private static int sPoolSize = Configuration.DEFAULT_POOL_SIZE;

    /**
     * Sets the number of downloads that run at once; a pool already made is kept until the size
     * changes.
     */
    public static void init(Configuration configuration) {
        if (configuration == null) {
            return;
        }
        synchronized (sLock) {
            // newFixedThreadPool rejects sizes below 1, so a configured 0 or negative becomes 1.
            int size = Math.max(1, configuration.getDownloadPoolSize());
            if (sPool != null && size != sPoolSize) {
                // The old pool finishes the downloads it already queued; the next async start
                // builds a pool of the new size.
                sPool.shutdown();
                sPool = null;
            }
            sPoolSize = size;
        }
    }

    public static void startDownload(final DownloadItem item, final IDownloadListener listener) {
        if (item == null) {
            return;
        }
        // Synchronous items run, listener callbacks included, on the caller's thread.
        if (!item.async) {
            download(item, listener);
            return;
        }
        ExecutorService pool;
        synchronized (sLock) {
            if (sPool == null) {
                sPool = Executors.newFixedThreadPool(sPoolSize);
            }
            // The pool reference is copied under the lock so that execute runs outside it.
            pool = sPool;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(item, listener);
            }
        });
    }

    private static void download(DownloadItem item, IDownloadListener listener) {
        File target = new File(item.savePath);
        // Without a strategy the file is always downloaded again.
        if (item.loadStrategy != null && !item.loadStrategy.needDownload(target)) {
            LogUtils.i(TAG, "existed ", item);
            if (listener != null) {
                listener.onExisted(item);
            }
            return;
        }
        if (listener != null) {
            listener.onPrepared(item);
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Writing beside the target means an interrupted download never leaves a partial file at
        // savePath.
        File temp = new File(item.savePath + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(TvApiConfig.get().resolveUrl(item.url)).openConnection();
            if (TvApiConfig.get().getServerUrl() != null) {
                // With a server URL configured, the request carries the host of the item's own URL
                // in this header.
                connection.setRequestProperty(TvApiConfig.ORIGIN_HOST_HEADER, new URL(item.url).getHost());
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Only 200 passes, so a redirect or a 206 response also ends as ERROR_HTTP.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                fail(item, listener, ERROR_HTTP, new DownloadException(ERROR_HTTP, "http " + code + " for " + item.url));
                return;
            }
            // This is -1 when the server sends no length, and onProgress then receives -1 as the
            // total.
            long total = connection.getContentLength();
            long done = 0;
            long start = System.currentTimeMillis();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (listener != null) {
                        // Elapsed time is floored at 1 ms to avoid dividing by zero. For example,
                        // 32768 bytes after 250 ms gives 32768 * 1000 / 250 = 131072 bytes per
                        // second.
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        listener.onProgress(item, done, total, done * 1000 / elapsed, false);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The condition groups as (exists and delete fails) or rename fails, so an existing
            // target is removed before the rename.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                fail(item, listener, ERROR_FILE, new DownloadException(ERROR_FILE, "cannot write " + item.savePath));
                return;
            }
            LogUtils.i(TAG, "success ", item, ", bytes=", done);
            if (listener != null) {
                listener.onSuccess(item);
                listener.onComplete(item);
            }
        } catch (Exception e) {
            fail(item, listener, ERROR_NETWORK, new DownloadException(ERROR_NETWORK, String.valueOf(e), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // This cleanup runs on every path; after a successful rename the temp file no longer
            // exists.
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static void fail(DownloadItem item, IDownloadListener listener, int error, DownloadException exception) {
        LogUtils.w(TAG, "failed ", item, ": ", exception.getMessage());
        // The code is set before the listener runs, so onError already sees it on the item.
        item.setErrorCode(error);
        if (listener != null) {
            listener.onError(error, item, exception);
        }
    }
}
