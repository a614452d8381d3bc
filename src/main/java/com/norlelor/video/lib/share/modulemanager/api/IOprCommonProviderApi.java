/*
 * Declares the operator builds' "OprCommonProvider" module API, whose one method hands out an
 * ICallSettingHelper.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "OprCommonProvider" module of operator builds.
 */
@ModuleApi(name = "OprCommonProvider")
public interface IOprCommonProviderApi extends IMMApi {
    ICallSettingHelper getCallSettingHelper();
}
