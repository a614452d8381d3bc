package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;
import android.widget.ImageView;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

import io.reactivex.ObservableEmitter;

/**
 * The "ToBLauncher" module of launcher builds: the apps tab, the battery icon and the package
 * receiver. The order of the methods is their action code.
 */
@ModuleApi(id = 1048576000, name = "ToBLauncher")
public interface IToBLauncherApi extends IMMApi {
    /** The ToB extra switches that each turn on the launcher apps tab (the vendors' app lists). */
    String[] LCH_APP_TAB_IDS = {"sharp_LCH_app_tab", "lmix_LCH_app_tab", "xunma_LCH_app_tab", "hongtianpao_LCH_app_tab"};

    void startSpecificActivity(Context context, int type);

    boolean showLauncherAppTab();

    String getLauncherAppTabId();

    List<TabModel> getTabInfoList(List<TabModel> list);

    void callLauncherAppCardPage(ObservableEmitter<PageInfoModel> observer);

    boolean showLauncherBattery();

    void initBatteryStatePresenter(Context context, ImageView imageView);

    void releaseBatteryStatePresenter();

    void registerPackageReceiver(Context context);

    void registerCommonItem(UIKitBuilder uiKitBuilder);
}
