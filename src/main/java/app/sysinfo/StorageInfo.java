/*
 * Reports internal and external storage space in KB. getStatFs wraps a directory in a StatFs,
 * returning null for a null file or when the StatFs constructor throws. getTotalSize and
 * getAvailableSize multiply the block size by a block count and return -1 and 0 respectively on
 * null or failure. getStorageInfo combines these for the app files directory and the external
 * storage directory into one titled block.
 */
package app.sysinfo;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.File;

/**
 * 存储空间大小信息
 */
public class StorageInfo {

    public static long getTotalSize(StatFs statFs) {
        AppMethodBeat.i(26974);
        if (statFs == null) {
                AppMethodBeat.o(26974);
            return -1;
        }
        try {
            long size;
            // The long getters exist from JELLY_BEAN_MR2 onward, while the older getters return
            // int, so the cast to long comes before multiplying: 4096 * 1000000 = 4096000000 would
            // overflow int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                size = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
            } else {
                size = (long) statFs.getBlockSize() * statFs.getBlockCount();
            }
            // Converts bytes to KB with truncation; for example, 4096-byte blocks × 10 blocks =
            // 40960 bytes, giving 40.
            long divideResult = size / 1024;
            AppMethodBeat.o(26974);
            return divideResult;
        } catch (Throwable e) {
        }
        AppMethodBeat.o(26974);
        // A failed total reports -1, while getAvailableSize reports 0 for the same failure.
        return -1;
    }

    public static synchronized String getStorageInfo(String title, Context context) {
        AppMethodBeat.i(26958);
        if (context == null) {
                AppMethodBeat.o(26958);
            return "getStorageInfo error:context=null";
        }
        String info = "";
        info = title;
        StatFs internalStatFs = getStatFs(context.getFilesDir());
        // External figures are read even when that storage is not mounted; if no StatFs is
        // obtained, the line shows available=0,total=-1.
        StatFs externalStatFs = getStatFs(Environment.getExternalStorageDirectory());
        info += "\n    internal-storage-info(KB):available=" + getAvailableSize(internalStatFs)
                + ",total=" + getTotalSize(internalStatFs) + "\n";
        info += "    external-storage-info(KB):available=" + getAvailableSize(externalStatFs)
                + ",total=" + getTotalSize(externalStatFs) + "\n";
        info += "------\n";
        AppMethodBeat.o(26958);
        return info;
    }

    public static StatFs getStatFs(File file) {
        AppMethodBeat.i(26965);
        if (file == null) {
                AppMethodBeat.o(26965);
            return null;
        }
        StatFs fs = null;
        try {
            fs = new StatFs(file.getAbsolutePath());
        } catch (Throwable e) {
        }
        AppMethodBeat.o(26965);
        return fs;
    }

    public static long getAvailableSize(StatFs statFs) {
        AppMethodBeat.i(26981);
        if (statFs == null) {
                AppMethodBeat.o(26981);
            // 0 is returned when no StatFs is available, the same value a volume with no free
            // blocks gives.
            return 0;
        }
        try {
            long size;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Available blocks here are the ones usable by the app, which can be fewer than
                // all free blocks.
                size = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
            } else {
                size = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            }
            long divideResult = size / 1024;
            AppMethodBeat.o(26981);
            return divideResult;
        } catch (Throwable e) {
        }
        AppMethodBeat.o(26981);
        return 0;
    }

}
