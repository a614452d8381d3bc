package com.norlelor.video;

/**
 * Marks an interface as a module api of the module manager (ModuleManager.getModule looks it up
 * by its @ModuleApi name).
 */
public interface IMMApi {
}
