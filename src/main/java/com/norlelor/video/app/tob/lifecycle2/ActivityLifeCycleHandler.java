/*
 * Reacts to activity lifecycle callbacks for the ToB build. onCreate restores detail-page intent
 * extras, may start a setup wizard from the home screen, sends start and enter pingbacks when the
 * build provider is cached, and makes a vendor supply call for the first activity. onDestroy sends
 * the search quit pingback and lowers the depth count. The wizard is started with request code
 * 12345, and onActivityResult matches that code to set system properties and persist a launched
 * flag in shared preferences. launchDepth is shared by onCreate and onDestroy, so the two must be
 * called in pairs for it to stay accurate.
 */
package com.norlelor.video.app.tob.lifecycle2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.tob.audio.AudioFocusManager;
import com.norlelor.video.app.tob.pingback.ToBPingbackUtils;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.app.tob.utils.ToBUtils;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IActivityLifeCycle2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBSwitches;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;

public class ActivityLifeCycleHandler implements IActivityLifeCycle2 {
    /**
     * Raised at the end of onCreate and lowered in onDestroy, so it is 0 before the first create
     * and whenever every create has been matched by a destroy.
     */
    private int launchDepth;    // 启动层级

    @Override
    public void onCreate(Context context) {
        AppMethodBeat.i(33875);
        IToBSwitches buildProviderInner = GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner();
        // The context is cast to Activity here, so this branch needs an Activity context; the
        // player page provider gets its intent to restore the extras.
        if (ToBUtils.isAlbumDetailShown(context)) {
            PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startRestoreIntentExtras(((Activity) context).getIntent());
        }

        if (ToBUtils.isHomeShown(context)) {
            try {
                // Wizard handling is off unless the startSetupWizard extra switch is set; any
                // exception is only printed, so activity creation carries on.
                if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("startSetupWizard")) {
                    Activity activity = (Activity) context;
                    context.getPackageManager();
                    // The device model decides which of two setup wizard components is started.
                    ComponentName cn = Build.MODEL.contains("M311") ? new ComponentName("com.huawei.acp.setupwizard", "com.huawei.acp.setupwizard.SetupWizardActivity") : new ComponentName("com.huawei.welcome", "com.huawei.welcome.MainActivity");
                    // Reads the secure setting user_setup_complete with a default of 0, so a
                    // missing value counts as not completed.
                    boolean isUserSetupCompleted = Settings.Secure.getInt(context.getContentResolver(), "user_setup_complete", 0) != 0;
                    boolean isLauncherSetupWizard = this.isSetupWizardLaunched();
                    Log.i("ToB/ActivityLifeCycle", "onCreate, isUserSetupCompleted=" + isUserSetupCompleted + " ,model=" + Build.MODEL + " ,isLauncherSetupWizard=" + isLauncherSetupWizard);
                    // With setup complete the system key property is set to 1; otherwise it is set
                    // to 0 and the wizard is started, and onActivityResult sets it back to 1 when
                    // the wizard returns with result code 0.
                    if (isUserSetupCompleted) {
                        SysPropUtils.set("sys.isHandleSystemKey", "1");
                    } else {
                        SysPropUtils.set("sys.isHandleSystemKey", "0");
                        Intent intent = new Intent();
                        intent.setComponent(cn);
                        // Request code 12345 must match the check in onActivityResult.
                        activity.startActivityForResult(intent, 12345);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every pingback below needs the cached state; one context can match several screen checks
        // and send several pingbacks.
        if (buildProviderInner.isCached()) {
            String type;
            if (ToBUtils.isHomeShown(context)) {
                type = "";
                // Two customer names select a channel pingback type; for any other customer the
                // type stays empty and a plain start album pingback is sent instead.
                if (Project.getInstance().getBuild().getCustomerName().equals("changhong.paizhaoyz")) {
                    type = "license_install";
                } else if (Project.getInstance().getBuild().getCustomerName().equals("changhong.appstore")) {
                    type = "hide_install";
                }

                if (!StringUtils.isEmpty(type)) {
                    ToBPingbackUtils.sendChannelPingback("Start", type, "App_Page");
                } else {
                    ToBPingbackUtils.sendAlbumPingback(new Album(), "Start", "App_Page");
                }
            }

            if (ToBUtils.isQSearchShown(context)) {
                ToBPingbackUtils.sendAlbumPingback(new Album(), "enter", "Video_Search");
            }

            if (ToBUtils.isAlbumDetailShown(context)) {
                // The album is the albumInfo serializable extra of the activity's intent; if the
                // extra is absent the cast yields null and null is passed on.
                ToBPingbackUtils.sendAlbumPingback((Album) ((Activity) context).getIntent().getSerializableExtra("albumInfo"), "Enter", "Detail_Page");
            }
        }

        // The vendor supply call is made only for the outermost activity, while launchDepth is
        // still 0, and only when the vendor module check passes; ProductListActivity is excluded
        // by class name.
        if (this.launchDepth == 0 && ModuleConfig.isHuawei()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                String className = activity.getClass().getName();
                if (!className.contains("ProductListActivity")) {
                    ModuleManagerApiFactory.getHuaweiApi().trySupply(activity, null, false);
                }
            }
        }

        // The increment comes after all checks so the depth test above sees the count from before
        // this activity.
        ++this.launchDepth;
        AppMethodBeat.o(33875);
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
        AppMethodBeat.i(33883);
        // The audio focus request is posted to the main looper rather than run inline, so it runs
        // after the main thread's current work.
        if (ToBBuildProvider.getInstance().isAudioFocusEnabled()) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(37586);
                    AudioFocusManager.getInstance().requestFocusFromResume();
                    AppMethodBeat.o(37586);
                }
            });
        }

        AppMethodBeat.o(33883);
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
        AppMethodBeat.i(33886);
        // The quit pingback mirrors the enter pingback from onCreate and needs the same cached
        // state.
        boolean isCached = GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isCached();
        if (isCached && ToBUtils.isQSearchShown(context)) {
            ToBPingbackUtils.sendAlbumPingback(new Album(), "quit", "Video_Search");
        }

        --this.launchDepth;
        AppMethodBeat.o(33886);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(33892);
        Log.d("ToB/ActivityLifeCycle", "onActivityResult, requestCode=" + requestCode + " ,resultCode=" + resultCode + " ,data=" + data);

        try {
            // Only request code 12345 with result code 0 (Activity.RESULT_CANCELED) is handled;
            // the property writes and the preference commit go through RunUtil.runOnUiThread.
            if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("startSetupWizard")) {
                if (requestCode == 12345 && resultCode == 0) {
                    RunUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(38386);
                            // Only models containing M311 also get the persist.isInSetupWizard
                            // property.
                            if (Build.MODEL.contains("M311")) {
                                SysPropUtils.set("persist.isInSetupWizard", "true");
                            }

                            SysPropUtils.set("sys.isHandleSystemKey", "1");
                            setupWizardLaunched();
                            AppMethodBeat.o(38386);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppMethodBeat.o(33892);
    }

    private void setupWizardLaunched() {
        AppMethodBeat.i(33900);
        // commit() writes synchronously and returns whether the write worked, which is logged;
        // isSetupWizardLaunched reads the same key back.
        boolean isSuccess = DataStorageManager.getSharedPreferences("HW_LCH_setupwizard").edit().putBoolean("isLaunchered", true).commit();
        Log.i("ToB/ActivityLifeCycle", "setLauncheredWizard, isSuccess=" + isSuccess);
        AppMethodBeat.o(33900);
    }

    private boolean isSetupWizardLaunched() {
        AppMethodBeat.i(33905);
        // Returns false until setupWizardLaunched has committed the flag.
        boolean isLaunchered = DataStorageManager.getSharedPreferences("HW_LCH_setupwizard").getBoolean("isLaunchered", false);
        AppMethodBeat.o(33905);
        return isLaunchered;
    }
}
