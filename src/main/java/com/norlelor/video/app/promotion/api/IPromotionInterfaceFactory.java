/*
 * Declares the promotion interface factory as a module API registered under API_NAME, which
 * PromotionApiLocator uses to build its provider.
 */
package com.norlelor.video.app.promotion.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.base.apiprovider.IInterfaceFactory;

@ModuleApi(name = IPromotionInterfaceFactory.API_NAME)
public interface IPromotionInterfaceFactory extends IInterfaceFactory {
    String API_NAME = "PromotionInterface";
}
