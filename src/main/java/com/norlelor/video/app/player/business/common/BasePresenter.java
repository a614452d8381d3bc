package com.norlelor.video.app.player.business.common;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;

/**
 * Listener of bit-stream choice and switching (AbsBitStreamStrategy fans these calls out to the
 * tips and overlays that registered).
 */
public interface BasePresenter {
    void onLevelBitStreamSelected(IMedia media, ILevelBitStream bitStream, boolean isInspectStream);

    void onLevelBitStreamChanging(IMedia media, ILevelBitStream from, ILevelBitStream to, int type, boolean isChangeReasonByMutex);

    void onLevelBitStreamChanged(IMedia media, ILevelBitStream bitStream, int type, boolean isChangeReasonByMutex, ISwitchBitStreamInfo info);
}
