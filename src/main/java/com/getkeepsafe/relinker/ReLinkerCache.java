/*
 * Holds process-wide plugin settings in a single instance created lazily when the holder class is
 * first touched by getInstance. Its fields are package-private, so classes in this package read
 * and set them directly.
 */
package com.getkeepsafe.relinker;

import com.norlelor.apm.trace.core.AppMethodBeat;

class ReLinkerCache {

    boolean hasInit = false;

    boolean isPlugin = false;

    String pluginLibPath = "";

    String pluginApkRoot = "";

    public static ReLinkerCache getInstance() {
        AppMethodBeat.i(281);
        ReLinkerCache cache = CacheHolder.cache;
        AppMethodBeat.o(281);
        return cache;
    }

    private ReLinkerCache() {

    }

    private static class CacheHolder{
        private static ReLinkerCache cache;

        static {
            AppMethodBeat.i(275);
            cache = new ReLinkerCache();
            AppMethodBeat.o(275);
        }

    }

}
