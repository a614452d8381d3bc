/*
 * Serves build-time customization switches and values, read by fixed string keys from the
 * KeyValueStore singleton, through a lazily created singleton that also answers the IToBSwitches
 * interface. Each getter fetches the stored text with a per-key fallback and converts it: booleans
 * by a case-insensitive "true" match, numbers with 0 when parsing throws, or a JSON object. It
 * then logs the value and returns it. Nothing is cached, so every call reads the store again.
 * Several voice and session checks also require Project's build to report voice support. Four
 * getters share one JSON blob stored under TOB_USE_FACTORY_UPGRADE, and each parses it on its own.
 */
package com.norlelor.video.app.tob.project;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBSwitches;
import com.norlelor.video.lib.share.project.Project;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * The constructor is private, so instances come only from getInstance. The interface methods are
 * answered from the same store as the extra public getters.
 */
public class ToBBuildProvider implements IToBSwitches {

    private static String TAG = "ToBBuildProviderInner";

    /**
     * Marked volatile so a thread that reads a non-null value in getInstance's unlocked check also
     * sees a fully constructed object.
     */
    private static volatile ToBBuildProvider instance;
    private ToBBuildInit buildInit;

    private ToBBuildProvider() {
        AppMethodBeat.i(38601);
         buildInit = new ToBBuildInit();
        AppMethodBeat.o(38601);
    }

