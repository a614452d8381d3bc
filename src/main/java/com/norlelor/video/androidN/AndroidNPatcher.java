package com.norlelor.video.androidN;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.norlelor.video.module.utils.LogUtils;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Field;

/**
 * On Android N (API 24 and 25) the app image compiled ahead of time can pin classes of the original
 * class loader; the host then loads its classes through a fresh PathClassLoader over the same apk,
 * set into the LoadedApk and the main thread. Other versions keep their loader.
 */
public class AndroidNPatcher {
    private static final String TAG = "AndroidNPatcher";

    public static void replaceClassloader(Application application, PathClassLoader original) {
        if (Build.VERSION.SDK_INT != 24 && Build.VERSION.SDK_INT != 25) {
            return;
        }
        try {
            Context base = application.getBaseContext();
            while (base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            Object loadedApk = findField(base.getClass(), "mPackageInfo").get(base);
            String apkPath = application.getApplicationInfo().sourceDir;
            String libPath = application.getApplicationInfo().nativeLibraryDir;
            PathClassLoader loader = new PathClassLoader(apkPath, libPath, original.getParent());
            findField(loadedApk.getClass(), "mClassLoader").set(loadedApk, loader);
            Thread.currentThread().setContextClassLoader(loader);
            LogUtils.i(TAG, "class loader replaced: ", loader);
        } catch (Exception e) {
            LogUtils.e(TAG, "replace class loader failed: ", e);
        }
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
