/*
 * Holds one player's configuration in two kinds of storage. The constructor reads the starting
 * values from the launch bundle and from the feature bundle taken out of it. Feature and launch
 * flags are read again from those bundles on every call. Values the player changes while playing
 * live in fields that only the setters update, and nothing is written back to either bundle. No
 * accessor is synchronized.
 */
package com.norlelor.video.app.player.framework;

import android.os.Bundle;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.util.PlayerIntentUtils;

/**
 * The configuration of one player: the launch bundle and its feature bundle, the player profile and
 * the values the player changes while it plays (first bitstream level, play rate, skip-ad state,
 * single-movie loop, language, dolby switch).
 */
public class ConfigProvider implements IConfigProvider {
    private static final String TAG = "Player/ConfigProvider";
    /**
     * Kept as given and returned as-is by getBundle. The bundle-backed getters read it live, so
     * any later change to it shows through them.
     */
    private final Bundle bundle;
    private final Bundle playerFeature;
    private final PlayerSettings playerProfile;
    private final SourceType sourceType;
    private final GalaPlayerViewMode initViewMode;
    /**
     * -1 when the launch bundle has no "first_bitstream_level". setFirstBitStreamLevel replaces it
     * afterwards.
     */
    private int firstBitStreamLevel;
    private int firstPlayRate;
    /**
     * -1 until setTempSaveBitStreamLevel is called; no bundle value feeds it.
     */
    private int tempSaveBitStreamLevel = -1;
    private int skipAdPSValue;
    private int skipFrontAdActions;
    private boolean singleMovieLoop;
    private boolean dolbySwitchOpen;
    private boolean justLookAudioHintHasShow;
    private boolean needGrantRightsBeforeStart;
    private boolean open4kForSingPlay;
    private boolean wantOpenDolbyWhenNoRights;
    private String languageId;
    private String perfPlayUUID;

