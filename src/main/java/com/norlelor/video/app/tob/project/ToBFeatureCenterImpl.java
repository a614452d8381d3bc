/*
 * Answers feature-center queries for ToB builds by reading build switches and custom values from
 * ToBBuildProvider or the "tob_cfg" key-value store, or by forwarding to helper singletons for
 * auth, pingbacks, crash control, tasks, the player and app-store upgrades. Most methods are
 * stateless pass-throughs, and several log the value before returning it. The only per-instance
 * state is a map from Activity to its auth observer, plus one tab-name provider and one lifecycle
 * handler created at construction and handed to every caller. For each Activity,
 * registerAuthComplete should be matched by unRegisterAuthComplete so that its observer leaves
 * both the bus and the map.
 */
package com.norlelor.video.app.tob.project;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.ToBTaskModel;
import com.norlelor.video.app.tob.auth.AuthCompleteObserver;
import com.norlelor.video.app.tob.auth.model.DeviceAuthModel;
import com.norlelor.video.app.tob.lifecycle2.ActivityLifeCycleHandler;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.app.tob.startup.AppStoreUpgrader;
import com.norlelor.video.app.tob.crash.CrashControl;
import com.norlelor.video.app.tob.tab.TabTitleProvider;
import com.norlelor.video.app.tob.pingback.ToBPingbackUtils;
import com.norlelor.video.app.tob.utils.ToBUtils;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IActivityLifeCycle2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IAppListConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IDeviceAuthModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBFeatureCenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBSwitches;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.ITabNameProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBTaskModel;
import com.norlelor.video.lib.share.project.Project;

import java.util.HashMap;

public class ToBFeatureCenterImpl extends IToBFeatureCenter.FeatureCenterStub {
    /**
     * Keyed by Activity so repeated register calls for one screen reuse a single observer; an
     * entry is removed only by unRegisterAuthComplete, so the map keeps a reference to the
     * Activity until then.
     */
    private HashMap<Activity, AuthCompleteObserver> thirdAuthCompleteMap = new HashMap<>();
    /**
     * Created once per instance, and every getDolbyVisionCustom call returns this same object.
     */
    private ITabNameProvider dolbyVisionCustom = new TabTitleProvider();
    /**
     * One handler per instance, returned by every getActivityLifeCycle call.
     */
    private IActivityLifeCycle2 activityLifeCycle = new ActivityLifeCycleHandler();

    /**
     * Returns the raw custom value; any splitting or parsing of the item list is left to the
     * caller.
     */
    @Override
    public String getToBHideLocalAppItems() {
        return ToBBuildProvider.getInstance().getCustomValue("TOB_HIDE_LOCAL_APP_ITEMS");
    }

    @Override
    public boolean isToBSupportHideAllAppCard() {
        return ToBBuildProvider.getInstance().isSwitchOn("TOB_IS_HIDE_APP_CARD");
    }

    @Override
    public IDeviceAuthModel getDeviceAuthModel() {
        return DeviceAuthModel.getInstance();
    }

    /**
     * Does nothing while the third-party auth switch is off. Otherwise it reuses the Activity's
     * stored observer or creates and stores a new one, then registers it for
     * "third_auth_completed". A second call for the same Activity registers the same observer
     * again rather than a new one.
     */
    @Override
    public void registerAuthComplete(Activity context) {
        if (ToBBuildProvider.getInstance().isSwitchOn("TOB_IS_SUPPORT_THIRD_AUTH")) {
            AuthCompleteObserver thirdAuthComplete = thirdAuthCompleteMap.get(context);
            LogUtils.d("ToBFeatureCenter", "registerAuthComplete, thirdAuthComplete=" + thirdAuthComplete + " ,activity=" + context);
            if (thirdAuthComplete == null) {
                thirdAuthComplete = new AuthCompleteObserver(context);
                thirdAuthCompleteMap.put(context, thirdAuthComplete);
            }
            ExtendDataBus.getInstance().register("third_auth_completed", thirdAuthComplete);
        }
    }

    /**
     * Uses the same switch as registration. An Activity with no stored observer returns early.
     * Otherwise the observer is unregistered and its entry dropped, so a later
     * registerAuthComplete creates a fresh observer.
     */
    @Override
    public void unRegisterAuthComplete(Activity context) {
        if (ToBBuildProvider.getInstance().isSwitchOn("TOB_IS_SUPPORT_THIRD_AUTH")) {
            AuthCompleteObserver thirdAuthComplete = thirdAuthCompleteMap.get(context);
            LogUtils.d("ToBFeatureCenter", "unRegisterAuthComplete, thirdAuthComplete=" + thirdAuthComplete + " ,activity=" + context);
            if (thirdAuthComplete == null) {
                return;
            }
            ExtendDataBus.getInstance().unRegister("third_auth_completed", thirdAuthComplete);
            thirdAuthCompleteMap.remove(context);
        }
    }

