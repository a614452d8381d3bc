/*
 * Loads native libraries for a plugin through the system loader, but first checks that the files
 * involved are readable, writable and executable by this process. When a check fails it runs a
 * recursive chmod through ProcessUtils and tries again, for at most two rounds, and returns as
 * soon as a check passes. The path it checks before a library load, and the workaround library
 * directory it reports, both come from the cached plugin library path in ReLinkerCache. Progress
 * and failed checks are written to an optional logger.
 */
package com.getkeepsafe.relinker;

import android.content.Context;
import android.os.SystemClock;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

class PluginLibraryLoader extends SystemLibraryLoader{
    private static final String TAG = "PluginLoader:";
    /**
     * Number of check-then-chmod rounds in checkAndGivePermission.
     */
    private static final int RETRY_TIMES = 2;
    private ReLinker.Logger logger;

    public PluginLibraryLoader(ReLinker.Logger logger) {
        this.logger = logger;
    }

    @Override
    public void loadPath(String c) {
        AppMethodBeat.i(91);
        File file = new File(c);
        // Checks the exact file being loaded before the parent class loads it.
        checkAndGivePermission(file);
        super.loadPath(c);
        AppMethodBeat.o(91);
    }

    @Override
    public void loadLibrary(String c) {
        AppMethodBeat.i(99);
        // For a load by name, the whole cached plugin library path is checked rather than a single
        // library file.
        String pluginLibPath = ReLinkerCache.getInstance().pluginLibPath;
        File libFile = new File(pluginLibPath);
        if (libFile.exists()) {
            checkAndGivePermission(libFile);
        }
        else {
            // A missing path is only logged; the load below still goes ahead.
            log(TAG + "pluginLibPath:" + pluginLibPath + ", isDirectory = " + libFile.isDirectory() + ", isexists = "+ libFile.exists());
        }
        super.loadLibrary(c);
        AppMethodBeat.o(99);
    }

    private void checkAndGivePermission(File file) {
        AppMethodBeat.i(104);
        long checkAndGivePerStartTime = SystemClock.elapsedRealtime();
        // Each round checks first and runs chmod only on failure, so with two rounds chmod runs at
        // most twice, and the timing log below is written only when both checks failed.
        for (int i = 0; i < RETRY_TIMES; i++) {
            if (checkPermission(file)) {
                AppMethodBeat.o(104);
                return;
            }
            try {
                givePermission(file.getAbsolutePath());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        log(TAG + "checkAndGivePermission finish, used " + (SystemClock.elapsedRealtime() - checkAndGivePerStartTime));
        AppMethodBeat.o(104);
    }

    /**
     * A directory passes only if every entry in it passes, checked recursively; an empty directory
     * passes, and the directory's own permission bits are not looked at.
     */
    private boolean checkPermission(File file) {
        AppMethodBeat.i(112);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // an unreadable directory cannot be listed
            if (files == null) {
                AppMethodBeat.o(112);
                return false;
            }
            for (File f : files) {
                if (!checkPermission(f)) {
                    AppMethodBeat.o(112);
                    return false;
                }
            }
            AppMethodBeat.o(112);
            return true;
        }
        else {
            boolean canRead = file.canRead();
            boolean canWrite = file.canWrite();
            boolean canExecute = file.canExecute();
            // A regular file needs all three of read, write and execute; any one missing fails the
            // check and logs which were present.
            if (canRead && canWrite && canExecute) {
                AppMethodBeat.o(112);
                return true;
            }
            log(TAG + "check file : " + file.getAbsolutePath());
            log(TAG + "permission: canRead = " + canRead + ", canWrite = " + canWrite + ", canExecute = " + canExecute);
            AppMethodBeat.o(112);
            return false;
        }
    }

    private boolean givePermission(String absolutePath) {
        AppMethodBeat.i(119);
        long startTime = SystemClock.elapsedRealtime();
        // Runs "chmod -R 755" on the path with a 500 ms limit; only exit code 0 counts as success.
        int returnCode = ProcessUtils.executeCommand("chmod -R 755 " + absolutePath, 500L);
        log(TAG + "givePermission finish, used " + (SystemClock.elapsedRealtime() - startTime));
        boolean test = returnCode == 0;
        AppMethodBeat.o(119);
        return test;
    }

    @Override
    public File getWorkaroundLibDir(Context context) {
        AppMethodBeat.i(131);
        // Points the workaround directory at the cached plugin library path rather than a
        // directory derived from the context.
        File file = new File(ReLinkerCache.getInstance().pluginLibPath);
        AppMethodBeat.o(131);
        return file;
    }

    public void log(String message) {
        AppMethodBeat.i(140);
        // With no logger given, messages are dropped.
        if (logger != null) {
            logger.log(message);
        }
        AppMethodBeat.o(140);
    }
}