    public ConfigProvider(Bundle bundle, PlayerSettings playerProfile, SourceType sourceType, GalaPlayerViewMode initViewMode) {
        this.bundle = bundle;
        // The feature bundle is looked up once here, and every feature getter reads this same
        // instance.
        this.playerFeature = PlayerIntentUtils.getFeatureBundle(bundle);
        this.playerProfile = playerProfile;
        this.sourceType = sourceType;
        this.initViewMode = initViewMode;
        this.firstBitStreamLevel = bundle.getInt("first_bitstream_level", -1);
        // The play rate defaults to 100 when the bundle has none.
        this.firstPlayRate = bundle.getInt("play_rate", 100);
        this.skipAdPSValue = bundle.getInt("skip_ad_play_source", 0);
        // Loop is on only if the feature bundle allows it and the launch bundle asks for it. For
        // example, a launch "single_movie_loop" of true with no "enable_single_movie_loop" feature
        // gives false. setSingleMovieLoop bypasses this gate later.
        this.singleMovieLoop = playerFeature.getBoolean("enable_single_movie_loop", false)
                && bundle.getBoolean("single_movie_loop", false);
        // null when the bundle carries no language. setLanguageId overrides it afterwards.
        this.languageId = bundle.getString("s_language_id");
        LogUtils.d(TAG, "create sourceType=", sourceType, ", viewMode=", initViewMode);
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public boolean disableAutoStartAfterBootLoad() {
        return playerFeature.getBoolean("disable_start_after_create", false);
    }

    @Override
    public boolean enableAutoPlayNextWhenPreview() {
        return playerFeature.getBoolean("enable_auto_play_next_when_preview", false);
    }

    @Override
    public boolean isDolbySwitchOpen() {
        return dolbySwitchOpen;
    }

    @Override
    public GalaPlayerViewMode getInitViewMode() {
        return initViewMode;
    }

    @Override
    public String getLanguageId() {
        return languageId;
    }

    @Override
    public String getPerfPlayUUID() {
        return perfPlayUUID;
    }

    @Override
    public Bundle getPlayerFeature() {
        return playerFeature;
    }

    @Override
    public PlayerSettings getPlayerProfile() {
        return playerProfile;
    }

    @Override
    public int getSkipAdPSValue() {
        return skipAdPSValue;
    }

    @Override
    public int getSkipFrontAdActions() {
        return skipFrontAdActions;
    }

    @Override
    public SourceType getSourceType() {
        return sourceType;
    }

    @Override
    public int getTempSaveBitStreamLevel() {
        return tempSaveBitStreamLevel;
    }

    @Override
    public int getFirstPlayRate() {
        return firstPlayRate;
    }

    @Override
    public int getFirstBitStreamLevel() {
        return firstBitStreamLevel;
    }

    public void setFirstBitStreamLevel(int level) {
        this.firstBitStreamLevel = level;
    }

    @Override
    public boolean isJustLookAudioHintHasShow() {
        return justLookAudioHintHasShow;
    }

    @Override
    public boolean isLive() {
        // Whether the player is live is worked out from the source type alone, through
        // SourceTypes.
        return SourceTypes.isLive(sourceType);
    }

    @Override
    public boolean isNoWindowFirstLoading() {
        return playerFeature.getBoolean("disable_start_loading", false);
    }

    @Override
    public boolean isNoWindowLoading() {
        return playerFeature.getBoolean("disable_show_loading", false);
    }

    @Override
    public boolean isOpen4kForSingPlay() {
        return open4kForSingPlay;
    }

    @Override
    public boolean isQiMoPush() {
        return bundle.getBoolean("qimo", false);
    }

    @Override
    public boolean isSingleMovieLoop() {
        return singleMovieLoop;
    }

    @Override
    public boolean isShortVideoImmersive() {
        // Only the IMMERSIVE_CAROUSEL source type counts as immersive.
        return sourceType == SourceType.IMMERSIVE_CAROUSEL;
    }

    @Override
    public boolean isOpenDetailSpotLight() {
        return bundle.getBoolean("ad_full_screen_spotlight", false);
    }

    @Override
    public boolean needGrantRightsBeforeStart() {
        return needGrantRightsBeforeStart;
    }

    @Override
    public void resetSkipAdPSValue() {
        // Reset writes 0, the same value the constructor uses when the bundle has no
        // "skip_ad_play_source".
        skipAdPSValue = 0;
    }

    @Override
    public void setDolbySwitchState(boolean open) {
        dolbySwitchOpen = open;
    }

    @Override
    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    @Override
    public void setJustLookAudioHintHasShow(boolean hasShow) {
        justLookAudioHintHasShow = hasShow;
    }

    @Override
    public void setNeedGrantRightsBeforeStart(boolean need) {
        needGrantRightsBeforeStart = need;
    }

    @Override
    public void setOpen4kForSingPlay(boolean open) {
        open4kForSingPlay = open;
    }

    @Override
    public void setPerfPlayUUID(String uuid) {
        perfPlayUUID = uuid;
    }

    @Override
    public void setSingleMovieLoop(boolean loop) {
        singleMovieLoop = loop;
    }

    @Override
    public void setSkipAdPSValue(int value) {
        skipAdPSValue = value;
    }

    @Override
    public void setSkipFrontAdActions(int actions) {
        skipFrontAdActions = actions;
    }

    @Override
    public void setTempSaveBitStreamLevel(int level) {
        tempSaveBitStreamLevel = level;
    }

    @Override
    public boolean supportAutoPlayNext() {
        // Unlike the other feature flags, auto play-next defaults to true when the feature bundle
        // leaves it out.
        return playerFeature.getBoolean("enable_auto_play_next", true);
    }

    @Override
    public boolean supportJustLookAudioGuideView() {
        return playerFeature.getBoolean("support_just_look_audio_guide", false);
    }

    @Override
    public boolean isWantOpenDolbyWhenNoRights() {
        return wantOpenDolbyWhenNoRights;
    }

    @Override
    public void setWantOpenDolbyWhenNoRights(boolean want) {
        wantOpenDolbyWhenNoRights = want;
    }
}
