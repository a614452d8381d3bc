package com.norlelor.report.sdk.core.error;

import android.os.Environment;
import android.text.TextUtils;

import app.log.LogHelper;
import app.util.LogConfig;
import app.util.StorageUtils;

import com.draviria.log.KiwiLogStream;
import com.draviria.log.KiwiLogStreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps the log snapped for each business error as a file, one folder per ErrorType, under the
 * internal error root. Feedback uploads collect these files (uploadEntry).
 */
public class ErrorManager {
    private static final String TAG = "ErrorManager";
    private static final String ERROR_DIR = "logrecord_error";

    public enum FileType {
        /** The error folder on external storage. */
        ExternalRoot,
        /** The error folder in the app's files directory. */
        InternalRoot
    }

    /**
     * Returns the root of the given type, or the named folder under it when name is not empty.
     * Returns null when external storage is not mounted or the log paths are not set yet.
     */
    public static File getFile(FileType fileType, String name) {
        File root;
        if (fileType == FileType.ExternalRoot) {
            if (!StorageUtils.isExternalStorageMounted()) {
                return null;
            }
            root = new File(Environment.getExternalStorageDirectory(), LogConfig.appPackageName + "/" + ERROR_DIR);
        } else {
            if (TextUtils.isEmpty(LogConfig.filesDirPath)) {
                return null;
            }
            root = new File(LogConfig.filesDirPath, ERROR_DIR);
        }
        return TextUtils.isEmpty(name) ? root : new File(root, name);
    }

    /**
     * Writes the snapped log to a new file named after the tag and the time, then drops the
     * oldest files of that type beyond LogConfig.maxFileCount. The stream is released either way.
     */
    public void handleError(ErrorType errorType, String tag, KiwiLogStream errorLog) {
        if (errorLog == null) {
            LogHelper.error(TAG, "error log is null, type=", errorType);
            return;
        }
        File dir = getFile(FileType.InternalRoot, errorType.name());
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            LogHelper.error(TAG, "no error dir for ", errorType);
            errorLog.release();
            return;
        }
        String safeTag = TextUtils.isEmpty(tag) ? errorType.name() : tag.replaceAll("[^A-Za-z0-9_.-]", "_");
        File file = new File(dir, safeTag + "_" + System.currentTimeMillis() + ".log");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            KiwiLogStreamUtils.writeDataToStream(errorLog, out, false);
            out.flush();
        } catch (IOException e) {
            LogHelper.error(TAG, "write error log failed ", e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
            errorLog.release();
        }
        trim(dir);
    }

    private void trim(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length <= LogConfig.maxFileCount) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length - LogConfig.maxFileCount; i++) {
            files[i].delete();
        }
    }
}
