package com.norlelor.video.app.epg.setting.allapp.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.base.apiprovider.IInterfaceFactory;

/**
 * The app centre module ("AppCenterInterface"): its interfaces, e.g. the installed-app list
 * (AppListApi).
 */
@ModuleApi(name = "AppCenterInterface")
public interface IAppCenterFactory extends IInterfaceFactory {
}
