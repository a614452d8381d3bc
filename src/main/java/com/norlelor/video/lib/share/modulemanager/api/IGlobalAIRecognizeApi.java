package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "GlobalAIRecognition" module: the AI recognition client started with the app.
 */
@ModuleApi(name = "GlobalAIRecognition")
public interface IGlobalAIRecognizeApi extends IMMApi {
    void initGlobalAIRecogClient(Context context);
}
