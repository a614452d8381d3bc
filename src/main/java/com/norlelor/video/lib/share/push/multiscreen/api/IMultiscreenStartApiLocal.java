package com.norlelor.video.lib.share.push.multiscreen.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * Starts the multiscreen engine in the calling (main) process.
 */
@ModuleApi(name = "multiscreen_start_local")
public interface IMultiscreenStartApiLocal {
    void startMultiscreen(Context context);

    /** The id of the process the engine runs in (-1 or 0 when it reports none). */
    int getPid();
}
