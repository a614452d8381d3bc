/*
 * Keeps one snapshot of the build's configuration strings and answers every build question from
 * it. The constructor calls reset(), which asks AppEpgConfig.create() for a fresh config and then
 * uses reflection to fill each public String field still null with the host build config's value
 * of the same name. The result is published through the volatile mConfig, and each getter reads
 * that field on every call, so a later reset() changes what all getters return. Boolean getters go
 * through flag() and text getters through text(), so null never reaches callers. Version values
 * are not part of the snapshot and are read from the package manager on each call.
 */
package com.norlelor.video.app.epg.project.builder;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.norlelor.video.buildcfg.BuildConfigReader;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.IBuildInterface;

import java.lang.reflect.Field;

/**
 * The build flags of Project.getBuild(), read from AppEpgConfig.create(). A field that create()
 * leaves null takes the host build config's field of the same name (com.norlelor.video.BuildConfig,
 * e.g. APK_CUSTOMER, APK_PACKAGE_NAME, APK_PINGBACK_P2) where it has one. Flags are on only when
 * their text is "true"; text values that stay unset read as "".
 */
public class BuildProvider extends IBuildInterface.Wrapper {
    private static final String TAG = "BuildProvider";
    /**
     * Replaced whole, never changed in place: a getter running during reset() sees either the
     * previous config or the finished new one, never a half-filled one.
     */
    private volatile AppEpgConfig mConfig;

    public BuildProvider() {
        // Runs reset() here so mConfig is set before any getter can run; without it every getter
        // would throw on a null config.
        reset();
    }

