/*
 * Static accessors for user playback settings and one-off player UI state, split over three
 * stores. SettingPlayPreference, given the application context, holds user choices such as
 * skipping intro and outro, stream options, bitstream levels and stretching to full screen. The
 * "player_cache" SharedPreferences holds most "new" and "shown" flags, while the "player_cache"
 * key-value storage from DataStorageManager holds counters, scores and per-id records. Each getter
 * reads the same store that its setter writes, so a key moved to another store needs both halves
 * changed. The class keeps no fields: every call fetches its store again, and SharedPreferences
 * writes go through apply, which updates memory at once and writes the file in the background.
 */
package com.norlelor.video.app.player.common.settings;

import android.content.SharedPreferences;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.setting.SettingPlayPreference;

public final class PlayerSettingConfig {
    /**
     * Every getCachePreferences caller shares this "player_cache" SharedPreferences handle;
     * isDanmakuNew and setDanmakuNew fetch the same name directly from DataStorageManager instead.
     */
    private static SharedPreferences getCachePreferences() {
        AppMethodBeat.i(82360);
        SharedPreferences sharedPreferences = DataStorageManager.getSharedPreferences("player_cache");
        AppMethodBeat.o(82360);
        return sharedPreferences;
    }

    /**
     * Delegates to SettingPlayPreference.getJumpStartEnd with the application context, so the
     * value used when nothing is stored is decided there, not here.
     */
    public static boolean isSkipVideoHeaderAndTail() {
        AppMethodBeat.i(82362);
        boolean jumpStartEnd = SettingPlayPreference.getJumpStartEnd(AppRuntimeEnv.get().getApplicationContext());
        AppMethodBeat.o(82362);
        return jumpStartEnd;
    }

    /**
     * Logs the requested value at info level, then stores it through
     * SettingPlayPreference.setJumpStartEnd; no check is made against the current value, so
     * repeated calls write again.
     */
    public static void setSkipVideoHeaderAndTail(boolean enable) {
        AppMethodBeat.i(82364);
        LogUtils.i("PlayerSettingConfig", "setSkipVideoHeaderAndTail ", Boolean.valueOf(enable));
        SettingPlayPreference.setJumpStartEnd(AppRuntimeEnv.get().getApplicationContext(), enable);
        AppMethodBeat.o(82364);
    }

    /**
     * Adaptive and suggested stream switches are separate values in SettingPlayPreference; setting
     * one leaves the other as it was.
     */
    public static boolean isAdaptiveStreamEnabled() {
        AppMethodBeat.i(82366);
        boolean adaptiveStreamStatus = SettingPlayPreference.getAdaptiveStreamStatus(AppRuntimeEnv.get().getApplicationContext());
        AppMethodBeat.o(82366);
        return adaptiveStreamStatus;
    }

    public static void setAdaptiveStreamEnabled(boolean enable) {
        AppMethodBeat.i(82368);
        SettingPlayPreference.setAdaptiveStreamStatus(AppRuntimeEnv.get().getApplicationContext(), enable);
        AppMethodBeat.o(82368);
    }

    public static boolean isSuggestStreamEnabled() {
        AppMethodBeat.i(82370);
        boolean suggestStreamStatus = SettingPlayPreference.getSuggestStreamStatus(AppRuntimeEnv.get().getApplicationContext());
        AppMethodBeat.o(82370);
        return suggestStreamStatus;
    }

    public static void setSuggestStreamEnabled(boolean enable) {
        AppMethodBeat.i(82372);
        SettingPlayPreference.setSuggestStreamStatus(AppRuntimeEnv.get().getApplicationContext(), enable);
        AppMethodBeat.o(82372);
    }