    public static ToBBuildProvider getInstance() {
        AppMethodBeat.i(38593);
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ToBBuildProvider.class) {
                if (instance == null) {
                    instance = new ToBBuildProvider();
                }
            }
        }
        // The value is copied into a local so AppMethodBeat.o runs after it is fixed and before
        // returning. Most methods below follow the same i/o bracketing with their own id.
        ToBBuildProvider result = instance;
        AppMethodBeat.o(38593);
        return result;
    }

    private boolean parseBoolean(String text) {
        AppMethodBeat.i(38609);
        // Only text equal to "true" in any letter case gives true, so "TRUE" is true while "1",
        // "yes", an empty string or null all give false.
        boolean result = "true".equalsIgnoreCase(text);
        AppMethodBeat.o(38609);
        return result;
    }

    private int parseInt(String text) {
        AppMethodBeat.i(38615);
        // Stays 0 if StringUtils.parseInt throws, so callers get 0 rather than an exception for
        // unparseable text.
        int parseInt = 0;
        try {
            parseInt = StringUtils.parseInt(text);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(38615);
        return parseInt;
    }

    private long parseLong(String text) {
        AppMethodBeat.i(38622);
        // Same rule as parseInt: 0L is returned whenever StringUtils.parseLong throws.
        long parseLong = 0L;
        try {
            parseLong = StringUtils.parseLong(text);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(38622);
        return parseLong;
    }

    @Override
    public boolean isFeatureSupported(String key) {
        // Interface entry point for generic feature keys, answered exactly as isSwitchOn answers.
        return isSwitchOn(key);
    }

    public boolean isSwitchOn(String key) {
        AppMethodBeat.i(38629);
        // The caller's key is looked up directly with "false" passed as the fallback, so an absent
        // key reads as off.
        String data = KeyValueStore.getInstance().getOrDefault(key, "false");
        LogUtils.d(TAG, "isCustomerSupport,key=" + key + ",value=" + parseBoolean(data));
        boolean result = parseBoolean(data);
        AppMethodBeat.o(38629);
        return result;
    }

    public String getCustomValue(String key) {
        AppMethodBeat.i(38638);
        // The store is queried twice, once for the log and once for the returned value, with "" as
        // the fallback both times.
        LogUtils.d(TAG, "getToBCustomValue,key=" + key + ",value=" + KeyValueStore.getInstance().getOrDefault(key, ""));
        String result = KeyValueStore.getInstance().getOrDefault(key, "" );
        AppMethodBeat.o(38638);
        return result;
    }

    @Override
    public boolean isBuildFeatureEnabled() { // MediaSession
        AppMethodBeat.i(38644);
        String isSupportMediaSeesion = KeyValueStore.getInstance()
                .getOrDefault("TOB_IS_SUPPORT_MEDIASESSION","false");
        // Voice support comes from the project build, not from the store, and acts as a second
        // gate on the stored flag.
        boolean isSupportVoice = Project.getInstance().getBuild().isSupportVoice();
        LogUtils.d(TAG,"isSupportMediaSession, isSupportMediaSeesion= ",isSupportMediaSeesion
            ," ,isSupportVoice=",isSupportVoice);
        // True only when the stored flag parses as true and the build supports voice. For example,
        // a stored "True" with voice unsupported gives false.
        boolean result = parseBoolean(isSupportMediaSeesion) && isSupportVoice;
        AppMethodBeat.o(38644);
        return result;
    }

    public boolean isShowDolbyVisionLogo() {
        AppMethodBeat.i(38654);
        String isSupportDolbyVisionLogo = KeyValueStore.getInstance()
            .getOrDefault("TOB_IS_SHOW_DOLBY_VISION_LOGO","false");
        LogUtils.d(TAG, "isSupportShowDolbyVisionLogo, isSupport= ", isSupportDolbyVisionLogo);
        boolean result = parseBoolean(isSupportDolbyVisionLogo);
        AppMethodBeat.o(38654);
        return result;
    }

    @Override
    public boolean isCustomVoiceActionsEnabled() { // DuerVoice
        AppMethodBeat.i(38661);
        String isSuportDuerVoice = KeyValueStore.getInstance()
                .getOrDefault("TOB_IS_SUPPORT_DUER_VOICE","false");
        // Same two-part gate as the media session check: the stored flag and build voice support
        // must both be true.
        boolean isSupportVoice = Project.getInstance().getBuild().isSupportVoice();
        LogUtils.d(TAG,"isSuportDuerVoice, isSupportDuerVoice= ",isSuportDuerVoice
            ," ,isSupportVoice=",isSupportVoice);
        boolean result = parseBoolean(isSuportDuerVoice) && isSupportVoice;
        AppMethodBeat.o(38661);
        return result;
    }

    @Override
    public boolean isSeekVoiceEnabled() {   // Xiri
        AppMethodBeat.i(38673);
        String isSupportXiriVoice = KeyValueStore.getInstance()
                .getOrDefault("TOB_IS_SUPPORT_XIRI_VOICE","false");
        boolean isSupportVoice = Project.getInstance().getBuild().isSupportVoice();
        LogUtils.d(TAG,"isToBSupportXiriVoice, isSupportXiriVoice= ",isSupportXiriVoice
            ," ,isSupportVoice=",isSupportVoice);
        // A true stored flag alone is not enough; without build voice support the result is false.
        boolean result = parseBoolean(isSupportXiriVoice) && isSupportVoice;
        AppMethodBeat.o(38673);
        return result;
    }

    @Override
    public boolean isKeywordVoiceEnabled() {    // KtcpVoice
        AppMethodBeat.i(38680);
        String isSupportKtcpVoice = KeyValueStore.getInstance()
                .getOrDefault("TOB_IS_SUPPORT_KTCP_VOICE","false");
        boolean isSupportVoice = Project.getInstance().getBuild().isSupportVoice();
        LogUtils.d(TAG,"isToBSupportKtcpVoice, isSupportKtcpVoice= ",isSupportKtcpVoice
                ," ,isSupportVoice=",isSupportVoice);
        // Same gate again, for the key read above.
        boolean result = parseBoolean(isSupportKtcpVoice) && isSupportVoice;
        AppMethodBeat.o(38680);
        return result;
    }

    @Override
    public boolean isCached() { // Pingback
        AppMethodBeat.i(38690);
        String isSupport = KeyValueStore.getInstance()
            .getOrDefault("TOB_IS_SEND_CHANGHONG_PINGBACK","false");
        LogUtils.d(TAG,"isToBSupportPingback, isSupport= ",isSupport);
        boolean result = parseBoolean(isSupport);
        AppMethodBeat.o(38690);
        return result;
    }

    @Override // getMediaSessionDefaultSeekStep
    public long getPlaybackTimeLimit() {
        AppMethodBeat.i(38696);
        String mediaSessionDefaultSeekStep = KeyValueStore.getInstance()
            .getOrDefault("TOB_MEDIASESSION_DEFAULT_SEEK_STEP","60000");
        // Converted with Long.valueOf rather than the parseLong helper, so non-numeric stored text
        // throws NumberFormatException to the caller. With no stored value, the fallback "60000"
        // gives 60000.
        long step = Long.valueOf(mediaSessionDefaultSeekStep);
        LogUtils.d(TAG, "getMediaSessionDefaultSeekStep, step= ", step);
        AppMethodBeat.o(38696);
        return step;
    }

    @Override // getWatchTrackUpdatePlayRecordFreq
    public int getPageRefreshInterval() {
        AppMethodBeat.i(38706);
        String request_frequency = KeyValueStore.getInstance()
                .getOrDefault("TOB_WATCH_TRACK_UPDATE_PLAY_RECORD_FREQ", "0");
        // Missing or unparseable text ends as 0 here: the fallback is "0", and parseInt returns 0
        // when parsing throws.
        int result = parseInt(request_frequency);
        LogUtils.d(TAG, "getWatchTrackUpdatePlayRecordFreq, result = ", result);
        AppMethodBeat.o(38706);
        return result;
    }

    public boolean isRedirectToCompletePage() {
        AppMethodBeat.i(38715);
        String mNeedRedirectToCompletePage = KeyValueStore.getInstance()
                .getOrDefault("TOB_NEED_REDIRECT_COMPLETE_PAGE", "false");
        LogUtils.d(TAG, "needRedirectToCompletePage, isSupport= ", mNeedRedirectToCompletePage);
        boolean result = parseBoolean(mNeedRedirectToCompletePage);
        AppMethodBeat.o(38715);
        return result;
    }

    public boolean isForceOpenLog() {
        AppMethodBeat.i(38730);
        String isForceOpen = KeyValueStore.getInstance().getOrDefault("TOB_FORCE_OPEN_LOG", "false");
        // Written through android.util.Log directly instead of LogUtils.
        Log.d(TAG, "isForceOpenLog, isForceOpen= " + isForceOpen);
        boolean result = parseBoolean(isForceOpen);
        AppMethodBeat.o(38730);
        return result;
    }

    public boolean isLazyInitDanmaku() {
        AppMethodBeat.i(38736);
        String isLazyInitDanmaku = KeyValueStore.getInstance()
                .getOrDefault("TOB_IS_LAZY_INIT_DANMAKU", "true");
        LogUtils.d(TAG, "isLazyInitDanmaku, isSupport= ", isLazyInitDanmaku);
        boolean result = parseBoolean(isLazyInitDanmaku);
        AppMethodBeat.o(38736);
        return result;
    }

    public boolean isDisableActivityExitAnim() {
        AppMethodBeat.i(38747);
        String isDisableActivityExitAnim = KeyValueStore.getInstance().getOrDefault("TOB_DISABLE_ACTIVITY_EXIT_ANIM", "false");
        Log.d(TAG, "disableActivityExitAnim, isDisableActivityExitAnim= " + isDisableActivityExitAnim);
        boolean result = parseBoolean(isDisableActivityExitAnim);
        AppMethodBeat.o(38747);
        return result;
    }

    public boolean isUseFactoryUpgradeCheckTask() {
        AppMethodBeat.i(38753);
        String isUseFactoryUpgradeCheckTask = KeyValueStore.getInstance().getOrDefault("TOB_USE_FACTORY_UPGRADE_CHECK_TASK", "false");
        Log.d(TAG, "useFactoryUpgradeCheckTask, isUseFactoryUpgradeCheckTask= " + isUseFactoryUpgradeCheckTask);
        boolean result = parseBoolean(isUseFactoryUpgradeCheckTask);
        AppMethodBeat.o(38753);
        return result;
    }

    public boolean isUseFactoryUpgrade() {
        AppMethodBeat.i(38760);
        String useFactoryUpgrade = KeyValueStore.getInstance().getOrDefault("TOB_USE_FACTORY_UPGRADE", "");
        LogUtils.d(TAG, "useFactoryUpgrade, ToBBuildConstanceInner.TOB_USE_FACTORY_UPGRADE = ",
                "TOB_USE_FACTORY_UPGRADE");
        LogUtils.d(TAG, "useFactoryUpgrade, ToBBuildDefaultInner.TOB_USE_FACTORY_UPGRADE = ", "");
        LogUtils.i(TAG, "useFactoryUpgrade, useFactoryUpgrade = ", useFactoryUpgrade);
        // The key holds JSON text. An empty value parses to null in fastjson, leaving enable
        // false; malformed JSON makes parseObject throw.
        JSONObject jsonObject = JSONObject.parseObject(useFactoryUpgrade);
        boolean enable = false;
        if (jsonObject != null) {
            LogUtils.i(TAG, "useFactoryUpgrade, getBoolean = ", parseBoolean(jsonObject.getString("ENABLE")));
            // A missing "ENABLE" field gives null from getString, which parseBoolean treats as
            // false.
            enable = parseBoolean(jsonObject.getString("ENABLE"));
        }
        LogUtils.i(TAG, "useFactoryUpgrade, enable = ", enable);
        AppMethodBeat.o(38760);
        return enable;
    }

    public String getUpgradeVersionFrom() {
        AppMethodBeat.i(38769);
        String versionFrom = "";
        JSONObject jsonObject = JSONObject.parseObject(KeyValueStore.getInstance()
                .getOrDefault("TOB_USE_FACTORY_UPGRADE", ""));
        if (jsonObject != null) {
            // If the blob exists but lacks this field, getString returns null, so this method can
            // return null instead of the "" default.
            versionFrom = jsonObject.getString("UPGRADE_VERSION_FROM");
        }
        LogUtils.i(TAG, "useFactoryUpgrade, versionFrom = ", versionFrom);
        AppMethodBeat.o(38769);
        return versionFrom;
    }

    public int getAppStoreRemindCount() {
        AppMethodBeat.i(38774);
        // 10 applies only when no JSON object is parsed.
        int count = 10;
        JSONObject jsonObject = JSONObject.parseObject(KeyValueStore.getInstance()
                .getOrDefault("TOB_USE_FACTORY_UPGRADE", ""));
        if (jsonObject != null) {
            // Once an object exists, 10 is replaced by parseInt's result, which is 0 if parsing
            // throws, for example on a missing or non-numeric REMIND_COUNT.
            count = parseInt(jsonObject.getString("REMIND_COUNT"));
        }
        LogUtils.d(TAG, "appStoreRemindCount: ", count);
        AppMethodBeat.o(38774);
        return count;
    }

    public String getBroadcastPackageName() {
        AppMethodBeat.i(38786);
        String broadcastPackageName = KeyValueStore.getInstance()
            .getOrDefault("TOB_BROADCAST_PACKAGE_NAME","");
        Log.d(TAG, "getBroadcastPackageName, broadcastPackageName= " + broadcastPackageName);
        AppMethodBeat.o(38786);
        return broadcastPackageName;
    }

    public String getToBExtraConfig() {
        AppMethodBeat.i(38790);
        String value = KeyValueStore.getInstance().getOrDefault("TOB_EXTRA_CONFIG","");
        LogUtils.d(TAG, "getToBExtraConfig, value= ", value);
        AppMethodBeat.o(38790);
        return value;
    }

    public String getAppStoreAction() {
        AppMethodBeat.i(38799);
        String appStoreAction = KeyValueStore.getInstance().getOrDefault("TOB_APP_STORE_ACTION", "");
        LogUtils.d(TAG, "appStoreAction: ", appStoreAction);
        AppMethodBeat.o(38799);
        return appStoreAction;
    }

    public String getAppStoreUri() {
        AppMethodBeat.i(38806);
        String appStoreUri = KeyValueStore.getInstance().getOrDefault("TOB_APP_STORE_URI", "");
        LogUtils.d(TAG, "appStoreUri: ", appStoreUri);
        AppMethodBeat.o(38806);
        return appStoreUri;
    }

    public String getAppStoreComponent() {
        AppMethodBeat.i(38814);
        String appStoreComponent = KeyValueStore.getInstance().getOrDefault("TOB_APP_STORE_COMPONENT", "");
        LogUtils.d(TAG, "appStoreComponent: ", appStoreComponent);
        AppMethodBeat.o(38814);
        return appStoreComponent;
    }

    public boolean isAudioFocusEnabled() {
        AppMethodBeat.i(38819);
        String value = KeyValueStore.getInstance().getOrDefault("TOB_DISABLE_AUDIOFOCUS", "false");
        LogUtils.d(TAG, "isDisableAudioFocus, isDisable= ", value);
        // The store holds a disable flag, so the result is its negation. The fallback "false"
        // means audio focus is enabled unless the key says "true".
        boolean result = !parseBoolean(value);
        AppMethodBeat.o(38819);
        return result;
    }

    public long getAliveLimitTime() {
        AppMethodBeat.i(38830);
        // Both a missing key (fallback "0") and unparseable text give 0.
        long limitTime = parseLong(KeyValueStore.getInstance()
                .getOrDefault("TOB_ALIVE_LIMIT_TIME", "0"));
        LogUtils.d(TAG, "getAliveLimitTime, result = ", limitTime);
        AppMethodBeat.o(38830);
        return limitTime;
    }

    public boolean isIgnoreNoRemind() {
        AppMethodBeat.i(38835);
        String isIgnoreNoRemind = KeyValueStore.getInstance().getOrDefault("TOB_USE_FACTORY_UPGRADE", "");
        LogUtils.i(TAG, "useFactoryUpgrade = ", isIgnoreNoRemind);
        JSONObject jsonObject = JSONObject.parseObject(isIgnoreNoRemind);
        boolean ignoreNoRemind = false;
        if (jsonObject != null) {
            // Reads a different field of the same upgrade blob that isUseFactoryUpgrade parses. A
            // missing field or a missing blob gives false.
            ignoreNoRemind = parseBoolean(jsonObject.getString("IGNORE_NO_REMIND"));
        }
        LogUtils.i(TAG, "ignoreNoRemind = ", ignoreNoRemind);
        AppMethodBeat.o(38835);
        return ignoreNoRemind;
    }

    public boolean isSupportMediaKey() {
        AppMethodBeat.i(38844);
        // Goes through getCustomValue, so the read is logged and an absent key yields "".
        String eubTags = ToBBuildProvider.getInstance().getCustomValue("TOB_EXTRA_SWITCH");
        // This is a plain substring test, so any stored text containing "support_media_key"
        // anywhere counts, such as "a,support_media_key_x". An empty value gives false.
        boolean isSupport = eubTags.contains("support_media_key");
        LogUtils.d(TAG, "isSupportMediaKey, isSupportMediaKey= ", isSupport);
        AppMethodBeat.o(38844);
        return isSupport;
    }

}
