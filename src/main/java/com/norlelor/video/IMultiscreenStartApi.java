package com.norlelor.video;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * Starts the multiscreen engine in its own process (".multiscreen", MultiscreenService).
 */
@ModuleApi(name = "multiscreen_start")
public interface IMultiscreenStartApi {
    void startMultiscreen(Context context);
}
