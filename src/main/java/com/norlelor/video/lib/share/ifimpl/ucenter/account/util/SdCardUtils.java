/*
 * Reports free space on external storage in megabytes as text such as "1024m", or an empty string
 * when the size cannot be read.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.util;

import android.os.Environment;
import android.os.StatFs;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;

public final class SdCardUtils {
    /**使用剩余空间*/
    private static long getSdAvailableSize() {
        AppMethodBeat.i(12477);
        long total = -1;
        try {
            File root = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(root.getPath());
            // MB单位
            total = (long) statFs.getBlockSize() * statFs.getAvailableBlocks() / (1024 * 1024);
        } catch (Exception e) {
            total = -1;
        }
        LogUtils.d("Player/Lib/Utils/SysUtils", "<< getSDAvailableSize return size=" + total);
        AppMethodBeat.o(12477);
        return total;
    }

    public static String getSdAvailableSizeText() {
        AppMethodBeat.i(12492);
        long size = getSdAvailableSize();
        // Only the -1 failure value is negative, so zero free space still yields "0m".
        if (size < 0) {
            AppMethodBeat.o(12492);
            return "";
        }
        String sizeText = String.valueOf(size) + "m";
        AppMethodBeat.o(12492);
        return sizeText;
    }
}