    /**
     * The value comes straight from SettingPlayPreference and is logged at debug level on each
     * read, so calling it often fills the debug log.
     */
    public static int getStreamType() {
        AppMethodBeat.i(82374);
        int streamType = SettingPlayPreference.getStreamType(AppRuntimeEnv.get().getApplicationContext());
        LogUtils.d("PlayerSettingConfig", "getUserDefinitionSetting=", Integer.valueOf(streamType));
        AppMethodBeat.o(82374);
        return streamType;
    }

    /**
     * The on-demand level is an int, while the live level below is a String; they go through
     * different SettingPlayPreference methods, so one does not change the other.
     */
    public static void setBitStreamLevel(int definitionLevel) {
        AppMethodBeat.i(82376);
        LogUtils.d("PlayerSettingConfig", "setUserBitStreamLevelSetting=", Integer.valueOf(definitionLevel));
        SettingPlayPreference.setBitStreamLevel(AppRuntimeEnv.get().getApplicationContext(), definitionLevel);
        AppMethodBeat.o(82376);
    }

    public static int getBitStreamLevel() {
        AppMethodBeat.i(82378);
        int bitStreamLevel = SettingPlayPreference.getBitStreamLevel(AppRuntimeEnv.get().getApplicationContext());
        LogUtils.d("PlayerSettingConfig", "getUserBitStreamLevelSetting=", Integer.valueOf(bitStreamLevel));
        AppMethodBeat.o(82378);
        return bitStreamLevel;
    }

    /**
     * The level string is logged and handed on as given, with no trimming or null check in this
     * class.
     */
    public static void setLiveBitStreamLevel(String level) {
        AppMethodBeat.i(82380);
        LogUtils.d("PlayerSettingConfig", "setUserLivingBitStreamLevelSetting=", level);
        SettingPlayPreference.setLiveBitStreamLevel(AppRuntimeEnv.get().getApplicationContext(), level);
        AppMethodBeat.o(82380);
    }

    public static String getLiveBitStreamLevel() {
        AppMethodBeat.i(82382);
        String liveBitStreamLevel = SettingPlayPreference.getLiveBitStreamLevel(AppRuntimeEnv.get().getApplicationContext());
        LogUtils.d("PlayerSettingConfig", "getUserLivingBitStreamLevelSetting=", liveBitStreamLevel);
        AppMethodBeat.o(82382);
        return liveBitStreamLevel;
    }

    /**
     * Always returns false; no store is read.
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    /**
     * Read from SettingPlayPreference and logged at debug level; the paired setter below stores
     * without logging.
     */
    public static boolean isStretchPlaybackToFullScreen() {
        AppMethodBeat.i(82391);
        boolean stretchPlaybackToFullScreen = SettingPlayPreference.getStretchPlaybackToFullScreen(AppRuntimeEnv.get().getApplicationContext());
        LogUtils.d("PlayerSettingConfig", "getStretchPlaybackToFullScreen=", Boolean.valueOf(stretchPlaybackToFullScreen));
        AppMethodBeat.o(82391);
        return stretchPlaybackToFullScreen;
    }

    public static void setStretchPlaybackToFullScreen(boolean stretchPlaybackToFullScreen) {
        AppMethodBeat.i(82392);
        SettingPlayPreference.setStretchPlaybackToFullScreen(AppRuntimeEnv.get().getApplicationContext(), stretchPlaybackToFullScreen);
        AppMethodBeat.o(82392);
    }

    /**
     * The key is per user: uid "u1" gives "recommend_new_shown_times_u1", and a null uid becomes
     * "recommend_new_shown_times_null" through string concatenation, so all null callers share one
     * count.
     */
    public static void setRecommendNewShownTimes(String uid, int times) {
        AppMethodBeat.i(82402);
        getCachePreferences().edit().putInt("recommend_new_shown_times_" + uid, times).apply();
        AppMethodBeat.o(82402);
    }

    /**
     * Returns 0 for a uid never written. The class has no increment, so a caller adds one by
     * reading, say, 2 and writing 3 with the setter above.
     */
    public static int getRecommendNewShownTimes(String uid) {
        AppMethodBeat.i(82404);
        int times = getCachePreferences().getInt("recommend_new_shown_times_" + uid, 0);
        AppMethodBeat.o(82404);
        return times;
    }