    /**
     * Both pingback overloads check the same switch and send nothing while it is off; this one
     * reports an album.
     */
    @Override
    public void sendToBPingback(Album album, String r, String b) {
        if (ToBBuildProvider.getInstance().isSwitchOn("TOB_IS_SEND_CHANGHONG_PINGBACK")) {
            ToBPingbackUtils.sendAlbumPingback(album, r, b);
        }
    }

    /**
     * Category form of the pingback, gated by the same switch as the album form.
     */
    @Override
    public void sendToBPingback(String r, String b, String qpid, String title) {
        if (ToBBuildProvider.getInstance().isSwitchOn("TOB_IS_SEND_CHANGHONG_PINGBACK")) {
            ToBPingbackUtils.sendCategoryPingback(r, b, qpid, title);
        }
    }

    @Override
    public boolean isToBSupportXiriVoice() {
        return ToBBuildProvider.getInstance().isSwitchOn("TOB_IS_SUPPORT_XIRI_VOICE");
    }

    @Override
    public IActivityLifeCycle2 getActivityLifeCycle() {
        return activityLifeCycle;
    }

    /**
     * The manufacturer value only decides whether the label is added and is not passed to
     * addManufacturerLabel; an empty value adds no label.
     */
    @Override
    public void showToBManufacturer(Context context, FrameLayout container) {
        if (!StringUtils.isEmpty(ToBBuildProvider.getInstance().getCustomValue("TOB_APK_MANUFACTURER"))) {
            ToBUtils.addManufacturerLabel(context, container);
        }
    }

    /**
     * While the white-list switch is off, every uid is accepted and the method returns true. Only
     * when the switch is on does ToBUtils decide.
     */
    @Override
    public boolean isWhiteListSupport(String uid) {
        if (ToBBuildProvider.getInstance().isSwitchOn("TOB_IS_HDR_TAB_SYNC_PLAYER_WHITE_LIST")) {
            return ToBUtils.isWhiteListSupported(uid);
        }
        return true;
    }

    @Override
    public String getToBHideMenuSettingItems() {
        return ToBBuildProvider.getInstance().getCustomValue("TOB_HIDE_MENU_SETTING_ITEMS");
    }

    /**
     * This is a substring test, not an exact match. If the extra-switch value is "ab,cd", then
     * data "b" also returns true, and an empty data string always returns true.
     */
    @Override
    public boolean isToBExtraSwitch(String data) {
        return ToBBuildProvider.getInstance().getCustomValue("TOB_EXTRA_SWITCH").contains(data);
    }

    /**
     * Passes the feature name and the varargs array to ToBUtils unchanged.
     */
    @Override
    public void executeToBExtraCode(String f, Object... params) {
        ToBUtils.dispatchToBFeature(f, params);
    }

    /**
     * The crash-control singleton serves as the app-list config provider.
     */
    @Override
    public IAppListConfig getQCDataProvider() {
        return CrashControl.getInstance();
    }

    @Override
    public IToBTaskModel getToBTaskModel() {
        return ToBTaskModel.getInstance();
    }

    @Override
    public ITabNameProvider getDolbyVisionCustom() {
        return dolbyVisionCustom;
    }

    /**
     * Typed as Object, so callers must cast the player manager singleton before using it.
     */
    @Override
    public Object getPlayerManager() {
        return PlayerManager.getInstance();
    }

    @Override
    public IToBSwitches getBuildProviderInner() {
        return ToBBuildProvider.getInstance();
    }

    /**
     * Each boolean from here through useFactoryUpgrade returns the matching provider flag
     * directly, with no logging.
     */
    @Override
    public boolean needRedirectToCompletePage() {
        return ToBBuildProvider.getInstance().isRedirectToCompletePage();
    }

    @Override
    public boolean isForceOpenLog() {
        return ToBBuildProvider.getInstance().isForceOpenLog();
    }

    @Override
    public boolean isLazyInitDanmaku() {
        return ToBBuildProvider.getInstance().isLazyInitDanmaku();
    }

    @Override
    public boolean disableActivityExitAnim() {
        return ToBBuildProvider.getInstance().isDisableActivityExitAnim();
    }

    @Override
    public boolean useFactoryUpgradeCheckTask() {
        return ToBBuildProvider.getInstance().isUseFactoryUpgradeCheckTask();
    }

    @Override
    public boolean useFactoryUpgrade() {
        return ToBBuildProvider.getInstance().isUseFactoryUpgrade();
    }

    @Override
    public String versionFrom() {
        return ToBBuildProvider.getInstance().getUpgradeVersionFrom();
    }

