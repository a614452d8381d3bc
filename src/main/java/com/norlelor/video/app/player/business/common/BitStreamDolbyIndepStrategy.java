/*
 * Handles the results of bit-stream, language and audio-type switches when Dolby audio comes as
 * its own stream; BitStreamHelper picks it when the dynamic config flag isDolbyIndep is true. Each
 * switch call returns an ISwitchBitStreamInfo whose unSupportedType bitmask decides the follow-up:
 * 0 means the switch went ahead, and certain bits lead to a fallback call on the player manager;
 * anything else is logged as a failure. The audio "changing" handler stores the from/to streams in
 * inherited fields, and the later "changed" handler reads them for its result tips. A receiver
 * registered in the constructor updates the Dolby switch state when an audio stream is selected.
 */
package com.norlelor.video.app.player.business.common;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.video.app.player.business.controller.overlay.OverlayController;
import com.norlelor.video.app.player.business.controller.pingback.TipPingbackSender;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.business.tip.TipView;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangedEvent;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;

/**
 * <p>杜比独立包处理模式</p>
 */
public final class BitStreamDolbyIndepStrategy extends AbsBitStreamStrategy {
    private static final String TAG = "BitStreamDolbyIndepStrategy";

    // used for update dolby switch state when an audio stream is selected
    EventReceiver<OnLevelAudioStreamSelectedEvent> audioStreamSelectedReceiver;

    public BitStreamDolbyIndepStrategy(OverlayContext overlayContext, TipView mTipView, OverlayController overlayController, PlayerEventListener playerEventListener) {
        super(overlayContext, mTipView, overlayController, playerEventListener);
        // Acts only while the want-open-Dolby-without-rights flag is set, then clears it so later
        // selections leave the Dolby state alone.
        audioStreamSelectedReceiver = event -> {
            LogUtils.d(TAG, "OnLevelAudioStreamSelectedEvent audio=", event.getAudioStream());
            if (configProvider.isWantOpenDolbyWhenNoRights()) {
                // audio type 1: dolby
                if (event.getAudioStream().getAudioType() == 1) {
                    // A type-1 (Dolby) stream was selected, so Dolby is saved as on for the
                    // current source type; any other type turns the switch state off instead.
                    BitStreamUtils2.saveDolbyState(overlayContext.getVideoProvider().getSourceType(), true);
                } else {
                    overlayContext.getConfigProvider().setDolbySwitchState(false);
                }
                configProvider.setWantOpenDolbyWhenNoRights(false);
            }
        };
        // Registered at construction, so the receiver is in place before any switch is requested
        // through this strategy.
        overlayContext.registerReceiver(OnLevelAudioStreamSelectedEvent.class, audioStreamSelectedReceiver);
    }

    @Override
    protected void onSwitchBitStream(ILevelBitStream targetBitStream, ISwitchBitStreamInfo switchBitInfo, boolean isSuccess) {
        final int unSupportedType = switchBitInfo.unSupportedType();
        LogUtils.d(TAG, "switchBitStream() unSupportedType=", unSupportedType);

        // unSupportedType is a bitmask; 0 means the target level is supported and listeners are
        // notified directly.
        if (unSupportedType == 0) {
            // support and switch success
            notifyBitStreamSupport(targetBitStream, isSuccess);
        } else {
            // Bit 1 set: the rate is set to 100 and the level is switched again before notifying;
            // e.g. 3 & 1 = 1 takes this path, while 4 & 1 = 0 is only logged.
            if ((unSupportedType & 1) > 0) {
                overlayContext.getPlayerManager().setRate(100);
                overlayContext.getPlayerManager().switchBitStream(targetBitStream.getLevel());
                notifyBitStreamSupport(targetBitStream, isSuccess);
            } else {
                LogUtils.e(TAG, "switchBitStream() failed for unSupportedType is ", unSupportedType);
            }
        }
    }

