/*
 * Downloads a requested URL on the thread pool into a per-URL file under the app cache directory
 * and reports the file's path or the error to the callback. initialize must come first, or every
 * load fails. The file name is the MD5 of the request URL, while the connection goes to that URL
 * after TvApiConfig resolves it. With caching on, a non-empty existing file is returned without a
 * request; otherwise the body is streamed to a temp file that is then renamed over the target.
 */
package com.norlelor.imageprovider.internal;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.basecore.utils.thread.ThreadPool;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IDownloader;
import com.norlelor.download.base.IFileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * The file downloader of the image loader: downloads a URL on the thread pool into
 * cache/downloader/ (one file per URL) and gives its path. While cacheFile is on, a file already
 * downloaded is given without asking the server again.
 */
public class DownloaderImpl implements IDownloader {
    private static final String TAG = "DownloaderImpl";
    private static final int TIMEOUT_MS = 15000;
    /**
     * Built eagerly, so getInstance never returns null; all callers share the context and settings
     * below.
     */
    private static final DownloaderImpl sInstance = new DownloaderImpl();

    /**
     * Volatile because the settings are written by callers and read on pool threads; download
     * copies the context into a local once.
     */
    private volatile Context mContext;
    private volatile boolean mCacheFile = true;
    /**
     * 0 means no GIF size limit; setGifLimitSize turns negatives into 0.
     */
    private volatile int mGifLimitSize;

    public static DownloaderImpl getInstance() {
        return sInstance;
    }

    @Override
    public void initialize(Context context, String userId) {
        // Keeps the application context when there is one, so the shared instance does not hold a
        // shorter-lived context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setCacheFile(boolean cacheFile) {
        mCacheFile = cacheFile;
    }

    @Override
    public void setGifLimitSize(int size) {
        mGifLimitSize = Math.max(size, 0);
    }

    @Override
    public void loadFile(final FileRequest request, final IFileCallback callback) {
        // Callbacks run on the pool thread; an exception thrown by download, or by onSuccess
        // itself, ends in onFailure.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = download(request);
                    if (callback != null) {
                        callback.onSuccess(request, path);
                    }
                } catch (Exception e) {
                    ImageLogger.d(TAG, "loadFile failed: " + request, e);
                    if (callback != null) {
                        callback.onFailure(request, e);
                    }
                }
            }
        });
    }

    private String download(FileRequest request) throws Exception {
        Context context = mContext;
        if (context == null) {
            throw new IllegalStateException("downloader not initialized");
        }
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            throw new IllegalArgumentException("no url");
        }
        File dir = new File(context.getCacheDir(), "downloader");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File target = new File(dir, md5(request.getUrl()));
        // An empty file counts as absent; with caching off the file is fetched again and replaced.
        if (mCacheFile && target.isFile() && target.length() > 0) {
            return target.getAbsolutePath();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
            com.norlelor.tvapi.config.TvApiConfig.get().resolveUrl(request.getUrl())).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Only 200 is accepted; any other status, redirects and 304 included, fails the load.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code + " for " + request.getUrl());
            }
            long length = connection.getContentLengthLong();
            // Length is -1 when the server sends none, which never exceeds the limit; e.g. a limit
            // of 500000 rejects an 800000-byte GIF before any body is read.
            if (mGifLimitSize > 0 && isGif(request.getUrl(), connection.getContentType()) && length > mGifLimitSize) {
                throw new IOException("gif of " + length + " bytes over the limit " + mGifLimitSize);
            }
            // Written beside the target and renamed only after a full copy, so the cached file is
            // never left half-written by this path.
            File temp = File.createTempFile(target.getName(), ".tmp", dir);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of stream, ending the loop.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("can't move " + temp + " to " + target);
            }
            return target.getAbsolutePath();
        } finally {
            // Runs on success and on every throw above, cache hits excepted since they return
            // before connecting.
            connection.disconnect();
        }
    }

    private static boolean isGif(String url, String contentType) {
        // Case-insensitive: a type of "image/GIF" or a URL containing ".gif" anywhere both count.
        return (contentType != null && contentType.toLowerCase().contains("gif")) || url.toLowerCase().contains(".gif");
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Each byte gives two lowercase hex digits, so the name is always 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
