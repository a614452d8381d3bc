/*
 * Reports whether external storage is mounted, and the available or total size of the file system
 * holding a directory, returning false or 0 when the input or the state gives no answer.
 */
package app.util;

import android.os.Environment;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;

import app.sysinfo.StorageInfo;

import java.io.File;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        boolean mounted = false;
        AppMethodBeat.i(18055);
        try {
            // Compares with the literal "mounted", the value of Environment.MEDIA_MOUNTED; any
            // Throwable from the state query is treated as not mounted.
            if (TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                mounted = true;
            }
        } catch (Throwable th) {
            mounted = false;
        }
        AppMethodBeat.o(18055);
        return mounted;
    }

    /**
     * Despite the name, this does not add up the directory's files. It returns what StorageInfo
     * reports as the available size for the directory's StatFs, and 0 for null or a non-directory.
     */
    public static long getDirSize(File dirPath) {
        long availableSize = 0;
        AppMethodBeat.i(18063);
        if (dirPath != null && dirPath.isDirectory()) {
            availableSize = StorageInfo.getAvailableSize(StorageInfo.getStatFs(dirPath));
        }
        AppMethodBeat.o(18063);
        return availableSize;
    }

    /**
     * Same checks as getDirSize, but returns StorageInfo's total size for that StatFs.
     */
    public static long getDirBlockSize(File dirPath) {
        long totalSize = 0;
        AppMethodBeat.i(18072);
        if (dirPath != null && dirPath.isDirectory()) {
            totalSize = StorageInfo.getTotalSize(StorageInfo.getStatFs(dirPath));
        }
        AppMethodBeat.o(18072);
        return totalSize;
    }
}
