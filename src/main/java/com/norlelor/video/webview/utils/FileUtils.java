/*
 * Stream and file helpers for the web cache. copy moves bytes through an 8 KB buffer and backs
 * reading a stream to a UTF-8 string, writing a stream to a file, and unzipping; fileToMD5 hashes
 * a file through the same size of buffer. The read and write helpers let IOException through,
 * while fileToMD5 and unZip log failures and return null or false.
 */
package com.norlelor.video.webview.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the web cache: stream reading and writing, file MD5 and unzipping.
 */
public class FileUtils {
    private static final String TAG = "Web/FileUtils";

    public static String readStreamString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Creates missing parent folders first. The input stream is closed too, even when the copy
     * throws, so the caller hands over ownership of in.
     */
    public static void writeFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } finally {
            in.close();
        }
    }

    /** The lower-case hex MD5 of the file's bytes, or null when it can't be read. */
    public static String fileToMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return MD5Util.toHex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            WebLog.e(TAG, "fileToMD5 failed ", e.toString());
            return null;
        }
    }

    /** Unpacks the zip into the directory; entries that would land outside it are refused. */
    public static boolean unZip(String zipPath, String destDir) {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            File dest = new File(destDir);
            // The trailing separator keeps a sibling such as "/cache/web2/x" from passing a check
            // against "/cache/web", whose text it also starts with.
            String base = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                // One refused entry stops the whole unzip with false, and entries already written
                // stay on disk.
                if (!target.getCanonicalPath().startsWith(base)) {
                    WebLog.w(TAG, "unZip refused entry ", entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    // Only the file stream is closed here; zin stays open for the next entry.
                    // ZipInputStream.read returns -1 at the end of each entry, which ends copy.
                    copy(zin, out);
                }
            }
            return true;
        } catch (IOException e) {
            WebLog.e(TAG, "unZip failed ", e.toString());
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
