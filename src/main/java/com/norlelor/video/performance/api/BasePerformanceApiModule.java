package com.norlelor.video.performance.api;

import com.norlelor.video.performance.interfaces.IPerformanceModuleApi;

/**
 * Base of the performance module implementations.
 */
public abstract class BasePerformanceApiModule implements IPerformanceModuleApi {
}
