/*
 * Stores and loads values as files named by their keys under one directory. put turns a value into
 * bytes, by Java serialization when it can and by UTF-8 JSON otherwise, and writes them in one go;
 * get reads the whole file back and picks the decoder from the first two bytes. Every public
 * method locks on the instance, so reads and writes through one DiskCache never interleave, and
 * each one resolves its key through fileOf, which rejects null or empty keys.
 */
package com.norlelor.video.lib.framework.core.cache2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Objects kept in files under the cache directory, one file per key (a key may hold "/" for
 * sub-directories). A Serializable value is stored with Java serialization, so it comes back with
 * its own classes; any other value is stored as JSON and read back into the requested type.
 */
public class DiskCache {
    private static final String TAG = "DiskCache";
    /**
     * May be null; fileOf then yields no file, so puts and removes do nothing, get returns null
     * and isCached false.
     */
    private final File mDir;

    public DiskCache(File dir) {
        mDir = dir;
    }

    public synchronized void put(String key, Object value) {
        File file = fileOf(key);
        if (file == null) {
            return;
        }
        // A null value is stored by deleting the file, so a later get returns null and isCached
        // false.
        if (value == null) {
            file.delete();
            return;
        }
        byte[] data = null;
        if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                data = bytes.toByteArray();
            } catch (Exception e) {
                // Serialization can still fail for a Serializable object whose fields are not
                // serializable; data stays null and the value falls through to JSON.
                LogUtils.d(TAG, "put ", key, ": not serializable, stored as json (", e, ")");
            }
        }
        if (data == null) {
            data = JSON.toJSONString(value).getBytes(java.nio.charset.Charset.forName("UTF-8"));
        }
        File parent = file.getParentFile();
        // Keys holding "/" map to nested files, so their directories are created before the write.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the new bytes replace the old value
            // entirely.
            out = new FileOutputStream(file);
            out.write(data);
        } catch (Exception e) {
            LogUtils.e(TAG, "put ", key, " failed: ", e);
        } finally {
            close(out);
        }
    }

    /** The stored value as the type (rawClass, when given, checks a Java-serialized value); null when absent or unreadable. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key, TypeReference<T> type, Class<?> rawClass) {
        File file = fileOf(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] data = read(file);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // 0xAC 0xED opens every Java serialization stream, while the JSON text that put writes
            // starts with an ASCII character, so these two bytes tell the formats apart.
            if (data.length > 1 && (data[0] & 0xff) == 0xAC && (data[1] & 0xff) == 0xED) {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
                Object value = in.readObject();
                in.close();
                // A serialized value keeps its stored class whatever type the caller asks for, so
                // rawClass is the only check; a mismatch reads as absent.
                if (rawClass != null && !rawClass.isInstance(value)) {
                    LogUtils.w(TAG, "get ", key, ": stored ", value.getClass().getName(), " is no ", rawClass.getName());
                    return null;
                }
                return (T) value;
            }
            // The TypeReference carries generic arguments, so, for example, a list of beans comes
            // back as those beans rather than as JSONObjects.
            return JSON.parseObject(new String(data, "UTF-8"), type.getType());
        } catch (Exception e) {
            LogUtils.e(TAG, "get ", key, " failed: ", e);
            return null;
        }
    }

    public synchronized boolean isCached(String key) {
        File file = fileOf(key);
        return file != null && file.isFile();
    }

    public synchronized void remove(String key) {
        File file = fileOf(key);
        if (file != null) {
            file.delete();
        }
    }

    private File fileOf(String key) {
        if (key == null || key.length() == 0 || mDir == null) {
            return null;
        }
        return new File(mDir, key);
    }

    private static byte[] read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file; an empty file yields an empty array, which
            // get treats as absent.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            LogUtils.e(TAG, "read ", file, " failed: ", e);
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
