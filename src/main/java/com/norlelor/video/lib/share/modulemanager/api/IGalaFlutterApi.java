package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

import java.util.Map;

/**
 * The "GalaFlutter" module of builds with flutter pages: events sent to those pages.
 */
@ModuleApi(name = "GalaFlutter")
public interface IGalaFlutterApi extends IMMApi {
    void postEvent(String eventName, Map<String, Object> params);
}
