/*
 * Turns a promoted app's info into an install. downloadApp checks the info and sends an APK
 * already on disk straight to EmptyActivity; otherwise it registers a downloader under the package
 * name and starts it. The download listener removes that registration on cancel, success, error or
 * an existing file. On success or an existing file it starts the install activity, and on error it
 * sends the install-failed broadcast instead. The downloading map is the only shared state and is
 * guarded by its own monitor, so getDownloader and finished see the same entries from any thread.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.PackageBroadcastSender;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.module.plugincenter.bean.download.exception.DownloadException;
import com.norlelor.video.module.plugincenter.bean.download.listener.IDownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads promoted apps, one download per package at a time, into the app's files
 * ("apk/<package>.apk", shared through the FileProvider), and hands each downloaded APK to
 * EmptyActivity to install.
 */
public class AppDownloadManager {
    private static final String TAG = "AppDownloadManager";
    static final String APK_DIR = "apk";
    private static final AppDownloadManager sInstance = new AppDownloadManager();
    /**
     * Maps each package name to its running downloader, at most one per package. An entry lives
     * from its registration in downloadApp until one of the listener's ending callbacks calls
     * finished.
     */
    private final Map<String, ListenerAwareDownloader> downloading = new HashMap<>();

    public static AppDownloadManager getInstance() {
        return sInstance;
    }

    /**
     * Starts the download of the app (or its install, when the APK is there already). False when
     * the info lacks a package or URL, or the app is being downloaded already.
     */
    public boolean downloadApp(Context context, final PromotionAppInfo appInfo) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppPckName()) || TextUtils.isEmpty(appInfo.getAppDownloadUrl())) {
            LogUtils.w(TAG, "downloadApp, invalid app info ", appInfo);
            return false;
        }
        // The listener keeps this application context, and the listener can outlive the calling
        // activity; it is also why startInstall needs the new-task flag.
        final Context appContext = context.getApplicationContext();
        final String packageName = appInfo.getAppPckName();
        if (isFileExist(appInfo)) {
            LogUtils.i(TAG, "downloadApp, apk exists, install ", packageName);
            startInstall(appContext, packageName, getApkFile(appContext, packageName).getPath());
            return true;
        }
        ListenerAwareDownloader downloader;
        // The check and the insert happen under one lock, so two racing calls for the same package
        // start only one download, and the other call gets false.
        synchronized (downloading) {
            if (downloading.containsKey(packageName)) {
                LogUtils.i(TAG, "downloadApp, already downloading ", packageName);
                return false;
            }
            downloader = new ListenerAwareDownloader();
            downloading.put(packageName, downloader);
        }
        downloader.setUrl(appInfo.getAppDownloadUrl());
        downloader.setSavePath(getApkFile(appContext, packageName).getPath());
        downloader.setDownloadListener(new IDownloadListener() {
            @Override
            public void onPrepared(DownloadItem item) {
            }

            @Override
            public void onCanceled(DownloadItem item) {
                finished(packageName);
            }

            @Override
            public void onProgress(DownloadItem item, long downloadedBytes, long totalBytes, long bytesPerSecond, boolean resuming) {
            }

            @Override
            public void onSuccess(DownloadItem item) {
                // The entry is dropped before the install starts, so a later downloadApp for this
                // package is no longer refused as already downloading.
                finished(packageName);
                startInstall(appContext, packageName, item.savePath);
            }

            @Override
            public void onComplete(DownloadItem item) {
            }

            @Override
            public void onError(int error, DownloadItem item, DownloadException exception) {
                finished(packageName);
                // An error ends with the install-failed broadcast for the package rather than an
                // install.
                PackageBroadcastSender.sendInstallFailedBroadcast(appContext, packageName);
            }

            @Override
            public void onExisted(DownloadItem item) {
                finished(packageName);
                startInstall(appContext, packageName, item.savePath);
            }
        });
        LogUtils.i(TAG, "downloadApp ", appInfo);
        downloader.start();
        return true;
    }

    /**
     * The download of the package under way, to watch it (attachListener / replayStateTo); null
     * when none.
     */
    public ListenerAwareDownloader getDownloader(String packageName) {
        synchronized (downloading) {
            return downloading.get(packageName);
        }
    }

    public boolean isFileExist(PromotionAppInfo appInfo) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppPckName())) {
            return false;
        }
        // This always uses the runtime's application context, so the answer does not depend on the
        // caller. A zero-length file counts as absent, so a download starts again.
        File apk = getApkFile(AppRuntimeEnv.get().getApplicationContext(), appInfo.getAppPckName());
        return apk.isFile() && apk.length() > 0;
    }

    static File getApkFile(Context context, String packageName) {
        // For package pkg.name this gives <files dir>/apk/pkg.name.apk. The existence check and
        // the downloader's save path both use it, which keeps them on the same file.
        return new File(new File(context.getFilesDir(), APK_DIR), packageName + ".apk");
    }

    private void finished(String packageName) {
        synchronized (downloading) {
            downloading.remove(packageName);
        }
    }

    private void startInstall(Context context, String packageName, String path) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("extra-args-intent-package", packageName);
        intent.putExtra("extra-args-intent-data", path);
        // Needed because the context here is the application context; starting an activity from a
        // non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
