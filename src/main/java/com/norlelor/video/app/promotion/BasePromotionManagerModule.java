/*
 * Answers module-bus requests for the promotion module. A ModuleBean whose module id matches is
 * dispatched by its action code, and getDataFromModule turns action 0 into the subclass's
 * getTaskPlayTime result. Both entry points release the bean in a finally block, so it is released
 * whether the id matches, the action is unknown or the call throws; callers must not reuse the
 * bean afterwards.
 */
package com.norlelor.video.app.promotion;

import android.content.Context;

import com.norlelor.video.lib.share.modulemanager.api.IPromotionManagerApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

public abstract class BasePromotionManagerModule extends BaseCommunication<ModuleBean> implements
        IPromotionManagerApi {

    protected static final String TAG = "PromotionManagerModule";

    protected Context mContext;

    /**
     * Rejects null beans and beans addressed to any other module id, so foreign requests return
     * null without reaching getData.
     */
    protected boolean checkActionModule(ModuleBean moduleBean) {
        return moduleBean != null && moduleBean.getModule() == 897581056;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            if (checkActionModule(moduleBean)) {
                // The cast is unchecked under erasure, so a caller expecting a type other than
                // String gets its ClassCastException at its own call site, outside this try block.
                return (V) getData(moduleBean);
            }
            return null;
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            LogUtils.isDebug();
            return null;
        } finally {
            ModuleBean.release(moduleBean);
        }
    }

    private Object getData(ModuleBean moduleBean) {
        int action = moduleBean.getAction();
        // Only action 0 produces data; any other action yields null.
        if (action != 0) {
            return null;
        }
        LogUtils.d(TAG, "getData# action=", action);
        return getTaskPlayTime();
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
            ModuleBean.release(moduleBean);
        }
    }

    private <V> void doAction(ModuleBean moduleBean, Callback<V> callback) {
        int action = moduleBean.getAction();
    }

    @Override
    public String getModuleName() {
        return "PromotionManager";
    }


}
