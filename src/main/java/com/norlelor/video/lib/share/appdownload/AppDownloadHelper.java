/*
 * Static helpers for promotion apps. Download and existence checks go straight to the
 * AppDownloadManager singleton, while installOrDownloadApp either launches an already installed
 * package or hands its URL to the app card API for download and install.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Context;

import com.norlelor.video.app.appcard.AppCardApiProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.modulemanager.api.IAppCardApi;

public class AppDownloadHelper {

    /***
     * 下载推广app
     */
    public static boolean downloadPromotionApp(Context context, PromotionAppInfo appInfo) {
        return AppDownloadManager.getInstance().downloadApp(context, appInfo);
    }

    /**
     * 检查文件是否已存在
     */
    public static boolean isPromotionAppDownloaded(PromotionAppInfo appInfo) {
        return AppDownloadManager.getInstance().isFileExist(appInfo);
    }

    /**
     * 如果未安装，下载，已安装，打开
     *
     * @param context    上下文
     * @param packageName 包名
     * @param appUrl     下载链接
     */
    public static void installOrDownloadApp(Context context, String packageName, String appUrl) {
        // An installed app is opened rather than downloaded again.
        if (InstalledAppHelper.isAppInstalled(context, packageName)) {
            InstalledAppHelper.launchApp(context, packageName);
        } else {
            IAppCardApi appCardApi = AppCardApiProvider.getAppCardApi();
            // If no app card API is available, the call does nothing and reports nothing to the
            // caller.
            if (appCardApi != null) {
                appCardApi.downloadAndInstallApp(packageName, appUrl, "");
            }
        }
    }
}
