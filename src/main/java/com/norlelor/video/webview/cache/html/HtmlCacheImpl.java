/*
 * Keeps downloaded html pages as files in a subdirectory of the cache root, named from the page
 * url and its unique parameters. An update, started after a delay, asks the updater for the pages
 * and downloads each into its file. It then adds each path to the list and records it. Lookups
 * rebuild the same name and serve the file only when the list has it and its md5 still matches its
 * record, deleting it otherwise.
 */
package com.norlelor.video.webview.cache.html;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.video.webview.cache.BaseCache;
import com.norlelor.video.webview.cache.DownloadHelper;
import com.norlelor.video.webview.cache.ICacheContext;
import com.norlelor.video.webview.cache.WebCacheHelper;
import com.norlelor.video.webview.utils.WebLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Caches main pages' html under the cache root's "htmls" directory, one file per page and per
 * unique parameters (the user and page values it was rendered for). The update downloads every
 * page the updater names with that page's cookie.
 */
public class HtmlCacheImpl extends BaseCache implements IHtmlCache {
    private static final String TAG = "Web/Cache/HtmlCacheImpl";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public HtmlCacheImpl(ICacheContext context) {
        // With the memory cache off, every hit reads the file from disk.
        super(context, false);
    }

    @Override
    protected String initLocalFileDir() {
        return mCacheContext.getRootDir() + File.separator + "htmls";
    }

    @Override
    protected String initLogTag() {
        return TAG;
    }

    @Override
    public void startUpdateHtmlCacheTask(long delayTime, final IHtmlCacheUpdater updater) {
        // The delay runs on the main looper, then the work moves to the sync executor, so
        // downloads run off the main thread and after the initial cache load.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCacheContext.getSyncCacheExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateHtmlCache(updater);
                    }
                });
            }
        }, delayTime);
    }

    /**
     * Any exception, including one from prepareHtmlData or from a null page list, stops the
     * remaining pages and ends in onUpdateFailed. onUpdateFinished is called only when the loop
     * completes, even if some downloads failed.
     */
    private void updateHtmlCache(IHtmlCacheUpdater updater) {
        try {
            List<Bundle> pages = updater.prepareHtmlData();
            for (Bundle page : pages) {
                String url = page.getString("url");
                String filePath = WebCacheHelper.generateHtmlCacheName(TextUtils.isEmpty(url) ? null : Uri.parse(url),
                        page.getString("uniqueParams"), mLocalFileDir);
                // A page whose file name can't be generated is skipped.
                if (filePath == null) {
                    continue;
                }
                if (DownloadHelper.downloadHtml(url, page.getString("cookie"), filePath)) {
                    addFilePath(filePath);
                    // Recorded with an empty version, the same as files that loadCacheInfo finds
                    // without a record.
                    insertOrUpdateFileInfo(new File(filePath), "");
                } else {
                    WebLog.w(TAG, "download html failed, url=", url);
                }
            }
            updater.onUpdateFinished();
        } catch (Exception e) {
            WebLog.e(TAG, "updateHtmlCache failed ", e.toString());
            updater.onUpdateFailed(e);
        }
    }

    @Override
    public InputStream tryGetInputStream(String url, String uniqueParams) {
        if (TextUtils.isEmpty(url) || !checkCacheInfoReady()) {
            return null;
        }
        String filePath = WebCacheHelper.generateHtmlCacheName(Uri.parse(url), uniqueParams, mLocalFileDir);
        // Only paths in the list are served, so a file on disk that is not yet listed is ignored.
        if (filePath == null || !mCacheFilePathList.contains(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // A file that changed since its record was written is deleted in the background, and this
        // request misses.
        if (!checkFileLegality(file)) {
            deleteCacheFileAsync(filePath);
            return null;
        }
        byte[] data = loadFile(filePath);
        return data == null ? null : new ByteArrayInputStream(data);
    }
}
