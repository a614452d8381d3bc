/*
 * Routes module-communication requests for the web interface factory. Both entry points first
 * check that the ModuleBean targets this module's fixed id, then dispatch on the bean's action,
 * and they log any exception instead of throwing it. Each entry point releases the incoming bean
 * in a finally block, so a caller must not use the bean after the call returns. Subclasses supply
 * the IWebInterfaceFactory methods.
 */
package com.norlelor.video.app.web;

import android.content.Context;

import com.norlelor.video.app.web.api.IWebInterfaceFactory;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

public abstract class BaseWebInterfaceFactoryModule extends BaseCommunication<ModuleBean> implements IWebInterfaceFactory {

    protected static final String TAG = "WebInterfaceFactoryModule";

    protected Context mContext;

    /**
     * Null-safe: a null bean, or one whose module id differs from this module's id, is rejected,
     * so the action dispatch below never sees it.
     */
    protected boolean checkActionModule(ModuleBean moduleBean) {
        if (moduleBean != null && moduleBean.getModule() == 1111490560) {
            return true;
        }
        return false;
    }

    @Override
    public String getModuleName() {
        return "WebInterfaceFactory";
    }


    /**
     * Returns null for a rejected bean and on any exception; the unchecked cast to V means a wrong
     * type argument fails at the caller's assignment, not here.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean data) {
        try {
            if (checkActionModule(data)) {
                return (V) getData(data);
            }
            return null;
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {
            }
            return null;
        } finally {
            // Runs on every path, including the early null return and the exception path, so each
            // call releases the bean it was given.
            ModuleBean.release(data);
        }
    }


    private Object getData(ModuleBean moduleBean) {

        switch (moduleBean.getAction()) {
            default:
                return null;
        }
    }

    /**
     * The callback can be left uninvoked when the bean is rejected or an exception is caught, so
     * callers should not wait on it unconditionally.
     */
    @Override
    public <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        try {
            if (checkActionModule(data)) {
                doAction(data, callback);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
            }
        } finally {
            ModuleBean.release(data);
        }
    }


    @SuppressWarnings("unchecked")
    private <V> void doAction(ModuleBean moduleBean, Callback<V> callback) {

        switch (moduleBean.getAction()) {
            default:
                break;
        }
    }
}