    @Override
    protected boolean onLanguageSwitched(ISwitchBitStreamInfo switchBitInfo) {
        boolean isSuccess = false;
        final int unSupportedType = switchBitInfo.unSupportedType();
        // Returns true when no bit is set, or when bit 2 is set and a supported audio stream is
        // available to switch to instead; e.g. 6 & 2 = 2 uses the fallback, 4 fails.
        if (unSupportedType == 0) { //success
            isSuccess = true;
        } else if ((unSupportedType & 2) > 0) { //auto switch lang success
            IAudioStream supportAudioStream = switchBitInfo.getSupportedAudioStream();
            if (supportAudioStream == null) {
                LogUtils.e(TAG, "switchLanguage failed for supportAudioStream is null");
            } else {
                overlayContext.getPlayerManager().switchAudioStream(supportAudioStream);
                isSuccess = true;
            }
        } else {
            LogUtils.e(TAG, "switchLanguage failed for unSupportedType is ", unSupportedType);
        }
        return isSuccess;
    }

    @Override
    public boolean canSwitchForType(final int type) {
        // No new audio-type switch starts while a bit-stream change is still running.
        if (checkIsChanging()) {
            LogUtils.w(TAG, "switchAudioType failed for bitStream is changing");
            return false;
        }
        LogUtils.i(TAG, "switchAudioType audioType=", type);
        IAudioStream currentAudioStream = overlayContext.getPlayerManager().getCurrentAudioStream();
        // Asking for the current audio type returns false without calling the player.
        if (currentAudioStream.getAudioType() == type) {
            LogUtils.w(TAG, "switchAudioType current audioType is same to target audioType, not need to switch");
            return false;
        }

        // Cleared before the call so that a null result leaves no switch info from an earlier
        // request.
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

        // Kept in the inherited field so the base strategy can refer to this switch's info later.
        audioSwitchInfo = switchBitInfo;

        boolean isSuccess = false;
        final int unSupportedType = switchBitInfo.unSupportedType();
        if (unSupportedType == 0) { //success
            isSuccess = true;
        } else if ((unSupportedType & 8) > 0) { //switch to the supported audio stream
            IAudioStream supportAudioStream = switchBitInfo.getSupportedAudioStream();
            if (supportAudioStream == null) {
                LogUtils.w(TAG, "switchAudioType() failed for supportAudioStream is null");
            } else {
                overlayContext.getPlayerManager().switchAudioStream(supportAudioStream);
                isSuccess = true;
            }
        } else {
            LogUtils.e(TAG, "switchAudioType failed for unSupportedType is ", unSupportedType);
            // A refused Dolby (type 1) request shows the Dolby-open-failed tip with the Dolby
            // stream found for this context.
            if (type == 1) {
                IAudioStream audioStream = BitStreamUtils2.getDolbyAudioStream(overlayContext);
                BottomTipSendHelper.sendDolbyOpenFailedTip(audioStream, overlayContext);
            }
        }
        return isSuccess;
    }

    /**
     * In this mode, bit-stream changes need no extra handling beyond the base class.
     */
    @Override
    protected void onBitStreamChanged(OnLevelBitStreamChangedEvent event) {
    }

    @Override
    protected void onAudioStreamChanging(OnLevelAudioStreamChangingEvent event) {
        LogUtils.d(TAG, "handleAudioStreamChanging event=", event);
        // Bit 8 is the language change; it is ignored while audio is marked unsupported, and
        // from/to are kept for the changed event.
        if ((event.getType() & 8) > 0 && !isAudioUnsupported()) {
            changingAudioAlt = event.getFrom();
            changingLanguage = event.getTo();
            BottomTipSendHelper.sendLanguageChangingTip(changingLanguage);
        }
        // Bit 2 is Dolby opening; pendingAudio and changingAudio are set here so
        // onAudioStreamChanged can name the stream in its tip.
        if ((event.getType() & 2) > 0) {
            pendingAudio = event.getFrom();
            changingAudio = event.getTo();
            BottomTipSendHelper.sendDolbyOpeningTip(changingAudio, overlayContext);
        }
        // Bit 1 is Dolby closing, skipped while the language is marked unsupported; pendingAudio
        // names the stream in the closing tip.
        if ((event.getType() & 1) > 0 && !isLanguageUnsupported()) {
            pendingAudio = event.getFrom();
            changingAudio = event.getTo();
            BottomTipSendHelper.sendDolbyClosingTip(pendingAudio, overlayContext);
        }
    }

