package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "OprLiveCommonProvider" module of operator builds (live channels).
 */
@ModuleApi(name = "OprLiveCommonProvider")
public interface IOprLiveCommonProviderApi extends IMMApi {
}
