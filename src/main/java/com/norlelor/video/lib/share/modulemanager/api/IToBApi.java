package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBFeatureCenter;

/**
 * The "ToB" module: the feature centre of the ToB builds.
 */
@ModuleApi(name = "ToB")
public interface IToBApi extends IMMApi {
    IToBFeatureCenter getToBFeatureCenter();
}
