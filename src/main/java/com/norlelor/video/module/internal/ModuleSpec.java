package com.norlelor.video.module.internal;

/**
 * Names the module wanted from ModuleKeeper: its api interface.
 */
public class ModuleSpec<T> {
    private final Class<T> mApi;

    private ModuleSpec(Class<T> api) {
        mApi = api;
    }

    public static <T> ModuleSpec<T> of(Class<T> api) {
        return new ModuleSpec<>(api);
    }

    public Class<T> getApi() {
        return mApi;
    }
}
