/*
 * Keeps a directory of cached web files, their records in the cache database and an optional
 * in-memory copy of file contents in step. The constructor asks the subclass for the directory and
 * log tag, then queues loadCacheInfo on the shared sync executor. That task reconciles the
 * directory with the records and sets the ready flag. Record queries and changes that must not
 * interleave hold the context's cache lock. Asynchronous deletes go through the same executor, so
 * they run after the initial load.
 */
package com.norlelor.video.webview.cache;

import android.util.LruCache;

import com.norlelor.video.webview.utils.FileUtils;
import com.norlelor.video.webview.utils.WebLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the web caches: the files under the cache's local directory, their records (md5,
 * version, time) in the cache database, and a memory cache of file contents. The file list is
 * built from the directory and the database on a background thread; until then the cache is
 * not ready and serves nothing.
 */
public abstract class BaseCache {
    /**
     * Memory cache limit in bytes (4 MiB), with sizeOf counting each entry as its byte length.
     */
    private static final int MEM_CACHE_SIZE = 4 * 1024 * 1024;

    protected final ICacheContext mCacheContext;
    protected final String mLocalFileDir;
    /**
     * Absolute paths of the cached files. It is a CopyOnWriteArrayList, so readers can iterate
     * while the loader and deletes change it.
     */
    protected final List<String> mCacheFilePathList = new CopyOnWriteArrayList<>();
    private final boolean mMemCacheEnable;
    private final LruCache<String, byte[]> mMemCache;
    /**
     * Set by loadCacheInfo at the end of its locked block; volatile so other threads see it
     * without taking the lock.
     */
    private volatile boolean mCacheInfoReady;
    private final String mTag;

