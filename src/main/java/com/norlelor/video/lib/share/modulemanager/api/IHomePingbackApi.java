package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

/**
 * The "HomePingback" module: the home tabs for the pingbacks of other pages.
 */
@ModuleApi(name = "HomePingback")
public interface IHomePingbackApi extends IMMApi {
    List<TabModel> getTabInfo();
}
