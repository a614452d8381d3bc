/*
 * Copies script files from the app's assets into its private files directory and reports where
 * they landed. getPluginInfoPath keeps one copy of pluginInfo.js per plugin version: it reuses the
 * copy for the current version if there is one, and otherwise deletes the older copies and copies
 * the asset again. copyBuildInfoJs always swaps buildinInfo.js for the asset's version. Both go
 * through copyFileFromAssets2, which reads the whole asset, creates parent directories through
 * ensureParentDirs, then writes through writeFile.
 */
package com.norlelor.data;

import android.content.Context;

import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.sdk.pluginhost.PluginEnv2;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsFileUtils {
    private static String logTag = "gala.JsFileUtils";

    /**
     * 获取pluginInfo.js文件路径，优先使用指定版本文件
     *
     * @return 指定文件路径，失败时返回空字符串
     */
    public static String getPluginInfoPath(Context context) {
        String configPath = context.getFilesDir().getAbsolutePath();
        String filePath;
        String fileName;

        //先尝试使用指定文件
        String version = PluginEnv2.getInstance().getPluginVersion();
        // The plugin version is part of the name, so version "1.2" gives pluginInfo_1.2.js. A
        // change of version therefore misses the cached file and forces a new copy.
        fileName = "pluginInfo_" + version + ".js";
        filePath = configPath + "/" + fileName;
        // A copy that already exists for this version is returned as it is, with no read of the
        // assets.
        if (fileExists(filePath)) {
            return filePath;
        }

        //清理历史文件
        File[] files = (new File(configPath)).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().startsWith("pluginInfo_");
            }
        });
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }

        //尝试拷贝文件
        String relativePath = "config/pluginInfo.js";
        // The boolean result is ignored; the existence check below decides the outcome.
        copyFileFromAssets2(context, relativePath, filePath);
        if (fileExists(filePath)) {
            return filePath;
        } else {
            // An empty string, not null, tells the caller that the copy failed.
            return "";
        }
    }

    /**
     * 从assets/config拷贝buildinInfo.js到应用files目录，覆盖旧文件
     */
    public static void copyBuildInfoJs(Context context) {
        String targetFilePath = context.getFilesDir().getAbsolutePath() + "/buildinInfo.js";
        File targetFile = new File(targetFilePath);
        if (targetFile.exists()) {
            targetFile.delete();
            // Logs whether the old file is actually gone after the delete call.
            LogUtils.d("JsFileUtils", "copyBuildInfoJSFromAssets delete old file " + targetFilePath + (fileExists(targetFilePath) ? " fail " : " success "));
        }

        String relativeAssetPath = "config/buildinInfo.js";
        copyFileFromAssets2(context, relativeAssetPath, targetFilePath);
        if (fileExists(targetFilePath)) {
            LogUtils.d("JsFileUtils", "copyBuildInfoJSFromAssets file exists" + targetFilePath);
        } else {
            return;
        }
    }

    /**
     * Returns false for a null or empty path without touching the filesystem.
     */
    private static boolean fileExists(String filePath) {
        return !StringUtils.isEmpty(filePath) && (new File(filePath)).exists();
    }

    /**
     * Does nothing if the target already exists. Otherwise it creates any missing parent
     * directories so that the later FileOutputStream can open the file.
     */
    private static void ensureParentDirs(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            file.mkdirs();
        }
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Returns false and creates nothing when data is null or empty. On any exception it deletes
     * the target so no partial file is left, and it returns true only after the write and the
     * close both succeed.
     */
    private static boolean writeFile(String filePath, byte[] data) {
        int dataLength = data != null ? data.length : 0;
        if (dataLength == 0) {
            return false;
        }

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            new File(filePath).delete();
            return false;
        }

        return true;
    }

    // copy file in assets to targetFile
    private static boolean copyFileFromAssets2(Context context, String fileInAssets, String targetFilePath) {
        LogUtils.d("JsFileUtils", "copyFileFromAssets(fileInAssets: " + fileInAssets + ", targetFilePath:" + targetFilePath + ")");

        boolean ret;
        try {
            InputStream bais = context.getAssets().open(fileInAssets);
            byte[] data;
            try {
                data = new byte[bais.available()];
                bais.read(data);
            } finally {
                // The asset stream is closed before any output file is created, even when the read
                // throws.
                bais.close();
            }

            ensureParentDirs(targetFilePath);
            ret = writeFile(targetFilePath, data);
        } catch (IOException ex) {
            // An IOException from opening or reading the asset is logged with both paths and
            // turned into false.
            LogUtils.d("JsFileUtils", "copyFileFromAssets(fileInAssets: " + fileInAssets + ", targetFilePath:" + targetFilePath + "), exception occurs!" + ex.toString());
            ret = false;
        }

        return ret;
    }
}
