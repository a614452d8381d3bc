/*
 * Read-only view of player setup, implemented by PlayerConfig, that exposes seven of its values
 * and no setters.
 */
package com.norlelor.video.app.player.external.generator;

import android.os.Bundle;
import android.util.Pair;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerMultiEventHelper;
import com.norlelor.video.lib.share.sdk.event.OnPlayPercentArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;

public interface PlayerConfigProvider {
    SourceType getSourceType();

    Bundle getBundle();

    OnPlayerStateChangedListener getPlayerStateListener();

    IPlayerMultiEventHelper getMultiEventHelper();

    OnSpecialEventListener getSpecialEventListener();

    /**
     * For PlayerConfig this is null unless a positive time and a listener were accepted;
     * getEventPair likewise stays null until a percentage from 1 to 99 is accepted.
     */
    Pair<Long, OnPlayTimeArrivalListener> getPlayTimeArrival();

    Pair<Integer, OnPlayPercentArrivalListener> getEventPair();
}
