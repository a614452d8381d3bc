package com.norlelor.video.app.epg.setting.allapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed apps with a launcher entry, filtered and ordered for the app lists, and the
 * filters the app list API sets (shared by all its users): whether system apps are shown, the
 * packages never shown (black list) and the packages always shown first, in their order (white
 * list, shown even when system apps are not). This app itself is never listed.
 */
public class AppInfoManager {
    private static final String TAG = "AppInfoManager";
    public static final AppInfoManager instance = new AppInfoManager();

    public volatile boolean enableSystemApp = true;
    public volatile List<String> blackList;
    public volatile List<String> whiteList;

    public List<AppInfo> getSortedAppInfoList(Context context, boolean enableSystemApp, List<String> blackList, List<String> whiteList) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, AppInfo> installed = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo == null ? null : info.activityInfo.applicationInfo;
            if (app == null || context.getPackageName().equals(app.packageName) || installed.containsKey(app.packageName)) {
                continue;
            }
            boolean system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            installed.put(app.packageName, new AppInfo(app.packageName, String.valueOf(info.loadLabel(pm)), system));
        }
        List<AppInfo> result = new ArrayList<>();
        if (whiteList != null) {
            for (String packageName : whiteList) {
                AppInfo app = installed.remove(packageName);
                if (app != null && (blackList == null || !blackList.contains(packageName))) {
                    result.add(app);
                }
            }
        }
        List<AppInfo> others = new ArrayList<>();
        for (AppInfo app : installed.values()) {
            if ((enableSystemApp || !app.isSystemApp()) && (blackList == null || !blackList.contains(app.getPackageName()))) {
                others.add(app);
            }
        }
        Collections.sort(others, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        result.addAll(others);
        LogUtils.d(TAG, "getSortedAppInfoList, size = ", result.size());
        return result;
    }
}
