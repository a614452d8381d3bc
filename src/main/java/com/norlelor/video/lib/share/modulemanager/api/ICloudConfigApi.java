package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "CloudConfig" module: the device's performance class as the cloud configuration gives it.
 */
@ModuleApi(name = "CloudConfig")
public interface ICloudConfigApi extends IMMApi {
    boolean isLowPerformanceMode();
}
