package com.norlelor.video.app.danmaku.api;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * Entry of the danmaku plugin module (DanmakuPluginLoader loads it through ModuleManager): makes
 * the manager that draws a video's danmaku into the given root view.
 */
@ModuleApi(name = "Danmaku")
public interface IDanmakuApi {
    IDanmakuManager createDanmakuManager(Context context, ViewGroup rootView);
}
