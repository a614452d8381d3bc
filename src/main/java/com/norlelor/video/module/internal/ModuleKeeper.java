package com.norlelor.video.module.internal;

import com.norlelor.video.module.v2.ModuleManager;

/**
 * Gives the registered module of a spec's api.
 */
public class ModuleKeeper {
    public static <T> T getModule(ModuleSpec<T> spec) {
        return spec == null ? null : ModuleManager.getModule(spec.getApi());
    }
}
