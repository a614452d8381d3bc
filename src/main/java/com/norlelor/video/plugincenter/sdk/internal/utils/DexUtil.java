/*
 * Merges a plugin class loader into the host's by reflection on each loader's internal path list.
 * The host's dexElements array is replaced by a new array with the host elements first and the
 * plugin elements after, so host classes win when both define a name. A given native library
 * folder is appended to the host's nativeLibraryDirectories list. Fields are found by walking up
 * the class hierarchy, and a missing field or access failure is thrown to the caller.
 */
package com.norlelor.video.plugincenter.sdk.internal.utils;

import com.norlelor.basecore.utils.PluginDebugLog;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Lets the host's class loader find a plugin's classes and native libraries: the plugin loader's
 * dex elements are added after the host's, and its library folder to the host's library folders.
 */
public class DexUtil {
    private static final String TAG = "DexUtil";

    public static void insertDex(ClassLoader pluginLoader, ClassLoader hostLoader, File nativeLibraryDir,
                                 String packageName, String version) throws Exception {
        Object pluginPathList = getField(pluginLoader, "pathList");
        Object hostPathList = getField(hostLoader, "pathList");
        Object pluginElements = getField(pluginPathList, "dexElements");
        Object hostElements = getField(hostPathList, "dexElements");
        // For example, host elements [h1, h2] and plugin elements [p1] become [h1, h2, p1].
        setField(hostPathList, "dexElements", combine(hostElements, pluginElements));
        if (nativeLibraryDir != null) {
            Object directories = getField(hostPathList, "nativeLibraryDirectories");
            // Only a List value is extended; any other type leaves native library lookup unchanged
            // without an error.
            if (directories instanceof List) {
                ((List<File>) directories).add(nativeLibraryDir);
            }
        }
        PluginDebugLog.runtimeLog(TAG, "insertDex " + packageName + "~" + version + " into " + hostLoader);
    }

    private static Object combine(Object first, Object second) {
        int firstLength = Array.getLength(first);
        int secondLength = Array.getLength(second);
        // The result takes the first array's component type, so the second array's elements must
        // be assignable to it or Array.set throws.
        Object result = Array.newInstance(first.getClass().getComponentType(), firstLength + secondLength);
        for (int i = 0; i < firstLength; i++) {
            Array.set(result, i, Array.get(first, i));
        }
        for (int i = 0; i < secondLength; i++) {
            Array.set(result, firstLength + i, Array.get(second, i));
        }
        return result;
    }

    private static Object getField(Object target, String name) throws Exception {
        return findField(target.getClass(), name).get(target);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        findField(target.getClass(), name).set(target, value);
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        // Walks from the object's class up to Object, because the field may be declared in a
        // superclass of the loader or path list class.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name + " in " + cls);
    }
}
