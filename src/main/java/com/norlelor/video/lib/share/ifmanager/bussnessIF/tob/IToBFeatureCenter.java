/*
 * Broad contract bundling ToB configuration, upgrade, app store, pingback and authorization hooks.
 * Most members are plain getters or flags. Several return further contracts from this package:
 * lifecycle callbacks, switches, app list config and a tab name provider. Its stub only supplies
 * getInterface, returning itself, and has no asInterface helper like the other stubs.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IToBFeatureCenter extends IInterfaceWrapper {

    public static class ExtraConfigKeys {
        /**
         * Public static but not final, so any code can reassign this key and readers see the
         * current value.
         */
        public static String CHECK_SHOW_ICON = "check_show_icon";
    }

    /**
     * Takes the local version and the version from apk info as strings and answers with a single
     * boolean.
     */
    boolean compareVersion(String localVersion, String apkInfoVersion);

    boolean disableActivityExitAnim();

    /**
     * params is varargs, so it may arrive as an empty array.
     */
    void executeToBExtraCode(String type, Object... params);

    IActivityLifeCycle2 getActivityLifeCycle();

    long getAliveLimitTime();

    String getAppStoreAction();

    String getAppStoreComponent();

    int getAppStoreRemindCount();

    String getAppStoreUri();

    String getBroadcastPackageName();

    /**
     * Returns an IToBSwitches, the read-only switch contract in this package.
     */
    IToBSwitches getBuildProviderInner();

    IDeviceAuthModel getDeviceAuthModel();

    ITabNameProvider getDolbyVisionCustom();

    String getLastestVersionInConfig(String upgradeContentJson);

    Object getPlayerManager();

    IAppListConfig getQCDataProvider();

    String getToBExtraConfig();

    String getToBHideLocalAppItems();

    String getToBHideMenuSettingItems();

    IToBTaskModel getToBTaskModel();

    String getUpgradeTip(String version, String arch);

    boolean ignoreNoRemind();

    boolean isAnrApm();

    boolean isForceOpenLog();

    boolean isLazyInitDanmaku();

    boolean isLogRecordUseMemoryOnly();

    boolean isToBExtraSwitch(String key);

    boolean isToBSupportHideAllAppCard();

    boolean isToBSupportXiriVoice();

    boolean isWhiteListSupport(String key);

    /**
     * The action, component and uri parameters are the same kinds of strings returned by
     * getAppStoreAction, getAppStoreComponent and getAppStoreUri.
     */
    void jumpToAppStore(Context context, String action, String component, String uri);

    boolean needRedirectToCompletePage();

    boolean needUpgrade();

    void registerAuthComplete(Activity activity);

    void requestUpgradeAppInAppStore(HttpCallBack<String> callBack, String tag);

    /**
     * Overloaded: this form takes an Album, the other takes an rpage string and an extra string
     * instead.
     */
    void sendToBPingback(Album album, String action, String data);

    void sendToBPingback(String rpage, String action, String s, String data);

    /**
     * Setter paired with needUpgrade, which reads the flag back.
     */
    void setNeedUpgrade(boolean needUpgrade);

    void showToBManufacturer(Context context, FrameLayout container);

    void unRegisterAuthComplete(Activity activity);

    boolean useFactoryUpgrade();

    boolean useFactoryUpgradeCheckTask();

    String versionFrom();

    public static abstract class FeatureCenterStub implements IToBFeatureCenter {
        /**
         * Returns the stub itself as the wrapped interface.
         */
        @Override // com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper
        public Object getInterface() {
            return this;
        }
    }
}
