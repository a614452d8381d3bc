/*
 * Turns a stored open-page back setting into one of two back-key codes, launcher "0" or quit "4",
 * and reads a separate H5 back setting from the dynamic data model. setStrategy copies the model's
 * value, or the build default, into shared preferences. getBackKeyStrategy reads it back later.
 * Until setStrategy has run, the stored default "0" is returned. Home-version builds force "0" on
 * both the write and the read.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy;

import android.content.Context;

import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.project.Project;

public class OpenPageBackHelper {

    private static final String TAG = "OpenPageBackHelper";

    private static final String OPEN_APK_BACK_TAG = "Dynamic_Open_apk_back";
    private static final String OPEN_APK_BACK_STRATEGY_KEY = "strategy";

    /**
     * Stored "3" maps to launcher "0", and stored "1" maps to quit "4". Values that are already
     * "0" or "4" pass through unchanged.
     */
    private static final String VALUE_OPEN_BACK_HOME = "3";
    private static final String VALUE_OPEN_BACK_QUIT = "1";
    private static final String BACK_STRATEGY_LAUNCHER = "0";
    private static final String BACK_STRATEGY_QUIT = "4";

    private static final String OPEN_H5_BACK_HOME_STRATEGY = "1";
    private static final String OPEN_H5_BACK_LAST_PAGE_STRATEGY = "2";

    /********************  OPEN PAGE BACK STRATEGY *********************/
    public static String getBackKeyStrategy(Context context) {
        String backStrategy = getStrategy(context);
        if (VALUE_OPEN_BACK_HOME.equals(backStrategy)) {
            return BACK_STRATEGY_LAUNCHER;
        }

        if (VALUE_OPEN_BACK_QUIT.equals(backStrategy)) {
            return BACK_STRATEGY_QUIT;
        }

        if (BACK_STRATEGY_LAUNCHER.equals(backStrategy) || BACK_STRATEGY_QUIT.equals(backStrategy)) {
            LogUtils.d(TAG, "getBackKeyStrategy, value is ", backStrategy);
            return backStrategy;
        }

        LogUtils.e(TAG, "Undefined value of open page back strategy, value is " + backStrategy + ", return BACK_STRATEGY_LAUNCHER by default.");
        // Any other value, such as "2", falls back to the build's configured default instead of a
        // fixed code.
        return Project.getInstance().getBuild().getOpenPageBackStrategyDefault();
    }

    public static String getH5BackKeyStrategy() {
        // A null model gives home "1". So does any value other than "1" or "2".
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (dynamicResult == null) {
            LogUtils.e(TAG, "IDynamicResult is null, return OPEN_H5_BACK_HOME_STRATEGY by default.");
            return OPEN_H5_BACK_HOME_STRATEGY;
        }

        String h5BackStrategy = dynamicResult.getOpenH5BackStrategy();
        if (OPEN_H5_BACK_HOME_STRATEGY.equals(h5BackStrategy) || OPEN_H5_BACK_LAST_PAGE_STRATEGY.equals(h5BackStrategy)) {
            LogUtils.d(TAG, "getH5BackKeyStrategy, value is ", h5BackStrategy);
            return h5BackStrategy;
        }

        LogUtils.e(TAG, "Undefined value of open page back strategy, value is " + h5BackStrategy + ", return OPEN_H5_BACK_HOME_STRATEGY by default.");
        return OPEN_H5_BACK_HOME_STRATEGY;
    }

    private static String getStrategy(Context context) {
        // Returns the value last saved by setStrategy. If nothing is saved, it returns "0", which
        // getBackKeyStrategy passes through as the launcher code.
        String strategy = DataStorageManager.getSharedPreferences(OPEN_APK_BACK_TAG).getString(OPEN_APK_BACK_STRATEGY_KEY,
                "0");
        // The home-version override is applied again on read, so even a value stored earlier by a
        // different build reads as "0".
        if (Project.getInstance().getBuild().isHomeVersion()) {
            strategy = "0";
        }
        LogUtils.i(TAG, "getStrategy = ", strategy);
        return strategy;
    }

    public static void setStrategy(Context context) {
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        String value;
        if (dynamicResult == null) {
            value = Project.getInstance().getBuild().getOpenPageBackStrategyDefault();
        } else {
            value = dynamicResult.getOpenPageBackStrategy();
        }

        if (Project.getInstance().getBuild().isHomeVersion()) {
            value = "0";
        }
        LogUtils.i(TAG, "setStrategy = ", value);

        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // later getStrategy in the same process therefore sees the new value.
        DataStorageManager.getSharedPreferences(OPEN_APK_BACK_TAG).edit()
                .putString(OPEN_APK_BACK_STRATEGY_KEY, value).apply();
    }
}
