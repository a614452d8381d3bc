package com.norlelor.video.app.lib.share.interfaceimpl;

import com.norlelor.video.app.promotion.api.IPromotionInterfaceFactory;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;

/**
 * Module-bus side of "PromotionInterface". The module is reached through
 * IPromotionInterfaceFactory; it answers no bus actions.
 */
public abstract class BasePromotionInterfaceModule extends BaseCommunication<ModuleBean> implements IPromotionInterfaceFactory {
    protected static final String TAG = "PromotionInterfaceModule";

    public String getModuleName() {
        // Must stay equal to the value in the @Module annotation on PromotionInterfaceFactoryImpl.
        return IPromotionInterfaceFactory.API_NAME;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean data) {
        ModuleBean.release(data);
        return null;
    }

    @Override
    public <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        ModuleBean.release(data);
    }
}
