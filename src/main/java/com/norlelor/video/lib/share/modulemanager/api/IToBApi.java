package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBFeatureCenter;

/**
 * The "ToB" module: the feature centre of the ToB builds.
 */
public interface IToBApi {
    String API_NAME = "ToB";

    IToBFeatureCenter getToBFeatureCenter();
}