    /**
     * "New" badge flags default to true, so a feature counts as new until its setter stores false;
     * the same pattern holds for the justLook, audioTrack, storyLine, playNext, quickWatch,
     * returnLatest, singleMovie, danmaku and multicamera flags below.
     */
    public static boolean isRateNew() {
        AppMethodBeat.i(82406);
        boolean value = getCachePreferences().getBoolean("rateIsNew", true);
        AppMethodBeat.o(82406);
        return value;
    }

    /**
     * apply makes the value visible to the next read in this process at once, even before the file
     * write finishes.
     */
    public static void setRateNew(boolean isNew) {
        AppMethodBeat.i(82408);
        getCachePreferences().edit().putBoolean("rateIsNew", isNew).apply();
        AppMethodBeat.o(82408);
    }

    public static boolean isJustLookNew() {
        AppMethodBeat.i(82410);
        boolean value = getCachePreferences().getBoolean("justLookIsNew", true);
        AppMethodBeat.o(82410);
        return value;
    }

    public static void setJustLookNew(boolean isNew) {
        AppMethodBeat.i(82412);
        getCachePreferences().edit().putBoolean("justLookIsNew", isNew).apply();
        AppMethodBeat.o(82412);
    }

    public static boolean isAudioTrackNew() {
        AppMethodBeat.i(82413);
        boolean value = getCachePreferences().getBoolean("audioTrackIsNew", true);
        AppMethodBeat.o(82413);
        return value;
    }

    public static void setAudioTrackNew(boolean isNew) {
        AppMethodBeat.i(82414);
        getCachePreferences().edit().putBoolean("audioTrackIsNew", isNew).apply();
        AppMethodBeat.o(82414);
    }

    public static boolean isStoryLineNew() {
        AppMethodBeat.i(82416);
        boolean value = getCachePreferences().getBoolean("storyLineIsNew", true);
        AppMethodBeat.o(82416);
        return value;
    }

    public static void setStoryLineNew(boolean isNew) {
        AppMethodBeat.i(82417);
        getCachePreferences().edit().putBoolean("storyLineIsNew", isNew).apply();
        AppMethodBeat.o(82417);
    }

    public static boolean isPlayNextNew() {
        AppMethodBeat.i(82419);
        boolean value = getCachePreferences().getBoolean("playNextIsNew", true);
        AppMethodBeat.o(82419);
        return value;
    }

    public static void setPlayNextNew(boolean isNew) {
        AppMethodBeat.i(82421);
        getCachePreferences().edit().putBoolean("playNextIsNew", isNew).apply();
        AppMethodBeat.o(82421);
    }

    public static boolean isQuickWatchNew() {
        AppMethodBeat.i(82429);
        boolean value = getCachePreferences().getBoolean("quickWatchIsNew", true);
        AppMethodBeat.o(82429);
        return value;
    }

    public static void setQuickWatchNew(boolean isNew) {
        AppMethodBeat.i(82430);
        getCachePreferences().edit().putBoolean("quickWatchIsNew", isNew).apply();
        AppMethodBeat.o(82430);
    }

    public static boolean isReturnLatestNew() {
        AppMethodBeat.i(82432);
        boolean value = getCachePreferences().getBoolean("returnLatestIsNew", true);
        AppMethodBeat.o(82432);
        return value;
    }

    public static void setReturnLatestNew(boolean isNew) {
        AppMethodBeat.i(82433);
        getCachePreferences().edit().putBoolean("returnLatestIsNew", isNew).apply();
        AppMethodBeat.o(82433);
    }

    public static boolean isSingleMovieNew() {
        AppMethodBeat.i(82435);
        boolean value = getCachePreferences().getBoolean("singleMovieIsNew", true);
        AppMethodBeat.o(82435);
        return value;
    }

