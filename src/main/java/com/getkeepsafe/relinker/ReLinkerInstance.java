/*
 * Loads one native library in two stages: first through the loader's normal load, and only if that
 * throws UnsatisfiedLinkError, through a copy that the installer writes into a workaround folder
 * and the loader then loads by absolute path. The constructor picks the plugin or system
 * loader/installer pair from ReLinkerCache's plugin flag, so ReLinker.init has to run before any
 * instance is built. force, recursively and log set flags and return this, so they can be chained
 * before loadLibrary. Without a listener the load runs on the caller's thread; with one, it runs
 * on a new thread.
 */
package com.getkeepsafe.relinker;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * One load request of {@link ReLinker}: first the system loader, then the library extracted into
 * the workaround folder.
 */
public class ReLinkerInstance {
    private static final String LIB_DIR = "lib";

    /**
     * Holds the names this instance has loaded. ReLinker's static loadLibrary builds a fresh
     * instance on every call, so this set only spans calls made on the same chained instance.
     */
    protected final Set<String> loadedLibraries = new HashSet<>();
    protected final ReLinker.LibraryLoader libraryLoader;
    protected final ReLinker.LibraryInstaller libraryInstaller;

    protected boolean force;
    protected boolean recursive;
    protected ReLinker.Logger logger;

    protected ReLinkerInstance() {
        if (ReLinkerCache.getInstance().isPlugin) {
            // Forwards to this instance's log at call time, so plugin loader messages reach
            // whatever logger is set later through log(Logger).
            ReLinker.Logger pluginLogger = new ReLinker.Logger() {
                @Override
                public void log(String message) {
                    ReLinkerInstance.this.log(message);
                }
            };
            this.libraryLoader = new PluginLibraryLoader(pluginLogger);
            this.libraryInstaller = new PluginLibraryInstaller();
        } else {
            this.libraryLoader = new SystemLibraryLoader();
            this.libraryInstaller = new ApkLibraryInstaller();
        }
    }

    public ReLinkerInstance log(ReLinker.Logger logger) {
        this.logger = logger;
        return this;
    }

    public ReLinkerInstance force() {
        this.force = true;
        return this;
    }

    public ReLinkerInstance recursively() {
        this.recursive = true;
        return this;
    }

    public void loadLibrary(Context context, String library) {
        loadLibrary(context, library, null, null);
    }

    /**
     * Argument checks throw IllegalArgumentException on the caller's thread, before any background
     * thread starts. With a listener, only UnsatisfiedLinkError and MissingLibraryException are
     * passed to failure; the listener is not called for other throwables.
     */
    public void loadLibrary(final Context context, final String library, final String version, final ReLinker.LoadListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        }
        if (library == null || library.length() == 0) {
            throw new IllegalArgumentException("Given library is either null or empty");
        }
        log("Beginning load of %s...", library);
        if (listener == null) {
            loadLibraryInternal(context, library, version);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadLibraryInternal(context, library, version);
                        listener.success();
                    } catch (UnsatisfiedLinkError | MissingLibraryException e) {
                        listener.failure(e);
                    }
                }
            }).start();
        }
    }

    private void loadLibraryInternal(Context context, String library, String version) {
        // A name seen before is skipped only when not forced; force reloads it and also
        // re-extracts it below.
        if (loadedLibraries.contains(library) && !force) {
            log("%s already loaded previously!", library);
            return;
        }
        try {
            // When the normal load succeeds, the library is recorded and nothing is extracted or
            // cleaned up.
            libraryLoader.loadLibrary(library);
            loadedLibraries.add(library);
            log("%s (%s) was loaded normally!", library, version);
            return;
        } catch (UnsatisfiedLinkError e) {
            log("Loading the library normally failed: %s", Log.getStackTraceString(e));
        }

        log("%s (%s) was not loaded normally, re-linking...", library, version);
        File workaroundFile = getWorkaroundLibFile(context, library, version);
        // An existing extracted copy is reused as is unless force is set. Otherwise stale copies
        // are removed first, then the installer writes this one.
        if (!workaroundFile.exists() || force) {
            if (force) {
                log("Forcing a re-link of %s (%s)...", library, version);
            }
            cleanupOldLibFiles(context, library, version);
            libraryInstaller.installLibrary(context, libraryLoader.supportedAbis(), libraryLoader.mapLibraryName(library), workaroundFile, this);
        }
        // Errors from loading by path propagate to the caller, or to the listener's failure on the
        // background thread, and the library is not recorded.
        libraryLoader.loadPath(workaroundFile.getAbsolutePath());
        loadedLibraries.add(library);
        log("%s (%s) was re-linked!", library, version);
    }

    /**
     * The loader's folder is used when it gives one; a null falls back to the app's private "lib"
     * folder. The folder is created if it is absent.
     */
    protected File getWorkaroundLibDir(Context context) {
        File dir = libraryLoader.getWorkaroundLibDir(context);
        if (dir == null) {
            dir = context.getDir(LIB_DIR, Context.MODE_PRIVATE);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The version becomes a suffix. For example, with the system loader, "foo" and "1.2" give
     * "libfoo.so.1.2", and a null or empty version gives "libfoo.so".
     */
    protected File getWorkaroundLibFile(Context context, String library, String version) {
        String libName = libraryLoader.mapLibraryName(library);
        if (version == null || version.length() == 0) {
            return new File(getWorkaroundLibDir(context), libName);
        }
        return new File(getWorkaroundLibDir(context), libName + "." + version);
    }

    protected void cleanupOldLibFiles(Context context, String library, String currentVersion) {
        File workaroundDir = getWorkaroundLibDir(context);
        File workaroundFile = getWorkaroundLibFile(context, library, currentVersion);
        final String mappedLibraryName = libraryLoader.mapLibraryName(library);
        // The filter is a prefix match on the mapped name, so copies of every version
        // ("libfoo.so", "libfoo.so.1.1", ...) are listed.
        File[] existingFiles = workaroundDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(mappedLibraryName);
            }
        });
        // listFiles returns null when the folder cannot be listed, and in that case nothing is
        // deleted.
        if (existingFiles == null) {
            return;
        }
        for (File file : existingFiles) {
            // Keeps only the current version's file, unless force is set, in which case that file
            // is deleted too so the installer writes a fresh copy.
            if (force || !file.getAbsolutePath().equals(workaroundFile.getAbsolutePath())) {
                file.delete();
            }
        }
    }

    /**
     * Formats with Locale.US. A null version prints as "null".
     */
    public void log(String format, Object... args) {
        log(String.format(Locale.US, format, args));
    }

    /**
     * Messages are dropped while no logger is set.
     */
    public void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }

    /** No copy of the library was found in any source APK for the device's ABIs. */
    public static class MissingLibraryException extends RuntimeException {
        public MissingLibraryException(String library, String[] wantedABIs, String[] supportedABIs) {
            super("Could not find '" + library + "'. Looked for: " + java.util.Arrays.toString(wantedABIs)
                    + ", but only found: " + java.util.Arrays.toString(supportedABIs) + ".");
        }
    }
}
