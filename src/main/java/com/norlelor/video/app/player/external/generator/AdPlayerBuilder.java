/*
 * Gathers ad playback settings through chained setters and turns them into an AdPlayer. build()
 * first asks ReleasablePlayerManager to release the player it tracks, makes sure the context
 * implements IPingbackContext, packs every setting into a FeatureParams under integer keys,
 * constructs the AdPlayer from it, and hands that player to the manager so a later build can
 * release it. Setters only store values; nothing is checked before AdPlayer receives them.
 */
package com.norlelor.video.app.player.external.generator;

import android.content.Context;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.ad.player.AdPlayer;
import com.norlelor.video.app.player.common.PingbackContextWrapper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.sdk.player.IAdPlayer;
import com.norlelor.video.lib.share.sdk.player.IAdPlayerBuilder;
import com.norlelor.video.lib.share.sdk.player.OnAdPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.params.FeatureParams;

public final class AdPlayerBuilder implements IAdPlayerBuilder {
    private FrameLayout layout;
    protected Context context;
    private String dataSource;
    private int startPosition;
    private boolean mute;
    private OnAdPlayerStateChangedListener stateChangedListener;

    public AdPlayerBuilder() {
    }

    @Override
    public IAdPlayerBuilder setViewGroup(FrameLayout viewGroup) {
        AppMethodBeat.i(83657);
        // Both setViewGroup and setLayout write the same field, so whichever runs last wins.
        IAdPlayerBuilder playerBuilder = setLayout(viewGroup);
        AppMethodBeat.o(83657);
        return playerBuilder;
    }

    @Override
    public IAdPlayerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public AdPlayerBuilder setLayout(FrameLayout layout) {
        this.layout = layout;
        return this;
    }

    @Override
    public IAdPlayerBuilder setDataSource(String url) {
        this.dataSource = url;
        return this;
    }

    @Override
    public IAdPlayerBuilder setStartPosition(int position) {
        this.startPosition = position;
        return this;
    }

    @Override
    public IAdPlayerBuilder setIsMute(boolean mute) {
        this.mute = mute;
        return this;
    }

    @Override
    public IAdPlayerBuilder setOnAdPlayerStateChangedListener(OnAdPlayerStateChangedListener listener) {
        this.stateChangedListener = listener;
        return this;
    }

    @Override
    public IAdPlayer build() {
        AppMethodBeat.i(83655);
        ReleasablePlayerManager.getInstance().releaseOldPlayer();
        // A null context also fails instanceof and is therefore wrapped; the wrapper replaces the
        // field, so a second build() on this builder reuses it instead of wrapping twice.
        if (!(this.context instanceof IPingbackContext)) {
            this.context = new PingbackContextWrapper(this.context);
        }

        FeatureParams.Builder builder = new FeatureParams.Builder().put(1000, this.context).put(1001, this.dataSource).put(1002, Integer.valueOf(this.startPosition)).put(1004, this.layout).put(1005, Boolean.valueOf(this.mute)).put(1003, this.stateChangedListener);
        LogUtils.d("Player/AdPlayerBuilder", "createVideoPlayer()");
        FeatureParams featureParams = builder.build();
        AdPlayer player = new AdPlayer(featureParams);
        // The manager keeps this player only if it is a PlayerTask; since the release at the start
        // of build() already cleared the manager's entry, any other player leaves nothing tracked.
        ReleasablePlayerManager.getInstance().setReleasablePlayer(player);
        AppMethodBeat.o(83655);
        return player;
    }
}
