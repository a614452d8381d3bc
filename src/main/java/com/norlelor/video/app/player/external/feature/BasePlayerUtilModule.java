package com.norlelor.video.app.player.external.feature;

import android.content.Context;

import com.norlelor.video.app.player.api.IPlayerUtil;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

/**
 * Communication endpoint of the PlayerUtil module (module id 1145044992 of IPlayerUtil's @ModuleApi), with
 * the same accept, handle and release rules as the player provider module.
 */
public abstract class BasePlayerUtilModule extends BaseCommunication<ModuleBean> implements IPlayerUtil {

    protected static final String TAG = "PlayerUtilModule";

    protected Context mContext;

    /**
     * Only beans addressed to this module's id are handled. A null bean is rejected.
     */
    protected boolean checkActionModule(ModuleBean action) {
        return action != null && action.getModule() == 1145044992;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean action) {
        try {
            if (!checkActionModule(action)) return null;
            return (V) getData(action);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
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
        } finally {
            ModuleBean.release(action);
        }
    }

    // No action of this module is handled here.
    private <V> void doAction(ModuleBean action, Callback<V> callback) {
        action.getAction();
    }

    public String getModuleName() {
        return "PlayerUtil";
    }
}
