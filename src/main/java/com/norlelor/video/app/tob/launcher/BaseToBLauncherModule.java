/*
 * Routes module-bus requests for the launcher module to abstract API methods that a subclass
 * implements. getDataFromModule answers queries and returns a value, while sendDataToModule runs
 * commands and returns nothing. Both entry points first reject beans whose module id does not
 * match, catch and log any exception, and release the bean in a finally block, so it is released
 * on every path, including early returns. Arguments arrive in the bean under the keys "arg0" and
 * "arg1" and are cast to the types each action expects.
 */
package com.norlelor.video.app.tob.launcher;

import android.content.Context;
import android.widget.ImageView;

import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.video.lib.share.modulemanager.api.IToBLauncherApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

import io.reactivex.ObservableEmitter;

import java.util.List;

public abstract class BaseToBLauncherModule extends BaseCommunication<ModuleBean> implements IToBLauncherApi {
    protected static final String TAG = "ToBLauncherModule";

    protected Context mContext;

    @Override
    public String getModuleName() {
        return "ToBLauncher";
    }

    /**
     * Accepts only a non-null bean whose module id equals this module's fixed id; anything else
     * makes both entry points return without acting.
     */
    protected boolean checkActionModule(ModuleBean module) {
        return module != null && module.getModule() == 1048576000;
    }

    /**
     * Returns null for a rejected bean, an unknown action or any exception. Because of the
     * unchecked cast to V, a caller expecting the wrong type fails at its own assignment, not
     * here.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean arg) {
        try {
            if (!checkActionModule(arg)) {
                return null;
            }
            return (V) getData(arg);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            LogUtils.isDebug();
        } finally {
            // Runs after getData has finished reading the bean, so the arguments are consumed
            // before release.
            ModuleBean.release(arg);
        }
        return null;
    }

    /**
     * Query actions are 1 (app tab visibility), 2 (app tab id), 3 (tab list with the app tab
     * inserted) and 5 (battery visibility). Command numbers such as 0 or 4 reach the default case
     * here and yield null.
     */
    private Object getData(ModuleBean module) {
        switch (module.getAction()) {
            case 1:
                LogUtils.d(TAG, "getData# action=", module.getAction());
                return showLauncherAppTab();
            case 2:
                LogUtils.d(TAG, "getData# action=", module.getAction());
                return getLauncherAppTabId();
            case 3:
                // A wrongly typed argument throws ClassCastException, which getDataFromModule
                // catches and turns into null.
                List arg0 = (List) module.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", module.getAction(), ", arg0=", arg0);
                return getTabInfoList(arg0);
            case 5:
                LogUtils.d(TAG, "getData# action=", module.getAction());
                return showLauncherBattery();
            default:
                break;
        }
        return null;
    }

    @Override
    public <V> void sendDataToModule(ModuleBean arg, Callback<V> callback) {
        try {
            if (!checkActionModule(arg)) {
                return;
            }
            doAction(arg, callback);
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            LogUtils.isDebug();
        } finally {
            ModuleBean.release(arg);
        }
    }

    /**
     * Command actions are 0 (open a settings screen), 4 (feed the app card page to an emitter), 6
     * and 7 (create and release the battery presenter), 8 (register receivers) and 9 (register
     * item views). The callback is not used by any case.
     */
    private <V> void doAction(ModuleBean module, Callback<V> callback) {
        switch (module.getAction()) {
            case 0:
                Context arg0 = (Context) module.getArg("arg0");
                // Unboxed when passed to startSpecificActivity, so a missing "arg1" throws
                // NullPointerException, which sendDataToModule catches and logs.
                Integer arg1 = (Integer) module.getArg("arg1");
                LogUtils.d(TAG, "doAction# action=", module.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                startSpecificActivity(arg0, arg1);
                break;
            case 4:
                ObservableEmitter observer = (ObservableEmitter) module.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", module.getAction(), ", arg0=", observer);
                callLauncherAppCardPage(observer);
                break;
            case 6:
                Context batteryContext = (Context) module.getArg("arg0");
                ImageView imageView = (ImageView) module.getArg("arg1");
                LogUtils.d(TAG, "doAction# action=", module.getAction(), ", arg0=", batteryContext, ", arg1=", imageView);
                initBatteryStatePresenter(batteryContext, imageView);
                break;
            case 7:
                LogUtils.d(TAG, "doAction# action=", module.getAction());
                releaseBatteryStatePresenter();
                break;
            case 8:
                Context receiverContext = (Context) module.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", module.getAction(), ", arg0=", receiverContext);
                registerPackageReceiver(receiverContext);
                break;
            case 9:
                UIKitBuilder uiKitBuilder = (UIKitBuilder) module.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", module.getAction(), ", arg0=", uiKitBuilder);
                registerCommonItem(uiKitBuilder);
                break;
            default:
                break;

        }
    }
}
