package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "PromotionManager" module: targeted promotions and the play time of promotion tasks.
 */
@ModuleApi(id = 897581056, name = "PromotionManager")
public interface IPromotionManagerApi extends IMMApi {
    String getTaskPlayTime();
}
