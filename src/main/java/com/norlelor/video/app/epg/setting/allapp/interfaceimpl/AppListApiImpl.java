/*
 * Implements the app-list API as a thin front over the shared AppInfoManager.instance. The three
 * setters write its filter fields, and getTopPackages reads those same fields back to request the
 * sorted app list. Settings must therefore be applied before fetching to take effect, and they
 * persist across all AppListApiImpl objects.
 */
package com.norlelor.video.app.epg.setting.allapp.interfaceimpl;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.setting.allapp.AppInfo;
import com.norlelor.video.app.epg.setting.allapp.AppInfoManager;
import com.norlelor.video.app.epg.setting.allapp.api.applist.AppListApi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListApiImpl implements AppListApi {
    @Override
    public List<String> getTopPackages(Context mContext) {
        AppMethodBeat.i(32906);
        List<String> packageList = new ArrayList();
        List<AppInfo> appInfoList = AppInfoManager.instance.getSortedAppInfoList(mContext, AppInfoManager.instance.enableSystemApp, AppInfoManager.instance.blackList, AppInfoManager.instance.whiteList);
        List<AppInfo> appInfoListSub = new ArrayList();
        // Both branches yield the first min(5, size) entries: 8 apps give 5 names, 3 apps give 3,
        // and an empty list gives an empty result. subList returns a view, but only names are
        // copied out, so the returned list does not depend on it.
        if (appInfoList.size() >= 5) {
            appInfoListSub = appInfoList.subList(0, 5);
        } else if (appInfoList.size() < 5) {
            appInfoListSub = appInfoList.subList(0, appInfoList.size());
        }
        LogUtils.i("AppCenterApiManagerImpl", "appInfoListSub size = " + appInfoListSub.size());
        for (int i = 0; i < appInfoListSub.size(); i++) {
            packageList.add(appInfoListSub.get(i).getPackageName());
        }
        AppMethodBeat.o(32906);
        return packageList;
    }

    @Override
    public void disableSystemApps() {
        // Only turns system apps off; nothing in this interface turns them back on.
        AppInfoManager.instance.enableSystemApp = false;
    }

    @Override
    public void setBlackList(List<String> packageList) {
        // Stores the caller's list object itself, so later edits the caller makes to it change
        // future getTopPackages results; the same holds for setWhiteList.
        AppInfoManager.instance.blackList = packageList;
    }

    @Override
    public void setWhiteList(List<String> packageList) {
        AppInfoManager.instance.whiteList = packageList;
    }
}
