/*
 * Bridges module-bus requests for the ToB voice module to the IToBVoiceApi methods that a subclass
 * implements. A ModuleBean is first checked for this module's id. getDataFromModule then maps
 * actions 0, 1, 2 and 4 to the page voice adapter, the two voice command models and the media
 * session controller, while sendDataToModule maps action 3 to addCustomVoiceActions. Each entry
 * point releases the bean in a finally block and logs exceptions rather than throwing them, so a
 * failed request yields null or nothing.
 */
package com.norlelor.video.app.tob.voice;

import android.content.Context;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.tob.api.IToBVoiceApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

import java.util.List;

public abstract class BaseToBVoiceModule extends BaseCommunication<ModuleBean> implements IToBVoiceApi {
    protected static final String TAG = "ToBVoiceModule";
    protected Context mContext;

    protected boolean checkActionModule(ModuleBean moduleBean) {
        return moduleBean != null && moduleBean.getModule() == 998244352;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            if (!checkActionModule(moduleBean)) {
                return null;
            }
            // The cast to V is unchecked, so a caller that assigns the result to the wrong type
            // gets a ClassCastException at its own assignment, outside this try block.
            return (V) getData(moduleBean);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {}
            return null;
        } finally {
            ModuleBean.release(moduleBean);
        }
    }

    private Object getData(ModuleBean moduleBean) {
        switch (moduleBean.getAction()) {
            case 0:
			LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
             return getPageVoiceAdaper();
            case 1:
			LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
             return getJustLookVoiceCommandModel();
            case 2:
			LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
             return getHomeTabVoiceCommandModel();
            case 4:
			LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
             return getGalaMediaSessionController();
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
            case 3:
				// The list is read from the bean's "arg0" entry through an unchecked cast. A value
				// that is not a List throws ClassCastException, which sendDataToModule catches and
				// logs.
				List<AbsVoiceAction> mTypeList = (List) moduleBean.getArg("arg0");
				LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", mTypeList);
				addCustomVoiceActions(mTypeList);
                return;
            default:
                return;
        }
    }

    public String getModuleName() {
        return "ToBVoice";
    }
}
