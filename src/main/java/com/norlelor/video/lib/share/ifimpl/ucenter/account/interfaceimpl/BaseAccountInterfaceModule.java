package com.norlelor.video.lib.share.ifimpl.ucenter.account.interfaceimpl;

import android.content.Context;

import com.norlelor.video.account.api.IAccountFactory;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;

/**
 * Module-bus side of "AccountInterface". The module is reached through IAccountFactory; it
 * answers no bus actions.
 */
public abstract class BaseAccountInterfaceModule extends BaseCommunication<ModuleBean> implements IAccountFactory {
    protected static final String TAG = "AccountInterfaceModule";

    protected Context mContext;

    public String getModuleName() {
        // Must stay equal to the value in the @Module annotation on AccountInterfaceFactoryImpl.
        return "AccountInterface";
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
