/*
 * Handles module-bus requests for the player SDK provider, following the same flow as the player
 * provider module. checkActionModule filters out null beans and beans with another module id
 * before any handler runs. Both getDataFromModule and sendDataToModule release the bean in finally
 * on every path, including a rejected id or a thrown exception. Errors are only logged, so a
 * failed or rejected getDataFromModule call returns null to the caller.
 */
package com.norlelor.video.app.player.external.feature;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerSdkProvider;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

public abstract class BasePlayerSdkProviderModule extends BaseCommunication<ModuleBean> implements IPlayerSdkProvider {

    protected Context mContext;

    protected boolean checkActionModule(ModuleBean action) {
        // The module id compared here differs from the player provider's, so a bean is accepted by
        // only one of the two modules.
        return action != null && action.getModule() == 1077936128;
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

    public String getModuleName() {
        return "PlayerSdkProvider";
    }

    protected static final String TAG = "PlayerSdkProviderModule";

}
