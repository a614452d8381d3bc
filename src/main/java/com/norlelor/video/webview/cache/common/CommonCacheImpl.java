/*
 * Serves web resources from a local file cache and keeps that cache in step with a remote JSON
 * manifest. tryGetInputStream maps a request URL's path under the local files directory and
 * returns bytes from the memory cache or from a registered, legal disk file, else null.
 * startUpdateCommonCacheTask posts a delayed message to a main-thread handler, which starts at
 * most one CheckAndUpdateTask at a time, guarded by the volatile mIsUpdating flag that the task
 * clears at its end. The task fetches the manifest, queues zip or per-file downloads on its own
 * executor, blocks until every queued download has run, reports a status to the updater, then
 * preloads flagged files. The path list, memory cache and file loading used here are inherited
 * from BaseCache.
 */
package com.norlelor.video.webview.cache.common;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.webview.cache.BaseCache;
import com.norlelor.video.webview.cache.DownloadHelper;
import com.norlelor.video.webview.cache.ICacheContext;
import com.norlelor.video.webview.cache.WebCacheHelper;
import com.norlelor.video.webview.cache.ZipDownloader;
import com.norlelor.video.webview.global.IUrlInterceptor;
import com.norlelor.video.webview.utils.ListUtil;
import com.norlelor.video.webview.utils.WebLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonCacheImpl extends BaseCache implements ICommonCache {
    private static final String TAG = "Web/Cache/CommonCacheImpl";
    /**
     * Message code the handler acts on; any other what value is only logged.
     */
    private static final int START_CHECK_AND_UPDATE = 100;

    /**
     * Result codes computed by CheckAndUpdateTask: ERROR leads to onUpdateFailed, while NO_UPDATE
     * and SUCCESS are passed as the status argument of onUpdateFinished.
     */
    public static final int CHECK_UPDATE_STATUS_ERROR = -1;
    public static final int CHECK_UPDATE_STATUS_NO_UPDATE = 0;
    public static final int CHECK_UPDATE_STATUS_SUCCESS = 1;

    /**
     * Manifest endpoint; CheckAndUpdateTask appends a timestamp query to it on each run.
     */
    private String mCheckUrl;
    private Handler mHandler;
    /**
     * Set on the main thread before a task starts and cleared by the task's background thread when
     * it ends; volatile so the handler sees the reset. While true, further start messages are
     * dropped rather than queued.
     */
    private volatile boolean mIsUpdating = false;

    public CommonCacheImpl(ICacheContext context, String checkUrl) {
        super(context, true);
        AppMethodBeat.i(15141);
        // Bound to the main looper, so the mIsUpdating test and set happen on one thread and two
        // start messages cannot both launch a task.
        this.mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                AppMethodBeat.i(14963);
                switch (message.what) {
                    case START_CHECK_AND_UPDATE:
                        if (!mIsUpdating) {
                            mIsUpdating = true;
                            // The updater arrives in message.obj from startUpdateCommonCacheTask;
                            // the task holds it only weakly.
                            ICommonCacheUpdater updater = (ICommonCacheUpdater) message.obj;
                            // Runs on the shared AsyncTask pool, while the task's downloads use a
                            // separate executor that it creates.
                            new CheckAndUpdateTask(mCheckUrl, CommonCacheImpl.this, updater)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            WebLog.w(TAG, "is updating, cancel check and update");
                        }
                        break;
                    default:
                        WebLog.w(TAG, "handleMessage: Unexpected value: " + message.what);
                        break;
                }
                AppMethodBeat.o(14963);
            }
        };
        // Assigned after the handler exists but before any message can reach it, since posting one
        // needs the constructed object.
        this.mCheckUrl = checkUrl;
        AppMethodBeat.o(15141);
    }

    @Override
    protected String initLocalFileDir() {
        AppMethodBeat.i(15157);
        // For example a root dir of /data/app/cache gives /data/app/cache/files, the prefix that
        // every cached URL path is appended to.
        String filePath = this.mCacheContext.getRootDir() + File.separator + "files";
        AppMethodBeat.o(15157);
        return filePath;
    }

    @Override
    public void startUpdateCommonCacheTask(long delayTime, ICommonCacheUpdater updater) {
        AppMethodBeat.i(15163);
        if (this.mHandler != null) {
            // The delay is in milliseconds; even with 0 the check waits until the main looper
            // reaches the message.
            Message checkMessage = Message.obtain();
            checkMessage.what = START_CHECK_AND_UPDATE;
            checkMessage.obj = updater;
            this.mHandler.sendMessageDelayed(checkMessage, delayTime);
        } else {
            WebLog.w(TAG, "startUpdateCommonCacheTask failed: mHandler is null");
        }
        AppMethodBeat.o(15163);
    }

    @Override
    public InputStream tryGetInputStream(String url) {
        // Every return in this method is preceded by AppMethodBeat.o with the same id passed to
        // AppMethodBeat.i here.
        AppMethodBeat.i(15172);
        // Rejects empty URLs and resource types WebCacheHelper does not accept before touching the
        // cache.
        if (TextUtils.isEmpty(url) || !WebCacheHelper.isValidCommonResType(url)) {
            WebLog.w(TAG, "tryGetInputStream failed: invalid url: " + url);
            AppMethodBeat.o(15172);
            return null;
        }
        if (!hasLocalFiles()) {
            WebLog.w(TAG, "tryGetInputStream failed: local files is empty");
            AppMethodBeat.o(15172);
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            AppMethodBeat.o(15172);
            return null;
        }
        String urlPath = uri.getPath();
        String filePath = this.mLocalFileDir + urlPath;
        File file = new File(filePath);
        // The memory cache is keyed by the full file path and is checked first; a hit skips the
        // path list and legality checks.
        byte[] realData = getMemCache(filePath);
        if (realData != null) {
            WebLog.i(TAG, "tryGetInputStream, inner memCache hit: " + urlPath);
        } else if (!isLocalFileExist(url)) {
            AppMethodBeat.o(15172);
            return null;
        } else if (!checkFileLegality(file)) {
            WebLog.w(TAG, "tryGetInputStream, checkFileLegality failed, try to delete it");
            deleteCacheFileAsync(filePath);
            AppMethodBeat.o(15172);
            return null;
        } else {
            WebLog.i(TAG, "tryGetInputStream, Load from disk file: " + urlPath);
            realData = loadFile(filePath);
        }
        if (realData == null) {
            WebLog.w(TAG, "tryGetInputStream error, no data: " + urlPath);
        }
        // loadFile may still give null, in which case the caller gets null just as on a miss.
        ByteArrayInputStream byteArrayInputStream = realData != null ? new ByteArrayInputStream(realData) : null;
        AppMethodBeat.o(15172);
        return byteArrayInputStream;
    }

    /**
     * True only when getLocalFilePath finds a registered path, so it is also false while cache
     * info is not ready.
     */
    private boolean isLocalFileExist(String url) {
        AppMethodBeat.i(15179);
        boolean isExist = !TextUtils.isEmpty(getLocalFilePath(url));
        AppMethodBeat.o(15179);
        return isExist;
    }

    /**
     * Returns mLocalFileDir + URL path when that exact string is in mCacheFilePathList; null for
     * an empty URL, cache info not ready, an unparsable URL, an empty path or an unregistered
     * path.
     */
    private String getLocalFilePath(String url) {
        AppMethodBeat.i(15187);
        if (TextUtils.isEmpty(url)) {
            WebLog.w(TAG, "getLocalFilePath failed : url is null");
            AppMethodBeat.o(15187);
            return null;
        } else if (!checkCacheInfoReady()) {
            WebLog.w(TAG, "getLocalFilePath failed : cache not ready");
            AppMethodBeat.o(15187);
            return null;
        } else {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                WebLog.w(TAG, "getLocalFilePath failed : uri is null");
                AppMethodBeat.o(15187);
                return null;
            }
            String urlPath = uri.getPath();
            if (!TextUtils.isEmpty(urlPath)) {
                String filePath = this.mLocalFileDir + urlPath;
                if (this.mCacheFilePathList.contains(filePath)) {
                    AppMethodBeat.o(15187);
                    return filePath;
                }
            }
            AppMethodBeat.o(15187);
            return null;
        }
    }

    @Override
    protected String initLogTag() {
        return TAG;
    }

    /**
     * Both paths are made canonical, so .. segments and symlinks resolve before the prefix test;
     * with base /c/files, /c/files/a.js passes while /c/files/../x.js and /c/filesX/a.js fail, and
     * the base itself fails because the separator is required. An IOException counts as outside.
     */
    private boolean isInLocalFileDir(String filePath) {
        try {
            String baseDir = new File(this.mLocalFileDir).getCanonicalPath();
            String targetPath = new File(filePath).getCanonicalPath();
            return targetPath.startsWith(baseDir + File.separator);
        } catch (IOException e) {
            WebLog.e(TAG, "isInLocalFileDir exception=", e.toString());
            return false;
        }
    }

    /**
     * Runs one full manifest check on a background thread. The cache and updater are held only
     * weakly, so a collected cache ends the work early and a collected updater gets no callback.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static class CheckAndUpdateTask extends AsyncTask<Void, Void, Void> {
        private static final String JSON_KEY_PRELOAD = "preMemoryCache";
        private static final String JSON_KEY_MD5 = "md5";
        private static final String JSON_KEY_FILE = "file";
        private static final String JSON_KEY_ZIP = "zip";
        private static final String JSON_KEY_SOURCE = "source";
        private static final String JSON_KEY_VERSION = "version";
        // Above this many missing files updateSourceFile switches to zip download when the
        // manifest has zips: 201 missing triggers it, 200 does not.
        private static final int MAX_DIFF_FILE = 200;

        // Created per task; each queued download future goes into mFutureList and is awaited in
        // checkUpdateFinish.
        private final ThreadPoolExecutor mExecutor;
        private final String mUrl;
        private final WeakReference<CommonCacheImpl> commonCacheWeakReference;
        private final WeakReference<ICommonCacheUpdater> updaterWeakReference;
        private final List<Future> mFutureList;

        CheckAndUpdateTask(String url, CommonCacheImpl commonCache, ICommonCacheUpdater updater) {
            AppMethodBeat.i(15020);
            this.mExecutor = new MyThreadPoolExecutor();
            this.mUrl = url;
            this.commonCacheWeakReference = new WeakReference(commonCache);
            this.updaterWeakReference = new WeakReference(updater);
            this.mFutureList = new ArrayList();
            AppMethodBeat.o(15020);
        }

        protected Void doInBackground(Void... params) {
            AppMethodBeat.i(15027);
            // This strong local reference keeps the cache alive for the rest of the run.
            CommonCacheImpl commonCache = this.commonCacheWeakReference.get();
            if (commonCache == null) {
                AppMethodBeat.o(15027);
                return null;
            }
            JSONArray zipArray = null;
            JSONArray sourceArray = null;
            String version = "";
            WebLog.i(CommonCacheImpl.TAG, "CheckAndUpdateTask, start execute");
            // The timestamp query makes each request URL differ from the previous one.
            String url = mUrl + "?timestamp=" + System.currentTimeMillis();
            String response = DownloadHelper.getJsonFromUrl(url);
            Exception exception = new Exception("");
            // Starts as ERROR, but each branch of the try overwrites it with NO_UPDATE, so ERROR
            // survives only through the JSONException catch.
            int checkUpdateResult = CommonCacheImpl.CHECK_UPDATE_STATUS_ERROR;
            boolean isCheckUpdateSuccess = false;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optJSONArray gives null for a missing or non-array key, which the branches below
                // treat as no data.
                zipArray = jsonObject.optJSONArray(JSON_KEY_ZIP);
                sourceArray = jsonObject.optJSONArray(JSON_KEY_SOURCE);
                version = jsonObject.optString(JSON_KEY_VERSION);
                // With files already cached the update is per file; updateSourceFile may still
                // switch to zips when many files are missing.
                if (commonCache.hasLocalFiles()) {
                    isCheckUpdateSuccess = updateSourceFile(sourceArray, zipArray, version);
                    checkUpdateResult = CommonCacheImpl.CHECK_UPDATE_STATUS_NO_UPDATE;
                } else if (zipArray == null || zipArray.length() == 0) {
                    WebLog.w(CommonCacheImpl.TAG, "CheckAndUpdateTask, json data error, zip array is null, try to download source file");
                    isCheckUpdateSuccess = updateSourceFile(sourceArray, zipArray, version);
                    checkUpdateResult = CommonCacheImpl.CHECK_UPDATE_STATUS_NO_UPDATE;
                } else {
                    // Empty cache with zips: full download. Zip downloads report true once queued,
                    // so the fallback below is taken only when the cache reference has been
                    // cleared.
                    isCheckUpdateSuccess = downloadZipFiles(zipArray, version, commonCache.mCacheContext.getUrlInterceptor());
                    if (isCheckUpdateSuccess) {
                        checkUpdateResult = CommonCacheImpl.CHECK_UPDATE_STATUS_NO_UPDATE;
                    } else {
                        WebLog.w(CommonCacheImpl.TAG, "CheckAndUpdateTask, download zip file failed , try to download source file");
                        isCheckUpdateSuccess = updateSourceFile(sourceArray, zipArray, version);
                        checkUpdateResult = CommonCacheImpl.CHECK_UPDATE_STATUS_NO_UPDATE;
                    }
                }
            } catch (JSONException e) {
                exception = e;
                checkUpdateResult = CommonCacheImpl.CHECK_UPDATE_STATUS_ERROR;
                WebLog.e(CommonCacheImpl.TAG, "CheckAndUpdateTask, json parse error", e.toString());
            }
            // Blocks on every queued future, so nothing is reported until all downloads and unzips
            // have run.
            boolean isExeTaskSuccess = checkUpdateFinish();
            WebLog.i(CommonCacheImpl.TAG, "CheckAndUpdateTask, addTaskSucceeded is ", Boolean.valueOf(isCheckUpdateSuccess), ", exeTaskSucceeded is ", Boolean.valueOf(isExeTaskSuccess));
            // Success only when tasks were added and all of them finished successfully
            if (checkUpdateResult != CommonCacheImpl.CHECK_UPDATE_STATUS_ERROR && isCheckUpdateSuccess && isExeTaskSuccess) {
                checkUpdateResult = CommonCacheImpl.CHECK_UPDATE_STATUS_SUCCESS;
            }
            switch (checkUpdateResult) {
                case CommonCacheImpl.CHECK_UPDATE_STATUS_ERROR:
                    if (this.updaterWeakReference.get() != null) {
                        // ERROR is reached only through the catch, so the exception handed over is
                        // the JSONException.
                        this.updaterWeakReference.get().onUpdateFailed(exception);
                        break;
                    }
                    break;
                case CommonCacheImpl.CHECK_UPDATE_STATUS_NO_UPDATE:
                case CommonCacheImpl.CHECK_UPDATE_STATUS_SUCCESS:
                    if (this.updaterWeakReference.get() != null) {
                        this.updaterWeakReference.get().onUpdateFinished(checkUpdateResult, version);
                        break;
                    }
                    break;
                default:
                    WebLog.w(CommonCacheImpl.TAG, "Unexpected status: " + checkUpdateResult);
                    break;
            }
            // Runs after the callback and even after a parse error, when sourceArray is null and
            // preloadFile only logs.
            preloadFile(sourceArray);
            // Cleared last, after preloading, so a start message arriving during preload is still
            // dropped.
            commonCache.mIsUpdating = false;
            WebLog.i(CommonCacheImpl.TAG, "Web common cache update finished!");
            AppMethodBeat.o(15027);
            return null;
        }

        // True only when at least one download was queued and every future yielded true; a
        // shut-down executor or an empty list gives false. For example futures yielding true,
        // true, false give false.
        private boolean checkUpdateFinish() {
            AppMethodBeat.i(15035);
            if (this.mExecutor == null || this.mExecutor.isShutdown()) {
                WebLog.w(CommonCacheImpl.TAG, "checkUpdateFinish, mExecutor is null or shutdown");
                AppMethodBeat.o(15035);
                return false;
            }
            boolean updateResult = false;
            if (this.mFutureList == null || this.mFutureList.isEmpty()) {
                WebLog.i(CommonCacheImpl.TAG, "checkUpdateFinish, mFutureList is empty, no task added, no update");
            } else {
                updateResult = true;
            }
            // future.get() blocks until that task ends; tasks run one after another because the
            // pool's queue is unbounded.
            for (Future future : this.mFutureList) {
                try {
                    if (!((Boolean) future.get()).booleanValue()) {
                        updateResult = false;
                        WebLog.w(CommonCacheImpl.TAG, "checkUpdateFinish, one task failed, so update result failed");
                    }
                } catch (InterruptedException e) {
                    WebLog.e(CommonCacheImpl.TAG, "checkUpdateFinish exception=", e.toString());
                } catch (ExecutionException e) {
                    WebLog.e(CommonCacheImpl.TAG, "checkUpdateFinish exception=", e.toString());
                }
            }
            AppMethodBeat.o(15035);
            return updateResult;
        }

        // Diffs the manifest against cached paths: invalidFileList starts as every cached path and
        // each manifest file found locally is taken out, leaving files the manifest no longer
        // lists, while missing files go into downloadResourceMap keyed by URL, which also merges
        // duplicate URLs. A file is judged by existence alone; its md5 is used only for new
        // downloads.
        private boolean updateSourceFile(JSONArray sourceArray, JSONArray zipArray, String version) {
            AppMethodBeat.i(15041);
            CommonCacheImpl commonCache = this.commonCacheWeakReference.get();
            if (commonCache == null) {
                WebLog.w(CommonCacheImpl.TAG, "updateSourceFile failed. commonCache is null");
                AppMethodBeat.o(15041);
                return false;
            } else if (sourceArray == null || sourceArray.length() == 0) {
                WebLog.w(CommonCacheImpl.TAG, "updateSourceFile failed. No source data ");
                AppMethodBeat.o(15041);
                return false;
            } else {
                // A new list, so removing kept paths leaves the cache's own list unchanged.
                List<String> invalidFileList = new ArrayList(commonCache.getCacheFilePathList());
                Map<String, String> downloadResourceMap = new HashMap();
                for (int i = 0; i < sourceArray.length(); i++) {
                    JSONObject sourceObject = sourceArray.optJSONObject(i);
                    if (sourceObject == null) {
                        WebLog.e(CommonCacheImpl.TAG, "index ", Integer.valueOf(i), " of source array is invalid");
                    } else {
                        String md5 = sourceObject.optString(JSON_KEY_MD5);
                        String url = sourceObject.optString(JSON_KEY_FILE);
                        if (commonCache.isLocalFileExist(url)) {
                            String localFilePath = commonCache.getLocalFilePath(url);
                            // An existing file is kept by taking its path out of the deletion
                            // list; a failed removal is only logged.
                            boolean isRemoveFailed = !TextUtils.isEmpty(localFilePath) ? !invalidFileList.remove(localFilePath) : true;
                            if (isRemoveFailed) {
                                WebLog.w(CommonCacheImpl.TAG, "File exist, remove from invalidFileList failed! validPath = ", localFilePath);
                            }
                        } else {
                            WebLog.i(CommonCacheImpl.TAG, "No such local file, add to downloadResourceMap: " + url);
                            downloadResourceMap.put(url, md5);
                        }
                    }
                }
                // Zip route: stale files are deleted first, then the zip result is returned
                // without queuing single-file downloads.
                if (downloadResourceMap.size() > MAX_DIFF_FILE && zipArray != null && zipArray.length() > 0) {
                    WebLog.i(CommonCacheImpl.TAG, "More than ", Integer.valueOf(MAX_DIFF_FILE), " files need to be updated, download zip");
                    deleteInvalidFiles(invalidFileList);
                    boolean downloadZipResult = downloadZipFiles(zipArray, version, commonCache.mCacheContext.getUrlInterceptor());
                    AppMethodBeat.o(15041);
                    return downloadZipResult;
                }
                // False when nothing is missing, which doInBackground reports as NO_UPDATE.
                // Example: a manifest of 3 files with 2 cached, and a cached file X not listed,
                // queues one download, deletes X and returns true.
                boolean result = downloadResourceMap.size() > 0;
                for (Map.Entry<String, String> entry : downloadResourceMap.entrySet()) {
                    String resourceUrl = entry.getKey();
                    if (!downloadSourceFile(resourceUrl, entry.getValue(), version)) {
                        WebLog.w(CommonCacheImpl.TAG, "updateSourceFile failed when download url : ", resourceUrl);
                        result = false;
                    }
                }
                // Stale files are deleted once downloads are queued, not after they finish.
                deleteInvalidFiles(invalidFileList);
                AppMethodBeat.o(15041);
                return result;
            }
        }

        // Optionally rewrites each zip URL through the interceptor before queuing it; entries that
        // are not objects are skipped without failing the result.
        private boolean downloadZipFiles(JSONArray zipArray, String version, IUrlInterceptor urlInterceptor) {
            AppMethodBeat.i(15051);
            WebLog.i(CommonCacheImpl.TAG, "start downloadZipFiles, zipArray=", zipArray);
            if (this.commonCacheWeakReference.get() == null) {
                WebLog.w(CommonCacheImpl.TAG, "downloadZipFiles failed. commonCache is null");
                AppMethodBeat.o(15051);
                return false;
            } else if (zipArray == null || zipArray.length() <= 0) {
                WebLog.w(CommonCacheImpl.TAG, "downloadZipFiles failed. No zip data ");
                AppMethodBeat.o(15051);
                return false;
            } else {
                boolean result = true;
                for (int i = 0; i < zipArray.length(); i++) {
                    JSONObject zipObject = zipArray.optJSONObject(i);
                    if (zipObject == null) {
                        WebLog.w(CommonCacheImpl.TAG, "index ", Integer.valueOf(i), " of zip array is invalid");
                    } else {
                        String md5 = zipObject.optString(JSON_KEY_MD5);
                        String url = zipObject.optString(JSON_KEY_FILE);
                        String realUrl = url;
                        if (urlInterceptor != null) {
                            realUrl = urlInterceptor.reUrl(url);
                        }
                        if (!downloadZipFile(realUrl, md5, version)) {
                            WebLog.w(CommonCacheImpl.TAG, "downloadZipFiles failed, when download zip : ", realUrl);
                            result = false;
                        }
                    }
                }
                AppMethodBeat.o(15051);
                return result;
            }
        }

        // Loads files flagged preMemoryCache when memory caching is on and the path is not yet
        // cached; the bytes from loadFile are discarded here, and paths resolving outside
        // mLocalFileDir are skipped.
        private void preloadFile(JSONArray sourceArray) {
            AppMethodBeat.i(15055);
            CommonCacheImpl commonCache = this.commonCacheWeakReference.get();
            if (commonCache == null) {
                WebLog.w(CommonCacheImpl.TAG, "preloadFile failed. commonCache is null");
                AppMethodBeat.o(15055);
            } else if (sourceArray == null || sourceArray.length() == 0) {
                WebLog.w(CommonCacheImpl.TAG, "preloadFile failed. No source data ");
                AppMethodBeat.o(15055);
            } else {
                for (int i = 0; i < sourceArray.length(); i++) {
                    JSONObject sourceObject = sourceArray.optJSONObject(i);
                    if (sourceObject != null && sourceObject.optBoolean(JSON_KEY_PRELOAD)) {
                        String url = sourceObject.optString(JSON_KEY_FILE);
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                String filePath = commonCache.mLocalFileDir + uri.getPath();
                                if (!commonCache.isInLocalFileDir(filePath)) {
                                    WebLog.w(CommonCacheImpl.TAG, "preloadFile skipped, path outside local dir: ", filePath);
                                } else if (commonCache.isMemCacheEnable() && commonCache.getMemCache(filePath) == null) {
                                    commonCache.loadFile(filePath);
                                }
                            }
                        }
                    }
                }
                AppMethodBeat.o(15055);
            }
        }

        // Delegates to deleteCacheFiles only when there is something to delete.
        private void deleteInvalidFiles(List<String> invalidFileList) {
            AppMethodBeat.i(15065);
            CommonCacheImpl commonCache = this.commonCacheWeakReference.get();
            if (commonCache == null) {
                WebLog.w(CommonCacheImpl.TAG, "deleteInvalidFiles failed. commonCache is null");
                AppMethodBeat.o(15065);
            } else if (ListUtil.isEmpty(invalidFileList)) {
                WebLog.w(CommonCacheImpl.TAG, "deleteInvalidFiles failed. invalidFileList is empty");
                AppMethodBeat.o(15065);
            } else {
                commonCache.deleteCacheFiles(invalidFileList);
                AppMethodBeat.o(15065);
            }
        }

        // Returns true once the download is queued on mExecutor. The queued task yields the unzip
        // result.
        private boolean downloadZipFile(String url, String md5, String version) {
            AppMethodBeat.i(15073);
            CommonCacheImpl commonCache = this.commonCacheWeakReference.get();
            if (commonCache == null) {
                WebLog.w(CommonCacheImpl.TAG, "downloadZipFile failed. commonCache is null");
                AppMethodBeat.o(15073);
                return false;
            }
            // Directory handed to ZipDownloader for the download, separate from the unzip target
            // mLocalFileDir.
            String memoryDir = commonCache.mCacheContext.getAppFileDirPath();
            // The callable captures commonCache strongly, so a queued download keeps the cache
            // alive until it has run.
            Future future = this.mExecutor.submit(new Callable<Boolean>() {
                public Boolean call() {
                    AppMethodBeat.i(14977);
                    boolean result = false;
                    ZipDownloader zipDownloader = new ZipDownloader();
                    zipDownloader.setUnZipPath(commonCache.mLocalFileDir);
                    if (zipDownloader.downloadAndUnZip(memoryDir, url, md5)) {
                        result = true;
                    }
                    WebLog.i(CommonCacheImpl.TAG, "downloadAndUnZip result: ", result, ", url is " + url);
                    // Cache bookkeeping is synced with the manifest version whether or not the
                    // unzip succeeded.
                    commonCache.syncCacheFileAndDatabase(version);
                    AppMethodBeat.o(14977);
                    return result;
                }
            });
            if (this.mFutureList != null) {
                this.mFutureList.add(future);
            }
            AppMethodBeat.o(15073);
            return true;
        }

        // Queues one file download and returns true once queued; the future yields true on
        // success, on an unparsable URL, or when cache info is not ready, where the file is
        // written but not registered, and false on a failed download or a path outside
        // mLocalFileDir.
        private boolean downloadSourceFile(String url, String md5, String version) {
            AppMethodBeat.i(15082);
            CommonCacheImpl commonCache = this.commonCacheWeakReference.get();
            if (commonCache == null) {
                WebLog.w(CommonCacheImpl.TAG, "downloadSourceFile failed. commonCache is null");
                AppMethodBeat.o(15082);
                return false;
            }
            Future future = this.mExecutor.submit(new Callable<Boolean>() {
                public Boolean call() {
                    boolean downloadResult;
                    AppMethodBeat.i(14998);
                    Uri uri = Uri.parse(url);
                    if (uri == null) {
                        AppMethodBeat.o(14998);
                        return true;
                    }
                    String filePath = commonCache.mLocalFileDir + uri.getPath();
                    // A manifest path such as /../x.js resolves outside mLocalFileDir and is
                    // rejected before any download.
                    if (!commonCache.isInLocalFileDir(filePath)) {
                        WebLog.w(CommonCacheImpl.TAG, "download skipped, path outside local dir, url -> ", url);
                        AppMethodBeat.o(14998);
                        return false;
                    }
                    boolean downloadFileResult = DownloadHelper.downloadFile(url, md5, filePath);
                    if (downloadFileResult) {
                        WebLog.i(CommonCacheImpl.TAG, "download success, path - > ", filePath);
                        if (!commonCache.checkCacheInfoReady()) {
                            AppMethodBeat.o(14998);
                            return true;
                        }
                        // Registering the path lets getLocalFilePath and tryGetInputStream serve
                        // it; the file info is then recorded under the manifest version.
                        commonCache.addFilePath(filePath);
                        commonCache.insertOrUpdateFileInfo(new File(filePath), version);
                        downloadResult = true;
                    } else {
                        WebLog.w(CommonCacheImpl.TAG, "download failed, url -> ", url);
                        downloadResult = false;
                    }
                    Boolean result = downloadResult;
                    AppMethodBeat.o(14998);
                    return result;
                }
            });
            if (this.mFutureList != null) {
                this.mFutureList.add(future);
            }
            AppMethodBeat.o(15082);
            return true;
        }
    }

    /**
     * Each task builds its own instance, but the work queue and thread factory are static, so all
     * instances share one queue and one thread numbering. Because the queue is unbounded, the pool
     * never grows past its single core thread and downloads run one at a time.
     */
    private static class MyThreadPoolExecutor extends ThreadPoolExecutor {
        private static final int CORE_POOL_SIZE = 1;
        private static final int MAXIMUM_POOL_SIZE = 2;
        private static final int KEEP_ALIVE_SECONDS = 30;
        private static final ThreadFactory sThreadFactory;
        private static final BlockingQueue<Runnable> sPoolWorkQueue;

        static {
            AppMethodBeat.i(15130);
            sThreadFactory = new ThreadFactory() {
                private final AtomicInteger mCount = new AtomicInteger(1);

                public Thread newThread(Runnable r) {
                    AppMethodBeat.i(15108);
                    // Names run WebCommonCacheDownloadThread#1, #2 and onward across every
                    // executor.
                    Thread thread = new Thread(r, "WebCommonCacheDownloadThread#" + this.mCount.getAndIncrement());
                    AppMethodBeat.o(15108);
                    return thread;
                }
            };
            sPoolWorkQueue = new LinkedBlockingQueue();
            AppMethodBeat.o(15130);
        }

        MyThreadPoolExecutor() {
            // These literals match CORE_POOL_SIZE, MAXIMUM_POOL_SIZE and KEEP_ALIVE_SECONDS.
            super(1, 2, 30, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
            AppMethodBeat.i(15117);
            // Lets the core thread exit after 30 idle seconds, so a finished task leaves no thread
            // running for long.
            allowCoreThreadTimeOut(true);
            AppMethodBeat.o(15117);
        }
    }
}
