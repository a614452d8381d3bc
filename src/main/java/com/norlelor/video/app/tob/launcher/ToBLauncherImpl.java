/*
 * Concrete launcher module, reached through a lazily created singleton and registered by
 * annotation under the same name that getModuleName returns. Most methods turn feature-center
 * switches into results: which settings screen to open, whether the app tab or the battery icon
 * shows, and where the app tab is inserted into the home tab list. It also holds at most one
 * battery presenter between init and release calls, registers broadcast receivers for package and
 * database-update events, and registers two item/view pairs with a UI kit builder. Each public
 * method is bracketed by AppMethodBeat i/o calls with a matching id, including on early returns.
 */
package com.norlelor.video.app.tob.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.tob.launcher.item.AppRankingListItem;
import com.norlelor.video.app.tob.launcher.item.AppRankingListSimpleItem;
import com.norlelor.video.app.tob.launcher.item.AppRankingListView;
import com.norlelor.video.app.tob.launcher.item.NonPlayStandardItemView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.modulemanager.api.IToBLauncherApi;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.PageIOUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import io.reactivex.ObservableEmitter;

import java.util.List;

@com.norlelor.annotation.module.Module(api = IToBLauncherApi.class, v2 = true, value = "ToBLauncher")
public class ToBLauncherImpl extends BaseToBLauncherModule {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ToBLauncherImpl sInstance;
    /**
     * Non-null only between initBatteryStatePresenter and releaseBatteryStatePresenter.
     */
    private BatteryStatePresenter mBatteryStatePresenter;

    public static ToBLauncherImpl getInstance() {
        AppMethodBeat.i(16019);
        if (sInstance == null) {
            synchronized (ToBLauncherImpl.class) {
                if (sInstance == null) {
                    sInstance = new ToBLauncherImpl();
                }
            }
        }
        ToBLauncherImpl toBLauncherImpl = sInstance;
        AppMethodBeat.o(16019);
        return toBLauncherImpl;
    }