    public static void setSingleMovieNew(boolean isNew) {
        AppMethodBeat.i(82436);
        getCachePreferences().edit().putBoolean("singleMovieIsNew", isNew).apply();
        AppMethodBeat.o(82436);
    }

    /**
     * "Shown" flags default to false, the opposite of the "new" flags, so a guide counts as unseen
     * until its setter stores true.
     */
    public static boolean isStoryLineGuideShown() {
        AppMethodBeat.i(82438);
        boolean value = getCachePreferences().getBoolean("storyLineGuideShow", false);
        AppMethodBeat.o(82438);
        return value;
    }

    public static void setStoryLineGuideShown(boolean shown) {
        AppMethodBeat.i(82440);
        getCachePreferences().edit().putBoolean("storyLineGuideShow", shown).apply();
        AppMethodBeat.o(82440);
    }

    /**
     * Same unseen-until-set rule as the story line guide, under its own key.
     */
    public static boolean isDiamondBitstreamDialogShown() {
        AppMethodBeat.i(82441);
        boolean value = getCachePreferences().getBoolean("diamondBitstreamDialogShow", false);
        AppMethodBeat.o(82441);
        return value;
    }

    public static void setDiamondBitstreamDialogShown(boolean shown) {
        AppMethodBeat.i(82443);
        getCachePreferences().edit().putBoolean("diamondBitstreamDialogShow", shown).apply();
        AppMethodBeat.o(82443);
    }

    /**
     * The count starts at 0 when never written; the caller decides the limit and writes back the
     * raised count.
     */
    public static int getSeekBarLiveShiftTipShowCount() {
        AppMethodBeat.i(82448);
        int count = getCachePreferences().getInt("seekBarLiveShiftTipShowCount", 0);
        AppMethodBeat.o(82448);
        return count;
    }

    public static void setSeekBarLiveShiftTipShowCount(int count) {
        AppMethodBeat.i(82450);
        getCachePreferences().edit().putInt("seekBarLiveShiftTipShowCount", count).apply();
        AppMethodBeat.o(82450);
    }

    /**
     * Reads and writes through the key-value storage for "player_cache", not the SharedPreferences
     * handle, so its setter must stay on the same store for the flag to be read back.
     */
    public static boolean isMulticameraNew() {
        AppMethodBeat.i(82451);
        boolean value = DataStorageManager.getKvStorage("player_cache").getBoolean("multicameraIsNew", true);
        AppMethodBeat.o(82451);
        return value;
    }

    public static void setMulticameraNew(boolean isNew) {
        AppMethodBeat.i(82452);
        DataStorageManager.getKvStorage("player_cache").put("multicameraIsNew", isNew);
        AppMethodBeat.o(82452);
    }

    /**
     * The date is kept as whatever String the caller stored; this class does not parse it or check
     * its format.
     */
    public static String getAudioEnhanceRecentShownDate() {
        AppMethodBeat.i(82453);
        String string = DataStorageManager.getKvStorage("player_cache").getString("audio_enhance_recent_shown_date", "");
        AppMethodBeat.o(82453);
        return string;
    }

    public static void setAudioEnhanceRecentShownDate(String date) {
        AppMethodBeat.i(82455);
        DataStorageManager.getKvStorage("player_cache").put("audio_enhance_recent_shown_date", date);
        AppMethodBeat.o(82455);
    }

    /**
     * The class does not link this count to the stored date, so a caller tracking shows per day
     * must reset the count itself when the date it holds changes.
     */
    public static int getAudioEnhanceRecentDayShownCount() {
        AppMethodBeat.i(82457);
        int count = DataStorageManager.getKvStorage("player_cache").getInt("audio_enhance_recent_day_shown_count", 0);
        AppMethodBeat.o(82457);
        return count;
    }

