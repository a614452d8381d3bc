package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "GalaProvider" module: values other processes and apps ask the app for.
 */
@ModuleApi(name = "GalaProvider")
public interface IGalaProviderApi extends IMMApi {
    String getVrsUUID();
}
