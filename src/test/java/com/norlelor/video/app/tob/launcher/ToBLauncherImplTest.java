package com.norlelor.video.app.tob.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.gitvvideo.letv.R;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.video.app.epg.home.data.hdata.task.TabInfoTask;
import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.app.epg.uikit.utils.HomeUiKitEngine;
import com.norlelor.video.app.tob.launcher.item.AppRankingListItem;
import com.norlelor.video.app.tob.project.ToBBuildInit;
import com.norlelor.video.lib.share.apkchannel.test.PDBaseModel;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.modulemanager.api.IToBLauncherApi;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ContentServer;

/**
 * The "ToBLauncher" module opens the vendor's network settings named by the ToB switch, and
 * the system settings when the vendor's settings app is not installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToBLauncherImplTest {

    /** The switches back to the bundled config's, for the tests that follow in this process. */
    @After
    public void reloadSwitches() {
        ParamDebugDataProvider.get().clearParamDebugModify();
        new ToBBuildInit();
    }

    /** A ToB switch set as the param debug screen saves it; the next load of the switches takes it. */
    private static void saveToBSwitch(String name, String value) {
        PDBaseModel model = new PDBaseModel();
        model.setParamType(ParamDebugDataProvider.TYPE_TOB);
        model.setParamName(name);
        model.setParamResult(value);
        ParamDebugDataProvider.get().updateParamDebugModel(model);
        ParamDebugDataProvider.get().savePDModifiedList();
        new ToBBuildInit();
    }

    /**
     * With the Apps tab switched on, the home's tab step (TabInfoTask, against the server
     * stand-in) puts the Apps tab before the focus tab, the home's card engines know the
     * app-ranking items, and the battery icon shows the level and charging states.
     */
    @Test
    public void appsTabRankingItemsAndBatteryWithTheLauncherSwitchOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        ContentServer.start();
        saveToBSwitch("TOB_EXTRA_SWITCH", "sharp_LCH_app_tab");

        new TabInfoTask().doWork();
        TabModel apps = TabDataProvider.getInstance().getTabList().get(0);
        assertEquals("Apps", apps.getTitle());
        assertEquals("sharp_LCH_app_tab", apps.getResourceGroupId());
        UIKitBuilder builder = HomeUiKitEngine.getInstance().createEngine(app, false).getUIKitBuilder();
        assertEquals(AppRankingListItem.class, builder.getRegistry().getItemClass(UIKitConstants.Type.ITEM_TYPE_APP_RANKLING_LIST.value()));

        ImageView battery = new ImageView(app);
        ModuleManagerApiFactory.getToBLauncherApi().initBatteryStatePresenter(app, battery);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.share_launcher_battery_state_three, shadowOf(battery.getDrawable()).getCreatedFromResId());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.share_launcher_battery_state_charging, shadowOf(battery.getDrawable()).getCreatedFromResId());
        ModuleManagerApiFactory.getToBLauncherApi().releaseBatteryStatePresenter();
    }

    @Test
    public void settingsOpenTheVendorPageOrFallBack() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        ToBBuildProvider.getInstance();
        KeyValueStore.getInstance().put("TOB_EXTRA_SWITCH", "lmix_LCH_setting");

        IToBLauncherApi launcher = ModuleManagerApiFactory.getToBLauncherApi();
        assertTrue(launcher instanceof ToBLauncherImpl);

        launcher.startSpecificActivity(app, 2);
        Intent network = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dlp.setting.module.wifi.activity.WifiMainActivity", network.getComponent().getClassName());

        // general settings: the vendor's settings app (com.dlp.setting) is not installed here
        launcher.startSpecificActivity(app, 1);
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