    @Override
    public void reset() {
        // Starts from a new config each time, so a rerun does not keep values filled in by an
        // earlier reset().
        AppEpgConfig config = AppEpgConfig.create();
        // getFields() returns only public fields, so a non-public field of AppEpgConfig is never
        // filled from the host build config.
        for (Field field : AppEpgConfig.class.getFields()) {
            try {
                // Only String fields left null are filled; a value create() set itself, even "",
                // wins over the host build config.
                if (field.getType() == String.class && field.get(config) == null) {
                    String value = BuildConfigReader.readString(field.getName());
                    // An empty read leaves the field null, so text() later gives "" for it and
                    // flag() gives false, the same as a build that never set it.
                    if (value.length() > 0) {
                        field.set(config, value);
                    }
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be written is logged and stays null; the loop goes on with
                // the other fields rather than failing the whole reset.
                LogUtils.w(TAG, "reset ", field.getName(), " failed: ", e);
            }
        }
        // Published only after every field has been tried, keeping the all-or-nothing view
        // described for mConfig.
        mConfig = config;
    }

    /**
     * Turns an unset field into "", so callers can test length() or compare text without a null
     * check.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static boolean flag(String value) {
        // Case-sensitive and exact: "True", "TRUE", "1" and null all give false, so a flag is off
        // unless the build writes exactly "true".
        return "true".equals(value);
    }

    /**
     * Looked up again on each call, not cached; gives null when there is no application context
     * yet or when the lookup throws.
     */
    private static PackageInfo packageInfo() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.w(TAG, "packageInfo failed: ", e);
            return null;
        }
    }

    @Override
    public boolean enableGiantAd() {
        return flag(mConfig.OPEN_GIANT_AD);
    }

    @Override
    public String getAgentType() {
        return text(mConfig.APK_AGENT_TYPE);
    }

    @Override
    public String getApkLowPerformanceOptimLevel() {
        return text(mConfig.APK_LOW_PERFORMANCE_OPTIM_LEVEL);
    }

    @Override
    public String getBOSSPlayformCode() {
        return text(mConfig.APK_BOSS_PLATFORM_CODE);
    }

    @Override
    public String getCustomerName() {
        return text(mConfig.APK_CUSTOMER);
    }

    @Override
    public String getDomainName() {
        return text(mConfig.APK_DOMAIN_NAME);
    }

    @Override
    public String getDomainPrefix() {
        return text(mConfig.APK_DOMAIN_PREFIX);
    }

    @Override
    public String getOpenApkMixDefaultMode() {
        return text(mConfig.APK_OPENAPK_MIX_DEFAULT_MODE);
    }

    @Override
    public String getOpenPageBackStrategyDefault() {
        return text(mConfig.OPEN_PAGE_BACK_STRATEGY_DEFAULT);
    }

    @Override
    public String getOpenapiFeatureList() {
        return text(mConfig.APK_OPENAPI_FEATURE_LIST);
    }

    @Override
    public String getPackageName() {
        // A missing or empty configured name falls back to the running package's own name, and to
        // "" when the application context is not available yet.
        String name = mConfig.APK_PACKAGE_NAME;
        if (name == null || name.length() == 0) {
            Context context = AppRuntimeEnv.get().getApplicationContext();
            return context != null ? context.getPackageName() : "";
        }
        return name;
    }

    @Override
    public String getPingbackP2() {
        return text(mConfig.APK_PINGBACK_P2);
    }

    @Override
    public String getPlatformCode() {
        return text(mConfig.APK_PLATFORM_CODE);
    }

    @Override
    public String getShowVersion() {
        // Prefers the installed versionName; when it is missing or empty, for example "", the
        // configured APK_VERSION text is shown instead.
        String name = getVersionName();
        return name.length() > 0 ? name : getVersionString();
    }

    @Override
    public String getVersionCode() {
        PackageInfo info = packageInfo();
        // The installed version code as decimal text, for example 1234 becomes "1234"; "" when
        // package info cannot be read.
        return info != null ? String.valueOf(info.getLongVersionCode()) : "";
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        // versionName may be null in the package info, so both a failed lookup and an absent name
        // give "".
        return info != null && info.versionName != null ? info.versionName : "";
    }

    @Override
    public String getVersionString() {
        return text(mConfig.APK_VERSION);
    }

    @Override
    public String getVrsUUID() {
        return text(mConfig.VRS_UUID);
    }

    @Override
    public boolean isApkForceLowPerformance() {
        return flag(mConfig.APK_FORCE_LOW_MEMORY_OPTIM);
    }

    @Override
    public boolean isApkReduceMode() {
        return flag(mConfig.APK_REDUCED_MODE);
    }

    @Override
    public boolean isApkTest() {
        return flag(mConfig.APK_TEST);
    }

    @Override
    public boolean isBackKillProcess() {
        return flag(mConfig.APK_BACK_KILL_PROCESS);
    }

    @Override
    public boolean isCloseSportsVipDisplay() {
        return flag(mConfig.APK_CLOSE_SPORTVIP_DISPLAY);
    }

    @Override
    public boolean isEnableH265() {
        return flag(mConfig.APK_SUPPORT_H265);
    }

    @Override
    public boolean isGitvUI() {
        return flag(mConfig.APK_GITV_UI);
    }

    @Override
    public boolean isGoSystemSetting() {
        return flag(mConfig.OPR_SETTING_GO_SYS_SETTING);
    }

    @Override
    public boolean isHomeMenuKeyEnabled() {
        return flag(mConfig.APK_IS_HOME_MENU_KEY_ENABLED);
    }

    @Override
    public boolean isHomeVersion() {
        return flag(mConfig.APK_ISHOME);
    }

    @Override
    public boolean isIntoBackgroundKillProcess() {
        return flag(mConfig.APK_INTO_BACKGROUND_KILL_PROCESS);
    }

    @Override
    public boolean isMultiscreenDiversion() {
        return flag(mConfig.MULTISCREEN_DIVERSION);
    }

    @Override
    public boolean isNoLogoUI() {
        // Logos are shown unless the build says "false" for them.
        return "false".equals(mConfig.APK_SUPPORT_LOGO_DISPLAY);
    }

    @Override
    public boolean isOpenApkMixMode() {
        return flag(mConfig.APK_OPENAPK_MIX_MODE);
    }

    @Override
    public boolean isOpenApkMixShieldVipBuy() {
        return flag(mConfig.APK_OPENAPK_MIX_SHIELD_VIP_BUY);
    }

    @Override
    public boolean isOpenMessageCenter() {
        return flag(mConfig.APK_ISOPEN_MESSAGE_CENTER);
    }

    @Override
    public boolean isOpenPrivacy() {
        return flag(mConfig.APK_IS_OPEN_PRIVACY);
    }

    @Override
    public boolean isOperatorIPTV() {
        // Matched ignoring case, so "IPTV" or "iptv" both count; an unset type reads as "" and
        // never matches.
        return "iptv".equalsIgnoreCase(text(mConfig.APK_OPERATOR_TYPE));
    }

    @Override
    public boolean isOperatorVersion() {
        // Any non-empty operator type, whatever its value, marks an operator version; an IPTV
        // build is therefore always an operator version too.
        return text(mConfig.APK_OPERATOR_TYPE).length() > 0;
    }

    @Override
    public boolean isOprFilterPlayMoreContent() {
        return flag(mConfig.OPR_FILTER_PLAY_MORE_CONTENT);
    }

    @Override
    public boolean isOprProject() {
        return flag(mConfig.OPR_PROJECT);
    }

    @Override
    public boolean isOttToBVersion() {
        return flag(mConfig.APK_IS_TOB_VERSION);
    }

    @Override
    public boolean isPingbackDebug() {
        return flag(mConfig.APK_IS_PINGBACK_DEBUG);
    }

    @Override
    public boolean isSleepPlayerOnStop() {
        return flag(mConfig.APK_IS_SLEEP_PLAYER_ON_STOP);
    }

    @Override
    public boolean isSupportAndroidTV() {
        return flag(mConfig.APK_IS_SUPPORT_ANDROID_TV);
    }

    @Override
    public boolean isSupportChildMode() {
        return flag(mConfig.APK_IS_SUPPORT_CHILD_MODE);
    }

    @Override
    public boolean isSupportHttps() {
        return flag(mConfig.APK_IS_SUPPORT_HTTPS);
    }

    @Override
    public boolean isSupportLiveCard() {
        return flag(mConfig.APK_SUPPORT_LIVECARD);
    }

    @Override
    public boolean isSupportMonkeyTest() {
        return flag(mConfig.APK_IS_SUPPORT_MONKEY_TEST);
    }

    @Override
    public boolean isSupportOpenApi() {
        return flag(mConfig.IS_SUPPORT_OPENAPI);
    }

    @Override
    public boolean isSupportRenew() {
        // Renewing is offered unless the operator build shields it.
        return !flag(mConfig.OPERATOR_IS_SHIELD_RENEW_VIP);
    }

    @Override
    public boolean isSupportSmallWindowPlay() {
        // Inverted like isSupportRenew: small-window play is on unless
        // APK_DISABLE_DETAIL_SHOW_WINDOW is exactly "true", so an unset field leaves it supported.
        return !flag(mConfig.APK_DISABLE_DETAIL_SHOW_WINDOW);
    }

    @Override
    public boolean isSupportTennisVip() {
        return flag(mConfig.APK_IS_SUPPORT_TENNIS_VIP);
    }

    @Override
    public boolean isSupportGoldenVip() {
        return flag(mConfig.IS_SUPPORT_GOLDEN_VIP);
    }

    @Override
    public boolean isSupportThirdAuth() {
        return flag(mConfig.APK_SUPPORT_THIRD_AUTH);
    }

    @Override
    public boolean isSupportVipRightsActivation() {
        return flag(mConfig.APK_IS_OPEN_VIPRIGHTS);
    }

    @Override
    public boolean isSupportVoice() {
        return flag(mConfig.APK_SUPPORT_VOICE);
    }

    @Override
    public boolean isTestErrorCodeAndUpgrade() {
        return flag(mConfig.APK_TEST_ERROR_CODE_AND_UPGRADE);
    }

    @Override
    public boolean supportPlayerMultiProcess() {
        // Read from the build config; ContextInitTask separately stores the device's own
        // multi-process setting through PlayerMultiProcPrefs.
        return flag(mConfig.APK_SUPPORT_PLAYER_MULTI_PROCESS);
    }
}
