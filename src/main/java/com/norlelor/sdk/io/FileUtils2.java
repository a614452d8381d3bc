/*
 * Deletes directory trees and creates empty files with java.io.File. No exception is passed to the
 * caller. deleteChildren and deleteRecursively call each other to walk nested folders.
 */
package com.norlelor.sdk.io;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils2 {

    /**
     * 递归删除某个目录下的所有文件和文件夹
     */
    public static boolean deleteChildren(String path) {
        AppMethodBeat.i(2660);
        File file = new File(path);
        // A missing path or a plain file yields false, and nothing is deleted.
        if (!file.exists()) {
            AppMethodBeat.o(2660);
            return false;
        }
        if (file.isDirectory()) {
            boolean success = false;
            String[] children = file.list();
            // Files are deleted directly. A subdirectory is first emptied by deleteChildren and
            // then removed by deleteRecursively, which empties it once more before deleting it.
            for (int i = 0; i < children.length; i++) {
                File childFile;
                // Avoids a doubled separator when the path already ends with one.
                if (path.endsWith(File.separator)) {
                    childFile = new File(path + children[i]);
                } else {
                    childFile = new File(path + File.separator + children[i]);
                }
                if (childFile.isFile()) {
                    childFile.delete();
                }
                if (childFile.isDirectory()) {
                    deleteChildren(path + File.separator + children[i]);
                    deleteRecursively(path + File.separator + children[i]);
                    // The result reports whether any subdirectory was met, not whether the
                    // deletions succeeded. For /a holding file x and folder d, x is deleted, d is
                    // removed and true is returned. If /a holds only files, the result is false.
                    success = true;
                }
            }
            if (success) {
                AppMethodBeat.o(2660);
                return true;
            }
            AppMethodBeat.o(2660);
            return false;
        }
        AppMethodBeat.o(2660);
        return false;
    }

    /**
     * 删除目录以及目录下的文件
     */
    public static void deleteRecursively(String path) {
        AppMethodBeat.i(2682);
        try {
            File file = new File(path);
            if (!file.exists()) {
                AppMethodBeat.o(2682);
                return;
            }
            deleteChildren(path);
            // File.delete removes a directory only once it is empty, which is why the child pass
            // comes first. Any Throwable raised in this method is printed rather than thrown.
            file.delete();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(2682);
    }

    /**
     * Returns true only when the file did not exist and was created by this call. An existing path
     * gives false. An IOException, such as one caused by a missing parent folder, also gives
     * false.
     */
    public static boolean createFile(String path) {
        boolean result = false;
        AppMethodBeat.i(2691);
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            try {
                result = dirFile.createNewFile();
            } catch (IOException e) {
                AppMethodBeat.o(2691);
                return false;
            }
        }
        AppMethodBeat.o(2691);
        return result;
    }
}