    public BaseCache(ICacheContext cacheContext, boolean memCacheEnable) {
        // Must be set before initLocalFileDir, since subclasses build the directory from the
        // context; the subclass's own field initialisers have not run yet during these calls.
        mCacheContext = cacheContext;
        mMemCacheEnable = memCacheEnable;
        mMemCache = memCacheEnable ? new LruCache<String, byte[]>(MEM_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        } : null;
        mLocalFileDir = initLocalFileDir();
        mTag = initLogTag();
        // Runs off the constructing thread, and until it ends lookups get not-ready answers.
        mCacheContext.getSyncCacheExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loadCacheInfo();
            }
        });
    }

    protected abstract String initLocalFileDir();

    protected abstract String initLogTag();

    /**
     * Lists the files in the local directory; a file without a record (downloaded before the
     * list was ready) gets one, and records without a file are dropped.
     */
    private void loadCacheInfo() {
        synchronized (mCacheContext.getCacheLock()) {
            // infos is keyed by absolute path. Each listed file removes its entry, so what remains
            // are records whose file is gone.
            Map<String, FileInfo> infos = mCacheContext.getDatabaseManager().getFileInfos(mLocalFileDir);
            List<String> files = new ArrayList<>();
            listFiles(new File(mLocalFileDir), files);
            for (String path : files) {
                if (infos.remove(path) == null) {
                    // downloads are renamed into place only after their MD5 check passed
                    insertOrUpdateFileInfo(new File(path), "");
                }
                mCacheFilePathList.add(path);
            }
            if (!infos.isEmpty()) {
                mCacheContext.getDatabaseManager().deleteFileInfos(infos);
            }
            // Set inside the lock, only after the path list is complete.
            mCacheInfoReady = true;
            WebLog.i(mTag, "cache info ready, files: ", mCacheFilePathList.size());
        }
    }

    /**
     * Recurses into subdirectories. listFiles returns null when the directory is missing or
     * unreadable, which leaves the list empty. Files ending in the download temp suffix are left
     * out.
     */
    private static void listFiles(File dir, List<String> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                listFiles(child, out);
            } else if (!child.getName().endsWith(DownloadHelper.TEMP_FILE_SUFFIX)) {
                out.add(child.getAbsolutePath());
            }
        }
    }

    public boolean checkCacheInfoReady() {
        return mCacheInfoReady;
    }

    public boolean hasLocalFiles() {
        return mCacheInfoReady && !mCacheFilePathList.isEmpty();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getCacheFilePathList() {
        return mCacheFilePathList;
    }

    /**
     * The contains check keeps paths unique.
     */
    public void addFilePath(String filePath) {
        if (!mCacheFilePathList.contains(filePath)) {
            mCacheFilePathList.add(filePath);
        }
    }

    public boolean isMemCacheEnable() {
        return mMemCacheEnable;
    }

    /**
     * Only looks the path up. Gives null when the memory cache is off, or the file was never
     * loaded or has been evicted.
     */
    public byte[] getMemCache(String filePath) {
        return mMemCache == null ? null : mMemCache.get(filePath);
    }

    /** Reads the file (into the memory cache when it is on); null when it can't be read. */
    public byte[] loadFile(String filePath) {
        File file = new File(filePath);
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop repeats reads because one read
            // may return fewer bytes, and it stops at end of stream.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            if (mMemCache != null) {
                mMemCache.put(filePath, data);
            }
            return data;
        } catch (IOException e) {
            WebLog.e(mTag, "loadFile failed ", filePath, " ", e.toString());
            return null;
        }
    }

    /** A file is legal while its content still has the md5 its record was written with. */
    public boolean checkFileLegality(File file) {
        // A missing file and a missing record both count as illegal; the md5 is computed over the
        // whole file on every call.
        if (file == null || !file.exists()) {
            return false;
        }
        FileInfo info = mCacheContext.getDatabaseManager().queryFileInfo(file.getAbsolutePath());
        if (info == null) {
            return false;
        }
        String md5 = FileUtils.fileToMD5(file.getAbsolutePath());
        return md5 != null && md5.equals(info.md5);
    }

    public void insertOrUpdateFileInfo(File file, String version) {
        FileInfo info = new FileInfo();
        info.name = file.getAbsolutePath();
        // md5 and time are read outside the lock. Only the query and the write are locked, so
        // another writer holding the lock can't come between them.
        info.md5 = FileUtils.fileToMD5(info.name);
        info.version = version;
        info.modifyTime = String.valueOf(file.lastModified());
        synchronized (mCacheContext.getCacheLock()) {
            DatabaseManager db = mCacheContext.getDatabaseManager();
            if (db.queryFileInfo(info.name) == null) {
                db.insertFileInfo(info);
            } else {
                db.updateFileInfo(info);
            }
        }
    }

    /** Records every file now in the local directory (after an unzip) under the version. */
    public void syncCacheFileAndDatabase(String version) {
        // Each file's md5 is computed before taking the lock, and replaceFileInfos then writes all
        // records in one call.
        List<String> files = new ArrayList<>();
        listFiles(new File(mLocalFileDir), files);
        List<FileInfo> infos = new ArrayList<>();
        for (String path : files) {
            File file = new File(path);
            FileInfo info = new FileInfo();
            info.name = path;
            info.md5 = FileUtils.fileToMD5(path);
            info.version = version;
            info.modifyTime = String.valueOf(file.lastModified());
            infos.add(info);
        }
        synchronized (mCacheContext.getCacheLock()) {
            mCacheContext.getDatabaseManager().replaceFileInfos(infos);
            // Before the ready flag is set, loadCacheInfo lists these files itself, so they are
            // only added here once it has run.
            if (mCacheInfoReady) {
                for (String path : files) {
                    addFilePath(path);
                }
            }
        }
    }

    public void deleteCacheFiles(List<String> filePaths) {
        // Iterates a copy, so the cache's own path list can be passed even though each delete
        // removes from it.
        for (String path : new ArrayList<>(filePaths)) {
            deleteCacheFile(path);
        }
    }

    public void deleteCacheFileAsync(final String filePath) {
        // Queued on the sync executor, so it runs after loadCacheInfo and any tasks queued
        // earlier.
        mCacheContext.getSyncCacheExecutor().execute(new Runnable() {
            @Override
            public void run() {
                deleteCacheFile(filePath);
            }
        });
    }

    private void deleteCacheFile(String filePath) {
        // Removes the list entry, the memory entry, the file and the record under one lock.
        synchronized (mCacheContext.getCacheLock()) {
            mCacheFilePathList.remove(filePath);
            if (mMemCache != null) {
                mMemCache.remove(filePath);
            }
            new File(filePath).delete();
            mCacheContext.getDatabaseManager().deleteFileInfo(filePath);
        }
    }
}