    @Override
    protected void onAudioStreamChanged(OnLevelAudioStreamChangedEvent event) {
        LogUtils.d(TAG, "handleAudioStreamChanged event=", event);
        // remove possible tip
        BottomTipSendHelper.removeTip(TipDataFactory.TipType.LANGUAGE_CHANGING);
        BottomTipSendHelper.removeTip(TipDataFactory.TipType.IS_OPENING_DOLBY);
        BottomTipSendHelper.removeTip(TipDataFactory.TipType.IS_CLOSING_DOLBY);

        IAudioStream audioStream = event.getAudioStream();
        // The new language id is saved; if the language is unsupported, the tip explains the
        // conflict with Dolby instead of the plain changed tip.
        if ((event.getType() & 8) > 0 && !isAudioUnsupported()) {
            configProvider.setLanguageId(event.getAudioStream().getLanguageId());
            if (isLanguageUnsupported()) {
                showLanguageTip(event.getAudioStream());
            } else {
                BottomTipSendHelper.sendLanguageChangedTip(event.getAudioStream());
            }
        }
        if ((event.getType() & 2) > 0) {
            // An open request may end on a non-Dolby stream; then the switch state is turned off
            // and the failure tip names the stream stored as changingAudio.
            if (audioStream.getAudioType() == 1) {
                BitStreamUtils2.saveDolbyState(overlayContext.getVideoProvider().getSourceType(), true);
                if (isAudioUnsupported()) {
                    showDolbyOpenTip(event.getAudioStream(), event.getAudioStream().getLanguageName());
                } else {
                    BottomTipSendHelper.sendDolbyOpenSuccessTip(event.getAudioStream(), overlayContext);
                }
            } else {
                configProvider.setDolbySwitchState(false);
                BottomTipSendHelper.sendDolbyOpenFailedTip(changingAudio, overlayContext);
                //audioStream is not dolby when open
            }
        }
        // A finished close saves Dolby as off for the source type and names the previously stored
        // pendingAudio in the success tip.
        if ((event.getType() & 1) > 0 && !isLanguageUnsupported()) {
            BitStreamUtils2.saveDolbyState(overlayContext.getVideoProvider().getSourceType(), false);
            BottomTipSendHelper.sendDolbyCloseSuccessTip(pendingAudio, overlayContext);
        }
    }

    /**
     * Tip shown when the chosen language excludes Dolby; a pingback is sent when it appears.
     */
    private void showLanguageTip(IAudioStream audioStream) {
        BottomTipSendHelper.sendSwitchLanguageCloseDolbyTip(audioStream.getLanguageName(), overlayContext, new TipCallback() {
            @Override
            public void onTipShow() {
                TipPingbackSender.showExclusionDolbyDubTip();
            }

            @Override
            public void onTipHidden() {

            }
        });
    }

    /**
     * Tip shown when opening Dolby forces a language change; nameOfLang is the new stream's
     * language name.
     */
    private void showDolbyOpenTip(IAudioStream audioStream, String nameOfLang) {
        BottomTipSendHelper.sendOpenDolbySwitchLanguageTip(audioStream, nameOfLang, overlayContext, new TipCallback() {
            @Override
            public void onTipShow() {
                TipPingbackSender.showExclusionDubDolbyTip();
            }

            @Override
            public void onTipHidden() {

            }
        });
    }

    /**
     * Only delegates; this strategy keeps no extra state to clear.
     */
    @Override
    public void reset() {
        super.reset();
    }
}
