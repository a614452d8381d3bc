package com.norlelor.video.performance.interfaces;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The performance module ("PerformanceApi"): the APM's start in two steps (preInit early, init
 * once the app is up), memory trimming and its stop on exit or crash.
 */
@ModuleApi(name = "PerformanceApi")
public interface IPerformanceModuleApi extends IMMApi {
    void preInit();

    void init();

    void trimMemory();

    void stop();

    void exit();
}