    public static void setAudioEnhanceRecentDayShownCount(int count) {
        AppMethodBeat.i(82459);
        DataStorageManager.getKvStorage("player_cache").put("audio_enhance_recent_day_shown_count", count);
        AppMethodBeat.o(82459);
    }

    /**
     * The total is a separate key from the per-day count; neither setter touches the other.
     */
    public static int getAudioEnhanceTotalShownCount() {
        AppMethodBeat.i(82461);
        int count = DataStorageManager.getKvStorage("player_cache").getInt("audio_enhance_total_shown_count", 0);
        AppMethodBeat.o(82461);
        return count;
    }

    public static void setAudioEnhanceTotalShownCount(int count) {
        AppMethodBeat.i(82463);
        DataStorageManager.getKvStorage("player_cache").put("audio_enhance_total_shown_count", count);
        AppMethodBeat.o(82463);
    }

    /**
     * The float score reads 0.0f when absent; the key text must stay exactly as written, or
     * earlier stored scores are no longer found.
     */
    public static float getIvosPromptScore() {
        AppMethodBeat.i(82465);
        float score = DataStorageManager.getKvStorage("player_cache").getFloat("ivos_promt_score", 0.0f);
        AppMethodBeat.o(82465);
        return score;
    }

    public static void setIvosPromptScore(float score) {
        AppMethodBeat.i(82467);
        DataStorageManager.getKvStorage("player_cache").put("ivos_promt_score", score);
        AppMethodBeat.o(82467);
    }

    /**
     * Same storage and 0.0f default as the prompt score, under its own key.
     */
    public static float getIvosH5Score() {
        AppMethodBeat.i(82468);
        float score = DataStorageManager.getKvStorage("player_cache").getFloat("ivos_h5_score", 0.0f);
        AppMethodBeat.o(82468);
        return score;
    }

    public static void setIvosH5Score(float score) {
        AppMethodBeat.i(82469);
        DataStorageManager.getKvStorage("player_cache").put("ivos_h5_score", score);
        AppMethodBeat.o(82469);
    }

    /**
     * Each strong or weak tip counter for rate, 4K, Dolby and bitstream has its own key and starts
     * at 0, so raising one never changes the others.
     */
    public static int getUnknownDisableRateStrongTipShownCount() {
        AppMethodBeat.i(82471);
        int count = DataStorageManager.getKvStorage("player_cache").getInt("unknown_disable_rate_strong_tip_shown_count", 0);
        AppMethodBeat.o(82471);
        return count;
    }

    public static void setUnknownDisableRateStrongTipShownCount(int count) {
        AppMethodBeat.i(82473);
        DataStorageManager.getKvStorage("player_cache").put("unknown_disable_rate_strong_tip_shown_count", count);
        AppMethodBeat.o(82473);
    }

    public static int getUnknownDisableRateWeakTipShownCount() {
        AppMethodBeat.i(82475);
        int count = DataStorageManager.getKvStorage("player_cache").getInt("unknown_disable_rate_weak_tip_shown_count", 0);
        AppMethodBeat.o(82475);
        return count;
    }

    public static void setUnknownDisableRateWeakTipShownCount(int count) {
        AppMethodBeat.i(82477);
        DataStorageManager.getKvStorage("player_cache").put("unknown_disable_rate_weak_tip_shown_count", count);
        AppMethodBeat.o(82477);
    }

    public static int getUnknownDisable4kStrongTipShownCount() {
        AppMethodBeat.i(82479);
        int count = DataStorageManager.getKvStorage("player_cache").getInt("unknown_disable_4k_strong_tip_shown_count", 0);
        AppMethodBeat.o(82479);
        return count;
    }

    public static void setUnknownDisable4kStrongTipShownCount(int count) {
        AppMethodBeat.i(82480);
        DataStorageManager.getKvStorage("player_cache").put("unknown_disable_4k_strong_tip_shown_count", count);
        AppMethodBeat.o(82480);
    }

