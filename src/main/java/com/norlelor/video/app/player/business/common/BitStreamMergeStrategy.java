/*
 * Handles switch results and stream-change events in merged mode, where Dolby is an audio type of
 * the level bitstream rather than a separate audio stream. Audio-type switches go through the
 * player manager's switchAudioType, and the returned info is kept in audioSwitchInfo.
 * Bitstream-changed events persist the Dolby state per source type. Audio-stream events only drive
 * the language tips and the saved language id. The changing fields, audioSwitchInfo and the config
 * provider are inherited from AbsBitStreamStrategy.
 */
package com.norlelor.video.app.player.business.common;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.video.app.player.business.controller.overlay.OverlayController;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.business.tip.TipView;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangedEvent;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;

/**
 * <p>杜比合并包处理模式</p>
 * Dolby audio rides in the level bitstreams (BitStreamHelper builds this class when the dynamic
 * config does not report Dolby as independent): the Dolby state follows the audio type of the
 * bitstream the player changed to, and the audio-stream events carry only language changes.
 */
public final class BitStreamMergeStrategy extends AbsBitStreamStrategy {
    private static final String TAG = "BitStreamMergeStrategy";

    public BitStreamMergeStrategy(OverlayContext overlayContext, TipView mTipView, OverlayController overlayController, PlayerEventListener playerEventListener) {
        super(overlayContext, mTipView, overlayController, playerEventListener);
    }

    @Override
    protected void onSwitchBitStream(ILevelBitStream targetBitStream, ISwitchBitStreamInfo switchBitInfo, boolean isSuccess) {
        final int unSupportedType = switchBitInfo.unSupportedType();
        LogUtils.d(TAG, "switchBitStream() unSupportedType=", unSupportedType);
        // A value of 0 means fully supported. Any value with bit 1 set takes the retry branch even
        // when other bits are set, so 3 goes there, while 2 only logs and does not notify.
        if (unSupportedType == 0) {
            notifyBitStreamSupport(targetBitStream, isSuccess);
        } else if ((unSupportedType & 1) > 0) {
            // The rate is not supported on the target: play it at normal rate and switch again.
            overlayContext.getPlayerManager().setRate(100);
            overlayContext.getPlayerManager().switchBitStream(targetBitStream.getLevel());
            // The notification passes the caller's isSuccess unchanged, not the outcome of the
            // second switchBitStream call.
            notifyBitStreamSupport(targetBitStream, isSuccess);
        } else {
            LogUtils.e(TAG, "switchBitStream() failed for unSupportedType is ", unSupportedType);
        }
    }

    @Override
    protected boolean onLanguageSwitched(ISwitchBitStreamInfo switchBitInfo) {
        final int unSupportedType = switchBitInfo.unSupportedType();
        // Only an unSupportedType of 0 counts as a successful language switch.
        if (unSupportedType == 0) {
            return true;
        }
        LogUtils.e(TAG, "switchLanguage failed for unSupportedType is ", unSupportedType);
        return false;
    }

    @Override
    public boolean canSwitchForType(final int type) {
        // The checks run in order: a switch already in progress, or an unchanged audio type,
        // returns false before anything is hidden or switched.
        if (checkIsChanging()) {
            LogUtils.w(TAG, "switchAudioType failed for bitStream is changing");
            return false;
        }
        LogUtils.i(TAG, "switchAudioType audioType=", type);
        ILevelBitStream current = overlayContext.getPlayerManager().getCurrentLevelBitStream();
        if (current != null && current.getAudioType() == type) {
            LogUtils.w(TAG, "switchAudioType current audioType is same to target audioType, not need to switch");
            return false;
        }
        // Cleared before the switch so that a null result leaves no stale info from an earlier
        // switch. It is set again once the player returns info, even when that info reports an
        // unsupported type.
        audioSwitchInfo = null;
        if (overlayController != null) {
            overlayController.hideOverlay(10);
        }
        ISwitchBitStreamInfo switchBitInfo = overlayContext.getPlayerManager().switchAudioType(type);
        LogUtils.d(TAG, "switchAudioType switchInfo=", switchBitInfo);
        if (switchBitInfo == null) {
            LogUtils.w(TAG, "switchAudioType() switchBitInfo is null");
            return false;
        }
        audioSwitchInfo = switchBitInfo;
        if (switchBitInfo.unSupportedType() == 0) {
            return true;
        }
        LogUtils.e(TAG, "switchAudioType failed for unSupportedType is ", switchBitInfo.unSupportedType());
        // The Dolby failure tip is sent only when Dolby (type 1) was the target; a failed switch
        // to another type just returns false.
        if (type == 1) {
            BottomTipSendHelper.sendDolbyOpenFailedTip(BitStreamUtils2.getDolbyAudioStream(overlayContext), overlayContext);
        }
        return false;
    }

    /**
     * The Dolby state is saved from the audio type of the bitstream changed to (audio type 1: Dolby).
     */
    @Override
    protected void onBitStreamChanged(OnLevelBitStreamChangedEvent event) {
        ILevelBitStream bitStream = event.getLevelBitStream();
        // A null bitstream leaves the saved Dolby state unchanged.
        if (bitStream != null) {
            BitStreamUtils2.saveDolbyState(overlayContext.getVideoProvider().getSourceType(), bitStream.getAudioType() == 1);
        }
    }

    @Override
    protected void onAudioStreamChanging(OnLevelAudioStreamChangingEvent event) {
        LogUtils.d(TAG, "handleAudioStreamChanging event=", event);
        // Only events whose type has bit 8 set are handled; this class sends language tips for
        // them. Their from and to values go into the inherited changing fields.
        if ((event.getType() & 8) > 0) {
            changingAudioAlt = event.getFrom();
            changingLanguage = event.getTo();
            BottomTipSendHelper.sendLanguageChangingTip(changingLanguage);
        }
    }

    @Override
    protected void onAudioStreamChanged(OnLevelAudioStreamChangedEvent event) {
        LogUtils.d(TAG, "handleAudioStreamChanged event=", event);
        // The changing tip is removed on every changed event, whatever its type, so it cannot
        // outlive the change. The language id is saved, and the changed tip sent, only for bit 8
        // with a stream present.
        BottomTipSendHelper.removeTip(TipDataFactory.TipType.LANGUAGE_CHANGING);
        IAudioStream audioStream = event.getAudioStream();
        if ((event.getType() & 8) > 0 && audioStream != null) {
            configProvider.setLanguageId(audioStream.getLanguageId());
            BottomTipSendHelper.sendLanguageChangedTip(audioStream);
        }
    }
}
