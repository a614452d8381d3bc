/*
 * Routes module-bus requests for the ToB voice activity-lifecycle module to the
 * getActivityLifeCycle method that a subclass supplies. Both entry points accept only a ModuleBean
 * whose module id matches the value in checkActionModule, then dispatch on the bean's action, and
 * release the bean in a finally block whatever the outcome. Only action 0 of getDataFromModule
 * yields a value, and the switch that sendDataToModule reaches handles no action.
 */
package com.norlelor.video.app.tob.voice;

import android.content.Context;

import com.norlelor.video.lib.share.modulemanager.api.IToBActivityLifeCycle;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

public abstract class BaseToBVoiceActivityLifeModule extends BaseCommunication<ModuleBean> implements IToBActivityLifeCycle {
    protected static final String TAG = "ToBVoiceActivityLifeModule";
    protected Context mContext;

    /**
     * A null bean or a bean for any other module id is rejected, so both entry points skip all
     * work for it.
     */
    protected boolean checkActionModule(ModuleBean moduleBean) {
        return moduleBean != null && moduleBean.getModule() == 1149239296;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            if (!checkActionModule(moduleBean)) {
                return null;
            }
            return (V) getData(moduleBean);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {}
            return null;
        } finally {
            // This runs on every path, including rejection and caught exceptions, so callers must
            // not use the bean after either entry point returns.
            ModuleBean.release(moduleBean);
        }
    }

    private Object getData(ModuleBean moduleBean) {
        switch (moduleBean.getAction()) {
            case 0:
			LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
             return getActivityLifeCycle();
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
            if (LogUtils.isDebug()) {}
        } finally {
            ModuleBean.release(moduleBean);
        }
    }

    private <V> void doAction(ModuleBean moduleBean, Callback<V> callback) {
        switch (moduleBean.getAction()) {
            default:
                return;
        }
    }

    public String getModuleName() {
        return "ToBVoiceActivityLife";
    }
}