    @Override
    public void startSpecificActivity(Context context, int type) {
        AppMethodBeat.i(16031);
        Intent intent = null;

        switch (type) {
            case 1:
                if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_network_setting")) {
                    intent = new Intent();
                    // On boards whose manufacturer property equals "serd", the generic settings
                    // action is used with a "pageidx" extra of 5 instead of the network settings
                    // action.
                    if ("serd".equals(SysPropUtils.get("ro.board.manufacturer", ""))) {
                        intent.setAction("android.settings.SETTINGS");
                        intent.putExtra("pageidx", 5);
                    } else {
                        intent.setAction("android.settings.NETWORK_SETTINGS");
                    }
                } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("lmix_LCH_setting")) {
                    PackageManager packageManager = AppRuntimeEnv.get().getApplicationContext().getPackageManager();
                    String packageName = "com.dlp.setting";
                    // Checking for a launch intent first means an uninstalled package leaves
                    // intent null and falls through to the default below.
                    if (!StringUtils.isEmpty(packageName)
                            && packageManager.getLaunchIntentForPackage(packageName) != null) {
                        intent = packageManager.getLaunchIntentForPackage(packageName);
                    }
                } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("hongtianpao_LCH_setting")) {
                    intent = new Intent();
                    intent.setData(Uri.parse("hui://launcher/.activity.SettingActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Default for type 1 when no switch produced an intent, including when the
                // switched-on package is not installed.
                if (intent == null) {
                    intent = new Intent("android.settings.SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case 2:
                if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("lmix_LCH_setting")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.dlp.setting", "com.dlp.setting.module.wifi.activity.WifiMainActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("hongtianpao_LCH_setting")) {
                    intent = new Intent();
                    intent.setData(Uri.parse("htplauncher://htpsetting/.wificonnect.WifiConnectActivity?ACTION=ACTION_NORMAL"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("huawei_box_LCH_setting")) {
                    try {
                        intent = new Intent();
                        intent.setAction("android.settings.NETWORK_SETTINGS");
                        // The target package depends on whether the device model string contains a
                        // given code.
                        if (Build.MODEL.contains("M311")) {
                            intent.setPackage("com.huawei.settings");
                        } else {
                            intent.setPackage("net.sunniwell.swsetting");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The type 2 fallback takes its action from the project control rather than from a
                // fixed string.
                if (intent == null) {
                    String netWorkSettingAction = Project.getInstance().getControl().getNetWorkSettingAction();
                    intent = new Intent(netWorkSettingAction);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
        }

        LogUtils.i("ToBLauncherModule", new Object[]{"intent:", intent});
        PageIOUtils.activityIn(context, intent);
        AppMethodBeat.o(16031);
    }

    @Override

    public boolean showLauncherAppTab() {
        AppMethodBeat.i(16047);
        boolean show = GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("LCH_app_tab");
        AppMethodBeat.o(16047);
        return show;
    }

    @Override

    public String getLauncherAppTabId() {
        AppMethodBeat.i(16065);
        // Returns the first id in LCH_APP_TAB_IDS whose switch is on, so array order sets the
        // priority when several are on. Returns null when none is on.
        for (String IDString : IToBLauncherApi.LCH_APP_TAB_IDS) {
            if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch(IDString)) {
                AppMethodBeat.o(16065);
                return IDString;
            }
        }
        AppMethodBeat.o(16065);
        return null;
    }

    @Override

    public List<TabModel> getTabInfoList(List<TabModel> list) {
        AppMethodBeat.i(16086);
        if ((GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_app_tab")
                || GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("lmix_LCH_app_tab")
                || GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("xunma_LCH_app_tab")
                || GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("hongtianpao_LCH_app_tab"))) {
            boolean isShowAppTab = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getSharpLCHShowAppTab();
            LogUtils.i("ToBLauncherModule", new Object[]{",isShowAppTab:", Boolean.valueOf(isShowAppTab)});
            if (isShowAppTab) {
                int focusTabIndex = 0;
                // Keeps the index of the last focused tab. With no focused tab the index stays 0
                // and the app tab goes first. Example: [A, B(focus), C] gives index 1 and the
                // result [A, App, B, C], so the app tab sits just before the focused tab.
                for (TabModel tabModel : list) {
                    if (tabModel.isFocusTab()) {
                        focusTabIndex = list.indexOf(tabModel);
                        LogUtils.i("ToBLauncherModule", new Object[]{"focusTabIndex:", Integer.valueOf(focusTabIndex)});
                    }
                }
                TabModel appTabInfo = new TabModel();
                appTabInfo.setTitle(ResourceUtil.getStr(R.string.launcher_app_tab_name));
                // Follows the same order as the outer check, so the group id is the name of the
                // first enabled switch.
                if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_app_tab")) {
                    appTabInfo.setResourceGroupId("sharp_LCH_app_tab");
                } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("lmix_LCH_app_tab")) {
                    appTabInfo.setResourceGroupId("lmix_LCH_app_tab");
                } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("xunma_LCH_app_tab")) {
                    appTabInfo.setResourceGroupId("xunma_LCH_app_tab");
                } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("hongtianpao_LCH_app_tab")) {
                    appTabInfo.setResourceGroupId("hongtianpao_LCH_app_tab");
                }
                list.add(focusTabIndex, appTabInfo);
            }
        }
        AppMethodBeat.o(16086);
        return list;
    }

    @Override
    public void callLauncherAppCardPage(ObservableEmitter<PageInfoModel> observer) {
        AppMethodBeat.i(16103);
        AppTabUtils.fetchLchAppCardPage(observer);
        AppMethodBeat.o(16103);
    }

    @Override

    public boolean showLauncherBattery() {
        AppMethodBeat.i(16117);
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("LCH_battery")) {
            AppMethodBeat.o(16117);
            return true;
        }
        AppMethodBeat.o(16117);
        return false;
    }

    @Override
    public void initBatteryStatePresenter(Context context, ImageView imageView) {
        AppMethodBeat.i(16135);
        // Only the first call after a release creates the presenter. Later calls ignore their
        // context and view.
        if (mBatteryStatePresenter == null) {
            mBatteryStatePresenter = new BatteryStatePresenter(context, imageView);
        }
        AppMethodBeat.o(16135);
    }

    @Override
    public void releaseBatteryStatePresenter() {
        AppMethodBeat.i(16150);
        if (mBatteryStatePresenter != null) {
            // Unregisters before dropping the reference so that the next init call creates a fresh
            // presenter.
            mBatteryStatePresenter.unregister();
            mBatteryStatePresenter = null;
        }
        AppMethodBeat.o(16150);
    }

    @Override
    public void registerPackageReceiver(Context context) {
        AppMethodBeat.i(16160);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a "package:" data URI, and a filter with actions but no
        // matching scheme would not receive them.
        packageFilter.addDataScheme("package");
        LogUtils.d(TAG, "register action PackageReceiver");
        context.registerReceiver(new PackageReceiver(), packageFilter);

        // Kept as a separate filter because a filter that declares a data scheme only matches
        // intents carrying such data, which would exclude a plain database-update broadcast.
        IntentFilter dbFilter = new IntentFilter();
        dbFilter.addAction("com.sharp.intent.DatabaseUpdateUI");
        context.registerReceiver(new PackageReceiver(), dbFilter);
        AppMethodBeat.o(16160);
    }

    @Override
    public void registerCommonItem(UIKitBuilder uiKitBuilder) {
        AppMethodBeat.i(16167);
        // Maps the non-play item type and the app ranking list type to their item and view
        // classes, so the builder can create them for pages that contain those types.
        uiKitBuilder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_NON_PLAY, AppRankingListSimpleItem.class, NonPlayStandardItemView.class);
        uiKitBuilder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_APP_RANKLING_LIST, AppRankingListItem.class, AppRankingListView.class);
        AppMethodBeat.o(16167);
    }
}
