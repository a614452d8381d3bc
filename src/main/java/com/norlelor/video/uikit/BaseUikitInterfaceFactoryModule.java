/*
 * Base module that answers cross-module requests for the UI kit. getDataFromModule and
 * sendDataToModule accept only beans that pass checkActionModule, and both release the bean in
 * finally, so callers must not reuse it afterwards. A data request with action 0 returns the
 * subclass's getUiKitManager(). Other actions, rejected beans and exceptions give null, and
 * sendDataToModule reads the action and does nothing further.
 */
package com.norlelor.video.uikit;

import android.content.Context;

import com.norlelor.video.lib.share.modulemanager.api.IUiKitApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

public abstract class BaseUikitInterfaceFactoryModule extends BaseCommunication<ModuleBean> implements IUiKitApi {
    protected static final String TAG = "UikitInterfaceFactoryModule";
    protected Context mContext;

    protected boolean checkActionModule(ModuleBean action) {
        return action != null && action.getModule() == 1115684864;
    }

    @Override
    public String getModuleName() {
        return "UikitInterfaceFactory";
    }

    /**
     * The cast to V is unchecked, so a caller expecting another type gets a ClassCastException at
     * its own assignment, not inside this try.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean action) {
        try {
            if (!checkActionModule(action)) {
                return null;
            }
            return (V) getData(action);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {
                return null;
            }
            return null;
        } finally {
            ModuleBean.release(action);
        }
    }

    /**
     * Only action 0 is served; any other action returns null.
     */
    private Object getData(ModuleBean action) {
        if (action.getAction() != 0) {
            return null;
        }
        LogUtils.d(TAG, "getData# action=", Integer.valueOf(action.getAction()));
        return getUiKitManager();
    }

    @Override
    public <V> void sendDataToModule(ModuleBean action, Callback<V> callback) {
        try {
            if (checkActionModule(action)) {
                doAction(action, callback);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            LogUtils.isDebug();
        } finally {
            ModuleBean.release(action);
        }
    }

    private <V> void doAction(ModuleBean action, Callback<V> callback) {
        action.getAction();
    }
}
