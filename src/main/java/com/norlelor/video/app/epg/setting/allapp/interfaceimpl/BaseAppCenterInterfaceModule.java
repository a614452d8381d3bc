/*
 * Base for the app-center module's message endpoint. An incoming ModuleBean request is accepted
 * only when checkActionModule passes, and is then routed by action to getData or doAction. Both
 * entry points catch and log any exception and release the bean in a finally block, so a bean that
 * has been passed in must not be reused afterwards.
 */
package com.norlelor.video.app.epg.setting.allapp.interfaceimpl;

import android.content.Context;

import com.norlelor.video.app.epg.setting.allapp.api.IAppCenterFactory;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

public abstract class BaseAppCenterInterfaceModule extends BaseCommunication<ModuleBean> implements IAppCenterFactory {
    protected static final String TAG = "AppCenterInterfaceModule";
    protected Context mContext;

    /**
     * Accepts only a non-null bean whose module id is 0; any other id makes both entry points skip
     * the work.
     */
    protected boolean checkActionModule(ModuleBean moduleBean) {
        if (moduleBean == null || moduleBean.getModule() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            if (!checkActionModule(moduleBean)) {
                return null;
            }
            // The cast to V is unchecked because of erasure, so a wrong type surfaces as a
            // ClassCastException at the caller, outside this try.
            return (V) getData(moduleBean);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            LogUtils.isDebug();
            return null;
        } finally {
            // Runs on every path, including the early null return and after an exception, so the
            // bean is released once per call.
            moduleBean.release(moduleBean);
        }
    }

    private Object getData(ModuleBean moduleBean) {
        // With only a default case, every action yields null.
        switch (moduleBean.getAction()) {
            default:
                return null;
        }
    }

    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            if (checkActionModule(moduleBean)) {
                doAction(moduleBean, callback);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            LogUtils.isDebug();
        } finally {
            moduleBean.release(moduleBean);
        }
    }

    private <V> void doAction(ModuleBean moduleBean, Callback<V> callback) {
        switch (moduleBean.getAction()) {
        }
    }

    @Override
    public String getModuleName() {
        // Matches the value in the @Module annotation on AppCenterInterfaceFactoryImpl.
        return "AppCenterInterface";
    }
}
