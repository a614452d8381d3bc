/*
 * Base for the watch track module as it is reached through a module messaging layer.
 * getDataFromModule and sendDataToModule accept a ModuleBean only if it carries one fixed module
 * id. They then route by action number to the hooks getPlayRecordWatchTrack, onInit or onRelease,
 * which a subclass supplies. Both entry points release the bean in a finally block, so a caller
 * must not use the bean after the call.
 */
package com.norlelor.video.app.tob.watchtrack;

import android.content.Context;

import com.norlelor.video.lib.share.modulemanager.api.IWatchTrackApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

/**
 * 记录播放历史
 *
 */
public abstract class BaseWatchTrackModule extends BaseCommunication<ModuleBean> implements IWatchTrackApi {

    protected static final String TAG = "WatchTrackModule";

    protected Context mContext;

    protected boolean checkActionModule(ModuleBean bean) {
        return (bean != null) && (bean.getModule() == 994050048);
    }

    /**
     * Returns null for a null or foreign bean, for any action other than 0, or when an exception
     * is caught. The cast to V is unchecked, so a wrong V fails only at the caller.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        try {
            if (!(checkActionModule(bean))) {
                return null;
            }
            return (V) getData(bean);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            LogUtils.isDebug();
        } finally {
            ModuleBean.release(bean);
        }
        return null;
    }

    private Object getData(ModuleBean bean) {
        if (bean.getAction() != 0) {
            return null;
        }
        LogUtils.d(TAG, "getData# action=", Integer.valueOf(bean.getAction()));
        return getPlayRecordWatchTrack();
    }

    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        try {
            if (checkActionModule(bean)) {
                doAction(bean, callback);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            LogUtils.isDebug();
        } finally {
            ModuleBean.release(bean);
        }
    }

    /**
     * Action 1 passes argument "arg0" to onInit and action 2 passes it to onRelease. Any other
     * action is ignored, and the callback is never invoked in any case.
     */
    private <V> void doAction(ModuleBean bean, Callback<V> callback) {
        Object object;
        switch (bean.getAction()) {
            case 2:
                object = bean.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", Integer.valueOf(bean.getAction()), ", arg0=", object);
                onRelease(object);
                return;
            case 1:
                object = bean.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", Integer.valueOf(bean.getAction()), ", arg0=", object);
                onInit(object);
                return;
        }
    }

    @Override
    public String getModuleName() {
        return "WatchTrack";
    }
}
