/*
 * File reading and deletion by path, with a null path meaning nothing to do: readFile gives the
 * text or null, clearFolder and remove both go through the one recursive delete, and isLibExist
 * checks for a regular file.
 */
package com.norlelor.video.lib.framework.core.utils.io;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * File helpers.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFile(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file's length; the loop stops when the buffer is full
            // or the stream ends, and only the off bytes actually read become the text.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (Exception e) {
            LogUtils.w(TAG, "readFile ", path, " failed: ", e);
            return null;
        } finally {
            // Closing runs on success and failure alike; a failed close is ignored so the result
            // already chosen stands.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Deletes everything inside the folder, keeping the folder. */
    public static void clearFolder(String path) {
        File dir = path == null ? null : new File(path);
        // listFiles gives null when the path is not a directory or cannot be listed, so such paths
        // are left as they are.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
    }

    /** Deletes the file or folder with its content. */
    public static void remove(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /** The path of the library in the directory when it is there, else "". */
    public static String isLibExist(String dir, String libName) {
        if (dir == null || libName == null) {
            return "";
        }
        File lib = new File(dir, libName);
        return lib.isFile() ? lib.getAbsolutePath() : "";
    }

    /**
     * Depth first: a folder's children go before the folder, since a directory is only removed
     * once empty; the results of delete are not checked.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
