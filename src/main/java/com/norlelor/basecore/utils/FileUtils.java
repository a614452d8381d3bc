/*
 * Stores a Parcelable as its marshalled parcel bytes in a file and rebuilds it with a
 * Parcelable.Creator. Both methods borrow a pooled Parcel and recycle it in finally. Neither
 * method throws: failures are logged, and writeFile then returns false while readFile returns
 * null.
 */
package com.norlelor.basecore.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps a Parcelable in a file (its parcel bytes) and reads it back.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static boolean writeFile(String path, Parcelable value) {
        if (path == null || value == null) {
            return false;
        }
        File file = new File(path);
        Parcel parcel = Parcel.obtain();
        FileOutputStream out = null;
        try {
            value.writeToParcel(parcel, 0);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if the directory still cannot be made,
                // opening the stream throws and the method returns false.
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(parcel.marshall());
            return true;
        } catch (Exception e) {
            PluginDebugLog.warn(TAG, "writeFile " + file + " failed: " + e);
            return false;
        } finally {
            parcel.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The value read from the file, or null when it is missing or unreadable. */
    public static <T> T readFile(String path, Parcelable.Creator<T> creator) {
        File file = path == null ? null : new File(path);
        // A null path, a missing file, a directory or a null creator returns null before any
        // Parcel is taken.
        if (file == null || !file.isFile() || creator == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop keeps filling until the buffer
            // is full or the stream ends; off then counts the bytes actually read.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            parcel.unmarshall(data, 0, off);
            // unmarshall leaves the position after the data, so it is rewound to 0 before the
            // creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            PluginDebugLog.warn(TAG, "readFile " + file + " failed: " + e);
            return null;
        } finally {
            parcel.recycle();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
