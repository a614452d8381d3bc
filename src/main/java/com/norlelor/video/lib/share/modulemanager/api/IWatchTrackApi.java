package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IAlbumOperator;

/**
 * The "WatchTrack" module of ToB builds: the watch records kept for the TV maker's launcher, and
 * the player it follows.
 */
@ModuleApi(id = 994050048, name = "WatchTrack")
public interface IWatchTrackApi extends IMMApi {
    IAlbumOperator getPlayRecordWatchTrack();

    void onInit(Object player);

    void onRelease(Object player);
}