    /**
     * The upgrade methods below delegate to AppStoreUpgrader. The request, config lookup, tip and
     * compare calls are static. jumpToAppStore and the need-upgrade getter and setter go through
     * its getInstance() object.
     */
    @Override
    public void requestUpgradeAppInAppStore(HttpCallBack<String> callBack, String channel) {
        AppStoreUpgrader.requestThirdAppVersion(callBack, channel);
    }

    @Override
    public String getLastestVersionInConfig(String channel) {
        return AppStoreUpgrader.getLastestVersionInConfig(channel);
    }

    @Override
    public String getUpgradeTip(String version, String arch) {
        return AppStoreUpgrader.getUpdateTip(version, arch);
    }

    @Override
    public void jumpToAppStore(Context context, String action, String boolTag, String defInt) {
        AppStoreUpgrader.getInstance().jumpToAppStore(context, action, boolTag, defInt);
    }

    @Override
    public boolean needUpgrade() {
        return AppStoreUpgrader.getInstance().isNeedUpgrade();
    }

    @Override
    public void setNeedUpgrade(boolean needUpgrade) {
        AppStoreUpgrader.getInstance().setNeedUpgrade(needUpgrade);
    }

    @Override
    public boolean compareVersion(String channel, String version) {
        return AppStoreUpgrader.compareVersion(channel, version);
    }

    /**
     * A stored "log_record_use_memory_only" value always wins. When the key is unset, the default
     * is true only if the build's customer name contains the lowercase marker checked here. The
     * contains test is case-sensitive, so an uppercase form of the marker gives false.
     */
    @Override
    public boolean isLogRecordUseMemoryOnly() {
        boolean isTclCustomer = Project.getInstance().getBuild().getCustomerName().contains("tcl");
        boolean isLogRecordUseMemoryOnly = DataStorageManager.getKvStorage("tob_cfg").getBoolean("log_record_use_memory_only", isTclCustomer);
        LogUtils.d("ToBFeatureCenter", "isLogRecordUseMemoryOnly:  ", isLogRecordUseMemoryOnly);
        return isLogRecordUseMemoryOnly;
    }

    @Override
    public boolean isAnrApm() {
        // When "anr_apm" is absent from "tob_cfg", ANR monitoring defaults to on.
        boolean isAnrApm = DataStorageManager.getKvStorage("tob_cfg").getBoolean("anr_apm", true);
        LogUtils.d("ToBFeatureCenter", "isAnrApm:  ", isAnrApm);
        return isAnrApm;
    }

    /**
     * These provider getters log the value at debug level and then return it unchanged.
     */
    @Override
    public String getBroadcastPackageName() {
        String broadcastPackageName = ToBBuildProvider.getInstance().getBroadcastPackageName();
        LogUtils.d("ToBFeatureCenter", "broadcastPackageName: ", broadcastPackageName);
        return broadcastPackageName;
    }

    /**
     * Unlike the neighbouring getters, returns the extra config without logging.
     */
    @Override
    public String getToBExtraConfig() {
        return ToBBuildProvider.getInstance().getToBExtraConfig();
    }

    @Override
    public String getAppStoreAction() {
        String appStoreAction = ToBBuildProvider.getInstance().getAppStoreAction();
        LogUtils.d("ToBFeatureCenter", "appStoreAction: ", appStoreAction);
        return appStoreAction;
    }

    @Override
    public String getAppStoreUri() {
        String appStoreUri = ToBBuildProvider.getInstance().getAppStoreUri();
        LogUtils.d("ToBFeatureCenter", "appStoreUri: ", appStoreUri);
        return appStoreUri;
    }

    @Override
    public String getAppStoreComponent() {
        String appStoreComponent = ToBBuildProvider.getInstance().getAppStoreComponent();
        LogUtils.d("ToBFeatureCenter", "appStoreComponent: ", appStoreComponent);
        return appStoreComponent;
    }

    /**
     * Returns the provider's remind count as given; no bounds are applied here.
     */
    @Override
    public int getAppStoreRemindCount() {
        int appStoreRemindCount = ToBBuildProvider.getInstance().getAppStoreRemindCount();
        LogUtils.d("ToBFeatureCenter", "appStoreRemindCount: ", appStoreRemindCount);
        return appStoreRemindCount;
    }

    @Override
    public long getAliveLimitTime() {
        long aliveLimitTime = ToBBuildProvider.getInstance().getAliveLimitTime();
        // Logged at info level, unlike the debug-level logging of the neighbouring getters.
        LogUtils.i("ToBFeatureCenter", "getAliveLimitTime: ", aliveLimitTime);
        return aliveLimitTime;
    }

    @Override
    public boolean ignoreNoRemind() {
        boolean ignoreNoRemind = ToBBuildProvider.getInstance().isIgnoreNoRemind();
        // The flag is boxed explicitly before being handed to the varargs log call.
        LogUtils.d("ToBFeatureCenter", "ignoreNoRemind: ", Boolean.valueOf(ignoreNoRemind));
        return ignoreNoRemind;
    }
}
