/*
 * Gives the account-share-support module a place on the module bus that takes no actions. Both bus
 * entry points pass the incoming ModuleBean to ModuleBean.release and do nothing else, and a read
 * always yields null. The real work goes through the IGalaAccountShareSupport methods that
 * subclasses implement.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.support;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IGalaAccountShareSupport;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;

/**
 * Module-bus side of "GalaAccountShareSupport". The module is reached through its API interface;
 * it answers no bus actions.
 */
public abstract class BaseGalaAccountShareSupportModule extends BaseCommunication<ModuleBean> implements IGalaAccountShareSupport {
    protected static final String TAG = "GalaAccountShareSupportModule";

    /**
     * Not assigned here; subclasses set it.
     */
    protected Context mContext;

    public String getModuleName() {
        return "GalaAccountShareSupport";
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
