/*
 * Contract for setting the app-list filters (system apps, black list, white list) and fetching the
 * top package names for a context.
 */
package com.norlelor.video.app.epg.setting.allapp.api.applist;

import android.content.Context;

import java.util.List;

public interface AppListApi {
    void disableSystemApps();

    void setBlackList(List<String> blackList);

    void setWhiteList(List<String> whiteList);

    List<String> getTopPackages(Context context);
}
