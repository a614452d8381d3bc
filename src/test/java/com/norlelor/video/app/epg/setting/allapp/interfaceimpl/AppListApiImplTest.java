/*
 * Installs four packages, each with a launcher activity, into Robolectric's package manager,
 * registers all modules, and looks up the AppListApi through the app-centre factory by name. With
 * no filters set, the list is expected in label order, system app included. After white-listing
 * zebra, black-listing mango and disabling system apps, only zebra and then apple remain.
 */
package com.norlelor.video.app.epg.setting.allapp.interfaceimpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.norlelor.video.app.epg.setting.allapp.api.IAppCenterFactory;
import com.norlelor.video.app.epg.setting.allapp.api.applist.AppListApi;
import com.norlelor.video.module.ModuleRegisters;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.Collections;

/**
 * The app centre module ("AppCenterInterface") lists the installed launcher apps: white-listed
 * first in their order, the rest by name, black-listed and (once disabled) system apps left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppListApiImplTest {

    @Test
    public void topPackagesFollowTheFilters() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        install(pm, "com.example.zebra", "Zebra", false);
        install(pm, "com.example.apple", "Apple", false);
        install(pm, "com.example.mango", "Mango", false);
        install(pm, "com.vendor.settings", "Settings", true);
        ModuleRegisters.registerAll(app, app.getPackageName());

        AppListApi api = ModuleManager.getModule("AppCenterInterface", IAppCenterFactory.class).getInterface(AppListApi.class);
        // The order follows labels, not package names. Sorted by label, the Settings package falls
        // between Mango and Zebra. Sorted by package name, com.vendor.settings would come last.
        assertEquals(Arrays.asList("com.example.apple", "com.example.mango", "com.vendor.settings", "com.example.zebra"),
                api.getTopPackages(app));

        api.setWhiteList(Collections.singletonList("com.example.zebra"));
        api.setBlackList(Collections.singletonList("com.example.mango"));
        api.disableSystemApps();
        // Traced: zebra comes first as the only white-listed entry, mango is dropped by the black
        // list, settings is dropped because it is a system app, and apple is the rest in name
        // order.
        assertEquals(Arrays.asList("com.example.zebra", "com.example.apple"), api.getTopPackages(app));
    }

    /**
     * Each package gets a label, an optional system flag and a Main activity with a MAIN/LAUNCHER
     * intent filter. A package without that filter would not resolve for a launcher query.
     */
    private static void install(ShadowPackageManager pm, String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only the settings package carries FLAG_SYSTEM. That flag is what separates it from the
        // others once disableSystemApps is called.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, filter);
    }
}
