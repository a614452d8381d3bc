/*
 * Wraps BasePlayer so that an IVideo data source is first run through the completion helper.
 * prepareAsync and start calls made before completion are kept as flags and replayed once the
 * completed video is set. Any other media goes straight to the base player. A serial number drops
 * the result for a video once a newer source has been set or the player has been released.
 */
package com.norlelor.video.app.player.external.feature.simpleplayer;

import android.os.Bundle;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.base.BasePlayer;
import com.norlelor.video.app.player.base.data.provider.video.sdk.SdkVideoCompleteHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.IReleasable;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The player other modules build themselves (sports cards, mall): an app player without the full
 * player's overlays. A video it is given is first completed with its full info; prepare and start
 * asked for meanwhile run once it is set.
 */
public class SimplePlayer extends BasePlayer implements IReleasable {
    private final String tag = "Player/SimplePlayer@" + Integer.toHexString(hashCode());
    private final SourceType sourceType;
    private final SdkVideoCompleteHelper completeHelper;
    private final Bundle bundle;
    /**
     * Raised by every setDataSource call, and a completion result acts only if it still carries
     * the latest value. For example, video A gets serial 1 and video B serial 2, so A's late
     * result sees 1 != 2 and is ignored.
     */
    private int pendingVideoSerial;
    private boolean dataSourceReady;
    private boolean prepareRequested;
    private boolean startRequested;

    public SimplePlayer(SourceType sourceType, SdkVideoCompleteHelper completeHelper, Bundle bundle, Parameter parameter) {
        super(parameter);
        this.sourceType = sourceType;
        this.completeHelper = completeHelper;
        this.bundle = bundle;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    @Override
    public void setDataSource(IMedia media) {
        if (!(media instanceof IVideo)) {
            // Bumped here too, so a completion still pending for an earlier video cannot replace
            // this media.
            pendingVideoSerial++;
            super.setDataSource(media);
            dataSourceReady = true;
            return;
        }
        final int serial = ++pendingVideoSerial;
        // Cleared so that prepare or start requests made for the previous source do not carry over
        // to this one.
        dataSourceReady = false;
        prepareRequested = false;
        startRequested = false;
        completeHelper.complete((IVideo) media, video -> {
            if (serial != pendingVideoSerial || isReleased()) {
                return;
            }
            LogUtils.d(tag, "video completed ", video);
            // Goes to the base player directly. Prepare is replayed before start whichever order
            // they were asked in.
            SimplePlayer.super.setDataSource(video);
            dataSourceReady = true;
            if (prepareRequested) {
                SimplePlayer.super.prepareAsync();
            }
            if (startRequested) {
                SimplePlayer.super.start();
            }
        });
    }

    @Override
    public void prepareAsync() {
        if (dataSourceReady) {
            super.prepareAsync();
        } else {
            prepareRequested = true;
        }
    }

    @Override
    public void start() {
        if (dataSourceReady) {
            super.start();
        } else {
            startRequested = true;
        }
    }
}
