/*
 * Declares the player's configuration source. It offers start-up values such as the initial view
 * mode, first play rate, first bit-stream level, source type and feature bundle. It also offers
 * session flags that callers both read and write through matching getters and setters.
 */
package com.norlelor.video.app.player.framework;

import android.os.Bundle;

import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.SourceType;

public interface IConfigProvider {
    boolean disableAutoStartAfterBootLoad();

    boolean enableAutoPlayNextWhenPreview();

    boolean isDolbySwitchOpen();

    /**
     * Returns the framework's GalaPlayerViewMode; GalaPlayerViewModeUtil converts it to an SDK
     * ScreenMode.
     */
    GalaPlayerViewMode getInitViewMode();

    String getLanguageId();

    String getPerfPlayUUID();

    Bundle getPlayerFeature();

    PlayerSettings getPlayerProfile();

    int getSkipAdPSValue();

    int getSkipFrontAdActions();

    SourceType getSourceType();

    int getTempSaveBitStreamLevel();

    int getFirstPlayRate();

    int getFirstBitStreamLevel();

    boolean isJustLookAudioHintHasShow();

    boolean isLive();

    boolean isNoWindowFirstLoading();

    boolean isNoWindowLoading();

    boolean isOpen4kForSingPlay();

    boolean isQiMoPush();

    boolean isSingleMovieLoop();

    boolean isShortVideoImmersive();

    boolean isOpenDetailSpotLight();

    boolean needGrantRightsBeforeStart();

    /**
     * Pairs with setSkipAdPSValue and getSkipAdPSValue; the value it resets to is left to the
     * implementation.
     */
    void resetSkipAdPSValue();

    void setDolbySwitchState(boolean open);

    void setLanguageId(String languageId);

    void setJustLookAudioHintHasShow(boolean hasShow);

    void setNeedGrantRightsBeforeStart(boolean need);

    void setOpen4kForSingPlay(boolean open);

    void setPerfPlayUUID(String uuid);

    void setSingleMovieLoop(boolean loop);

    void setSkipAdPSValue(int value);

    void setSkipFrontAdActions(int actions);

    void setTempSaveBitStreamLevel(int level);

    boolean supportAutoPlayNext();

    boolean supportJustLookAudioGuideView();

    /**
     * Read and written through setWantOpenDolbyWhenNoRights, separately from the Dolby switch
     * state that isDolbySwitchOpen reports.
     */
    boolean isWantOpenDolbyWhenNoRights();

    void setWantOpenDolbyWhenNoRights(boolean want);
}
