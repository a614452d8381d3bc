package com.norlelor.video.app.epg.home.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.norlelor.video.app.epg.setting.allapp.api.AppFilterManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The launchable apps installed on the device, as the home page's apps card lists them: the
 * priority apps first (in their order, when installed), then the others in the launcher's order;
 * excluded apps are left out.
 */
public class DeviceAppHelper {
    public static List<String> getPackageNames(Context context) {
        Set<String> installed = new LinkedHashSet<>();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category);
                List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                if (infos == null) {
                    continue;
                }
                for (ResolveInfo info : infos) {
                    if (info.activityInfo != null) {
                        installed.add(info.activityInfo.packageName);
                    }
                }
            }
        }
        AppFilterManager filter = AppFilterManager.getInstance();
        List<String> result = new ArrayList<>();
        for (String priority : filter.getPriorityApps()) {
            if (installed.contains(priority) && !filter.isExcluded(priority)) {
                result.add(priority);
            }
        }
        for (String pkg : installed) {
            if (!result.contains(pkg) && !filter.isExcluded(pkg)) {
                result.add(pkg);
            }
        }
        return result;
    }
}
