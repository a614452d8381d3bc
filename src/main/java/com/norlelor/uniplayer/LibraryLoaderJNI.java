/*
 * Loads a native library from a file path, first checking that the file exists, and reports
 * success as a boolean. The loader logs and returns false both when the file is missing and when
 * System.load throws any Throwable, including link errors. System.load expects an absolute path.
 */
package com.norlelor.uniplayer;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

public class LibraryLoaderJNI {
    static String TAG = "LibraryLoaderJNI";

    public static boolean load(String fileName) {
        AppMethodBeat.i(26498);
        if (checkExist(fileName)) {
            try {
                System.load(fileName);
                AppMethodBeat.o(26498);
                return true;
            } catch (Throwable t) {
                Log.d(TAG, "load: return false, exception occured, fileName=" + fileName);
                ThrowableExtension.printStackTrace(t);
                AppMethodBeat.o(26498);
                return false;
            }
        }
        else {
            Log.d(TAG, "load: return false, file not exist, fileName=" + fileName);
            AppMethodBeat.o(26498);
            return false;
        }
    }

    private static boolean checkExist(String fileName) {
        AppMethodBeat.i(26481);
        File file = new File(fileName);
        boolean res = file.exists();
        AppMethodBeat.o(26481);
        return res;
    }

}
