package com.norlelor.video.module.v2;

/**
 * Gives a module's instance when it is first looked up (lazy registration).
 */
public interface IModuleProvider {
    Object get(String name);
}
