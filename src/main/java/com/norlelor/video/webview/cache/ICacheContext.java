package com.norlelor.video.webview.cache;

import android.content.Context;

import com.norlelor.video.webview.global.IUrlInterceptor;

import java.util.concurrent.ExecutorService;

/** What the caches get from their manager: directories, database, executor and lock. */
public interface ICacheContext {
    String getRootDir();

    String getDataBaseDir();

    DatabaseManager getDatabaseManager();

    ExecutorService getSyncCacheExecutor();

    Context getAppContext();

    Object getCacheLock();

    String getAppFileDirPath();

    IUrlInterceptor getUrlInterceptor();
}
