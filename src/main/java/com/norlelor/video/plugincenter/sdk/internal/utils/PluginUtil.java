/*
 * Installs this package's content providers for the current process by hand. It reads all declared
 * providers from the package manager and keeps those whose process equals the current process name
 * and whose first authority does not answer yet. That list is passed to ActivityThread's
 * installContentProviders by reflection. Failures while reading the package or invoking the method
 * are logged and swallowed.
 */
package com.norlelor.video.plugincenter.sdk.internal.utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.norlelor.video.module.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Plugin SDK helpers for the host.
 */
public class PluginUtil {
    private static final String TAG = "PluginUtil";

    /**
     * Installs the content providers of this package that belong to the current process and are
     * not installed yet (the app's providers are started after its code is loaded, not by the
     * system before Application.onCreate).
     */
    public static void installContentProviders(Context context) {
        if (context == null) {
            return;
        }
        List<ProviderInfo> toInstall = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) {
                return;
            }
            String process = currentProcessName(context);
            for (ProviderInfo provider : info.providers) {
                // A provider with no process name runs in the default process, which is named
                // after the package.
                String providerProcess = TextUtils.isEmpty(provider.processName) ? context.getPackageName() : provider.processName;
                // For example, a provider declared for ":remote1" is skipped in the main process,
                // and one already reachable by authority is skipped in any process.
                if (!TextUtils.equals(providerProcess, process) || isInstalled(context, provider.authority)) {
                    continue;
                }
                toInstall.add(provider);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "read providers failed: ", e);
            return;
        }
        LogUtils.d(TAG, "installContentProviders, count = ", toInstall.size());
        if (toInstall.isEmpty()) {
            return;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Method install = activityThreadClass.getDeclaredMethod("installContentProviders", Context.class, List.class);
            install.setAccessible(true);
            install.invoke(activityThread, context, toInstall);
        } catch (Throwable e) {
            LogUtils.e(TAG, "installContentProviders failed: ", e);
        }
    }

    private static boolean isInstalled(Context context, String authority) {
        if (TextUtils.isEmpty(authority)) {
            // An empty authority counts as installed, so such a provider is never passed on.
            return true;
        }
        // Authorities are separated by ";" and only the first is probed; "a.one;a.two" checks
        // "a.one".
        String first = authority.split(";")[0];
        ContentProviderClient client = null;
        try {
            // A non-null client means some provider answers that authority now; the client is
            // released in finally.
            client = context.getContentResolver().acquireContentProviderClient(first);
            return client != null;
        } catch (Exception e) {
            // A probe that throws counts as not installed, so the provider is included.
            return false;
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }

    private static String currentProcessName(Context context) {
        // Before Android P the package name stands in for the process name, so on those versions
        // only providers of the default process match.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        return context.getPackageName();
    }
}
