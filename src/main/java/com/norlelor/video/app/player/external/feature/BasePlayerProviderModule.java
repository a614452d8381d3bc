/*
 * Handles module-bus requests for the player provider. getDataFromModule and sendDataToModule
 * accept only a non-null ModuleBean whose module id passes checkActionModule, then hand it to a
 * private handler. Each entry point passes the bean to ModuleBean.release in a finally block,
 * whether the id matched, the handler threw or it returned normally. Exceptions are logged and
 * swallowed, so getDataFromModule returns null both on a mismatched id and on failure.
 */
package com.norlelor.video.app.player.external.feature;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerProvider;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

public abstract class BasePlayerProviderModule extends BaseCommunication<ModuleBean> implements IPlayerProvider {

    protected Context mContext;

    /**
     * Both entry points use this gate; a null action returns false before getModule is called.
     */
    protected boolean checkActionModule(ModuleBean action) {
        return action != null && action.getModule() == 1073741824;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean action) {
        try {
            if (!checkActionModule(action)) return null;
            return (V) getData(action);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            LogUtils.isDebug();
        } finally {
            ModuleBean.release(action);
        }
        return null;
    }

    // No action of this module returns data.
    private Object getData(ModuleBean action) {
        action.getAction();
        return null;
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

    // No action of this module is handled here.
    private <V> void doAction(ModuleBean action, Callback<V> callback) {
        action.getAction();
    }

    @Override
    public String getModuleName() {
        return "PlayerProvider";
    }

    protected static final String TAG = "PlayerProviderModule";

}
