/*
 * Returns the absolute path of the external storage directory, with trace markers around the
 * lookup.
 */
package com.norlelor.uniplayer;

import android.os.Environment;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class EnvironmentUtils {
    public static String getExternalStorageDirectory() {
        AppMethodBeat.i(26326);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        AppMethodBeat.o(26326);
        return path;
    }
}
