package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The launcher module's API ("GalaLch"); nothing in the program calls a member of it yet.
 */
@ModuleApi(name = "GalaLch")
public interface IGalaLchApi extends IMMApi {
}