    public static int getUnknownDisableDolbyStrongTipShownCount() {
        AppMethodBeat.i(82482);
        int count = DataStorageManager.getKvStorage("player_cache").getInt("unknown_disable_dolby_strong_tip_shown_count", 0);
        AppMethodBeat.o(82482);
        return count;
    }

    public static void setUnknownDisableDolbyStrongTipShownCount(int count) {
        AppMethodBeat.i(82483);
        DataStorageManager.getKvStorage("player_cache").put("unknown_disable_dolby_strong_tip_shown_count", count);
        AppMethodBeat.o(82483);
    }

    public static int getUnknownDisableBitstreamWeakTipShownCount() {
        AppMethodBeat.i(82484);
        int count = DataStorageManager.getKvStorage("player_cache").getInt("unknown_disable_bitstream_weak_tip_shown_count", 0);
        AppMethodBeat.o(82484);
        return count;
    }

    public static void setUnknownDisableBitstreamWeakTipShownCount(int count) {
        AppMethodBeat.i(82486);
        DataStorageManager.getKvStorage("player_cache").put("unknown_disable_bitstream_weak_tip_shown_count", count);
        AppMethodBeat.o(82486);
    }

    /**
     * Reads false both when the switch was never set and when it was set to false; hasUsedDolby
     * tells those two cases apart.
     */
    public static boolean isDolbySwitchOn() {
        AppMethodBeat.i(82488);
        boolean value = getCachePreferences().getBoolean("dolby_switch", false);
        AppMethodBeat.o(82488);
        return value;
    }

    public static void setDolbySwitchOn(boolean dolbySwitch) {
        AppMethodBeat.i(82490);
        getCachePreferences().edit().putBoolean("dolby_switch", dolbySwitch).apply();
        AppMethodBeat.o(82490);
    }

    /**
     * Kept in key-value storage, unlike the Dolby switch and used flag, which sit in
     * SharedPreferences.
     */
    public static int getDolbyGuideTipShownCount() {
        AppMethodBeat.i(82492);
        int count = DataStorageManager.getKvStorage("player_cache").getInt("dolby_guide_tip_shown_count", 0);
        AppMethodBeat.o(82492);
        return count;
    }

    public static void setDolbyGuideTipShownCount(int count) {
        AppMethodBeat.i(82493);
        DataStorageManager.getKvStorage("player_cache").put("dolby_guide_tip_shown_count", count);
        AppMethodBeat.o(82493);
    }

    /**
     * Reads its own "dolby_has_used" flag, which is separate from hasUsedDolby's presence test on
     * "dolby_switch", so the two answers can differ.
     */
    public static boolean isDolbyHasUsed() {
        AppMethodBeat.i(82495);
        boolean value = getCachePreferences().getBoolean("dolby_has_used", false);
        AppMethodBeat.o(82495);
        return value;
    }

    public static void setDolbyHasUsed(boolean hasUsed) {
        AppMethodBeat.i(82497);
        getCachePreferences().edit().putBoolean("dolby_has_used", hasUsed).apply();
        AppMethodBeat.o(82497);
    }

    /**
     * Same store and default true as the other "new" flags, fetched by name instead of through
     * getCachePreferences.
     */
    public static boolean isDanmakuNew() {
        AppMethodBeat.i(82499);
        boolean value = DataStorageManager.getSharedPreferences("player_cache").getBoolean("danmakuIsNew", true);
        AppMethodBeat.o(82499);
        return value;
    }

    public static void setDanmakuNew(boolean isNew) {
        AppMethodBeat.i(82501);
        DataStorageManager.getSharedPreferences("player_cache").edit().putBoolean("danmakuIsNew", isNew).apply();
        AppMethodBeat.o(82501);
    }

