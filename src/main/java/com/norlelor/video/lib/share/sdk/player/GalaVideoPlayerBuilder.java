/*
 * A fluent builder contract for the main video player. Each setter returns the builder so calls
 * can be chained, and build() then yields an IGalaVideoPlayer. The setters take the Android
 * context, the host ViewGroup, a Bundle, window size and zoom settings, and a set of event
 * listeners. The contract also extends IGalaVideoPlayerGenerator, so an implementer owes that
 * interface's methods as well.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.sdk.player.interact.OnInteractBlockPredictionListener;
import com.norlelor.video.lib.share.data.callback.DataCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaVideoPlayerGenerator;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.event.InteractMediaPlayListener;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.event.OnPlayPercentArrivalListener;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

public interface GalaVideoPlayerBuilder extends IGalaVideoPlayerGenerator{

    GalaVideoPlayerBuilder withContext(Context context);

    GalaVideoPlayerBuilder withViewGroup(ViewGroup viewGroup);

    GalaVideoPlayerBuilder withBundle(Bundle bundle);

    GalaVideoPlayerBuilder setInteractBlockPredictionListener(OnInteractBlockPredictionListener onInteractBlockPredictionListener);

    GalaVideoPlayerBuilder setDataCallback(DataCallback callback);

    GalaVideoPlayerBuilder withMultiEventHelper(IMultiEventHelper helper);

    /**
     * Unlike the other listener setters, this one takes an int along with the percent-arrival
     * listener; the interface leaves the meaning of that int to the implementation.
     */
    GalaVideoPlayerBuilder setEventListenerAt(int i, OnPlayPercentArrivalListener eventListener);

    GalaVideoPlayerBuilder setSpecialEventListener(OnSpecialEventListener specialEventListener);

    /**
     * Pairs the listener with a playback position given in milliseconds, as a long.
     */
    GalaVideoPlayerBuilder setPlayTimeArrivalListener(long positionMs, OnPlayTimeArrivalListener listener);

    GalaVideoPlayerBuilder setExitFullScreenListener(ExitFullScreenListener exitFullScreenListener);

    GalaVideoPlayerBuilder setInteractMediaPlayListener(InteractMediaPlayListener mediaPlayListener);

    GalaVideoPlayerBuilder setPlayerStateChangedListener(OnPlayerStateChangedListener onPlayerStateChangedListener);

    GalaVideoPlayerBuilder withWindowZoomRatio(WindowZoomRatio windowZoomRatio);

    /**
     * Both this and withWindowZoomRatio describe the player window;
     * IGalaVideoPlayer.changeScreenMode can later take a WindowZoomRatio again along with layout
     * params.
     */
    GalaVideoPlayerBuilder setWindowParams(PlayerWindowParams playerWindowParams);

    /**
     * Ends the chain and returns the built player, which is both IReleasable and IPlayer.
     */
    IGalaVideoPlayer build();
}
