package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The differences of the AI-launcher (AL) builds, served by the "AlDiff" module there.
 */
@ModuleApi(name = "AlDiff")
public interface IAlDiffApi extends IMMApi {
    /**
     * Opens one of the AL build's own pages in place of the common one (1: search).
     */
    void startSpecificActivity(Context context, int type);
}