    /**
     * Stores one boolean per live id in key-value storage; liveTvId "100" gives the key
     * "recommend_new_shown_times_100", and the call is logged with the id and value.
     */
    public static void setLiveCloudTicketAnimPlayState(String liveTvId, boolean changePlay) {
        AppMethodBeat.i(82511);
        LogUtils.i("PlayerSettingConfig", "setLiveCloudTicketAnimPlayState liveTvId=", liveTvId, "; hasPlay=", Boolean.valueOf(changePlay));
        DataStorageManager.getKvStorage("player_cache").put("recommend_new_shown_times_" + liveTvId, changePlay);
        AppMethodBeat.o(82511);
    }

    /**
     * Returns false for an id never written, and logs each read at info level.
     */
    public static boolean getLiveCloudTicketAnimPlayState(String liveTvId) {
        AppMethodBeat.i(82512);
        boolean shown = DataStorageManager.getKvStorage("player_cache").getBoolean("recommend_new_shown_times_" + liveTvId, false);
        LogUtils.i("PlayerSettingConfig", "getLiveCloudTicketAnimPlayState liveTvId=", liveTvId, "; shown=", Boolean.valueOf(shown));
        AppMethodBeat.o(82512);
        return shown;
    }

    /**
     * Kept apart from the danmakuIsNew badge flag; this one records whether danmaku is switched on
     * and defaults to false.
     */
    public static void setOpenDanmaku(boolean isOpenDanmaku) {
        AppMethodBeat.i(82514);
        getCachePreferences().edit().putBoolean("open_danmaku", isOpenDanmaku).apply();
        AppMethodBeat.o(82514);
    }

    public static boolean isOpenDanmaku() {
        AppMethodBeat.i(82516);
        boolean value = getCachePreferences().getBoolean("open_danmaku", false);
        AppMethodBeat.o(82516);
        return value;
    }

    /**
     * The show-count info is stored as an opaque String per qpid, for example key
     * "vip_marketing_show_count_7" for qpid "7"; this class neither builds nor parses it.
     */
    public static void saveVipMarketingShowCountInfo(String qpid, String showCountInfo) {
        AppMethodBeat.i(82517);
        LogUtils.i("PlayerSettingConfig", "saveVipMarketingShowCountInfo qpid=", qpid, "; showCountInfo=", showCountInfo);
        DataStorageManager.getKvStorage("player_cache").put("vip_marketing_show_count_" + qpid, showCountInfo);
        AppMethodBeat.o(82517);
    }

    /**
     * Returns null when nothing was saved for the qpid, so callers must handle null before parsing
     * the content.
     */
    public static String getVipMarketingShowCountInfo(String qpid) {
        AppMethodBeat.i(82519);
        String string = DataStorageManager.getKvStorage("player_cache").getString("vip_marketing_show_count_" + qpid, null);
        LogUtils.i("PlayerSettingConfig", "getVipMarketingShowCountInfo qpid=", qpid, ", content=", string);
        AppMethodBeat.o(82519);
        return string;
    }

    /**
     * Whether the user has ever set the Dolby switch (the stored switch exists).
     */
    public static boolean hasUsedDolby() {
        // contains turns true after setDolbySwitchOn is called with either value, so it answers
        // whether the switch was ever written, not whether it is on.
        return getCachePreferences().contains("dolby_switch");
    }

    /** Whether the engine may use HCDN (peer download), as the player last set it. */
    public static void setHcdnEnabled(boolean enabled) {
        // Written with apply under "hcdn_enabled" in the same "player_cache" preferences file as
        // the tip flags.
        getCachePreferences().edit().putBoolean("hcdn_enabled", enabled).apply();
    }

    /** A trial user: signed in without VIP. */
    public static boolean isTrial() {
        com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager account =
                com.norlelor.video.lib.share.ifmanager.GetInterfaceTools.getIGalaAccountManager();
        // Short-circuit order asks isLogin only when a manager exists, and isVip only for a
        // signed-in user; with no manager, no login or a VIP account the result is false.
        return account != null && account.isLogin(AppRuntimeEnv.get().getApplicationContext()) && !account.isVip();
    }
}
