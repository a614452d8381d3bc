/*
 * Declares the voice module's API as it is registered with the module manager. It offers getters
 * for a page voice adapter, the two IXiriModel command models and a GalaMediaSessionController,
 * plus one call that pushes custom voice actions. Each method carries an id and a GET or SEND
 * type, and addCustomVoiceActions is the only SEND.
 */
package com.norlelor.video.app.tob.api;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.List;

/**
 * The name "ToBVoice" is the key ToBMMProvider passes to ModuleManagerApiFactory, so the two
 * strings must stay equal.
 */
@ModuleApi(id = 998244352, name = "ToBVoice")
public interface IToBVoiceApi extends IMMApi {

    /**
     * get page voice adapter
     * @return IPageVoiceAdapter
     */
    @Method(id = 0, type = MethodType.GET)
    IPageVoiceAdapter getPageVoiceAdaper();


    /**
     * get justLook interface
     * @return IJustLookVoiceCommandModel
     */
    @Method(id = 1, type = MethodType.GET)
    IXiriModel.IJustLookVoiceCommandModel getJustLookVoiceCommandModel();


    /**
     * get home tab interface
     * @return IHomeTabVoiceCommandModel
     */
    @Method(id = 2, type = MethodType.GET)
    IXiriModel.IHomeTabVoiceCommandModel getHomeTabVoiceCommandModel();


    /**
     * add custom voice action
     */
    @Method(id = 3, type = MethodType.SEND)
    void addCustomVoiceActions(List<AbsVoiceAction> customVoiceActions);


    /**
     * get GalaMediaSessionController
     */
    @Method(id = 4, type = MethodType.GET)
    GalaMediaSessionController getGalaMediaSessionController();
}
