/*
 * Searches the app's APKs for a native library and copies the first match to the destination.
 * installLibrary walks the base APK and then the splits. In each it notes which ABI folders hold
 * the library, then tries the requested ABIs in the caller's order, allowing each copy up to five
 * attempts. When no APK yields a copy, MissingLibraryException reports the wanted and found ABIs.
 */
package com.getkeepsafe.relinker;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies "lib/ABI/libNAME.so" out of the app's APKs (or those {@link #sourceDirectories} names)
 * to the destination file.
 */
class ApkLibraryInstaller implements ReLinker.LibraryInstaller {
    private static final int MAX_TRIES = 5;
    private static final int COPY_BUFFER_SIZE = 4096;

    /**
     * Base APK first, then splits, so a match in the base wins over one in a split.
     */
    protected String[] sourceDirectories(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        List<String> dirs = new ArrayList<>();
        if (appInfo.sourceDir != null) {
            dirs.add(appInfo.sourceDir);
        }
        if (appInfo.splitSourceDirs != null) {
            for (String split : appInfo.splitSourceDirs) {
                dirs.add(split);
            }
        }
        return dirs.toArray(new String[0]);
    }

    @Override
    public void installLibrary(Context context, String[] abis, String mappedLibraryName, File destination, ReLinkerInstance instance) {
        Set<String> foundAbis = new HashSet<>();
        for (String source : sourceDirectories(context)) {
            File apk = new File(source);
            if (!apk.isFile()) {
                instance.log("Source %s does not exist", source);
                continue;
            }
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(apk, ZipFile.OPEN_READ);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Only entries three segments deep count, as in lib/x86/libfoo.so; these ABIs
                    // serve only the error message.
                    if (name.startsWith("lib/") && name.endsWith("/" + mappedLibraryName)) {
                        String[] parts = name.split("/");
                        if (parts.length == 3) {
                            foundAbis.add(parts[1]);
                        }
                    }
                }
                // ABIs are tried in the given order, so the first listed one present in this APK
                // is copied.
                for (String abi : abis) {
                    ZipEntry entry = zipFile.getEntry("lib/" + abi + "/" + mappedLibraryName);
                    if (entry == null) {
                        continue;
                    }
                    instance.log("Found %s in %s (abi %s)", mappedLibraryName, source, abi);
                    // When all MAX_TRIES attempts fail, the next ABI and then the next APK are
                    // tried.
                    for (int tries = 0; tries < MAX_TRIES; tries++) {
                        if (copy(zipFile, entry, destination)) {
                            // Readable and executable by all users, writable by the owner only.
                            destination.setReadable(true, false);
                            destination.setExecutable(true, false);
                            destination.setWritable(true);
                            // Returning here still closes the zip in the finally block.
                            return;
                        }
                    }
                }
            } catch (IOException e) {
                instance.log("Reading %s failed: %s", source, e.getMessage());
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // foundAbis is empty when no APK holds the library at all.
        throw new ReLinkerInstance.MissingLibraryException(mappedLibraryName, abis, foundAbis.toArray(new String[0]));
    }

    private boolean copy(ZipFile zipFile, ZipEntry entry, File destination) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // FileOutputStream then truncates the file, so a partial copy from an earlier attempt
            // is overwritten.
            if (!destination.exists() && !destination.createNewFile()) {
                return false;
            }
            in = zipFile.getInputStream(entry);
            out = new FileOutputStream(destination);
            byte[] buffer = new byte[COPY_BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeSilently(in);
            closeSilently(out);
        }
    }

    private static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
