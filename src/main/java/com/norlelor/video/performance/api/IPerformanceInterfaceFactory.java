/*
 * Declares the interface factory registered as PerformanceInterface; API_NAME holds the same name
 * as the annotation.
 */
package com.norlelor.video.performance.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.base.apiprovider.IInterfaceFactory;

@ModuleApi(name = "PerformanceInterface")
public interface IPerformanceInterfaceFactory extends IInterfaceFactory {
    String API_NAME = "PerformanceInterface";
}
