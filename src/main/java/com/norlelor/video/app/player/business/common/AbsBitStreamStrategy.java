/*
 * Gates and starts video level, language and audio switches on the player manager, then follows
 * each change through the player's Changing and Changed events. The constructor registers six
 * event receivers on the overlay context. Changing events record the target stream and change
 * type. Changed events fan out to the registered presenters, call a subclass hook, persist the new
 * level and clear the per-switch state. The changing* fields are shared state that checkIsChanging
 * reads to refuse a new switch while one is in flight. A main-thread handler holds any delayed
 * level save, and clearTempBitStreamLevel cancels it.
 */
package com.norlelor.video.app.player.business.common;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.utils.ListenerGroup;
import com.norlelor.video.app.player.business.controller.overlay.OverlayController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.app.player.business.tip.TipBuilder;
import com.norlelor.video.app.player.business.tip.TipDispatcher;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.business.tip.TipView;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnInteractBlockPlayEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.app.player.utils.PlayerTestConfig;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;
import com.norlelor.video.player.feature.ui.overlay.IShowController;

/**
 * 码流策略抽象类
 * 具体实施判断后展示tip或菜单还是其他操作方法由各个子类实现
 */
public abstract class AbsBitStreamStrategy {
    private static final String TAG = "AbsBitStreamStrategy";

    /**
     * Source of the player manager, data models and event registration used throughout. The
     * constructor also reads the config provider from it.
     */
    protected final OverlayContext overlayContext;
    protected final IConfigProvider configProvider;
    protected final OverlayController overlayController;
    protected final TipView tipController;
    /**
     * Can be replaced later through setPlayerListener. Null is allowed and only skips the
     * onBitStreamChanged call in notifyBitStreamSupport.
     */
    protected PlayerEventListener playerListener;

    /**
     * Created lazily by the first addListener call, so every fan-out below checks it for null.
     * reset empties it but keeps the instance.
     */
    protected BitStreamListenerList listeners;

    /**
     * Taken from each bit stream Changing event and set back to 0 on Changed or by
     * resetChangingState. While it is 5, checkIsChanging refuses new switches.
     */
    protected int changeType = 0;
    /**
     * Target of the bit stream change in flight. It is set by the Changing receiver and cleared on
     * Changed, on a selected event, or when an interact block begins. While non-null, new switches
     * are refused.
     */
    protected ILevelBitStream changingBitStream;
    protected IAudioStream changingAudioAlt;
    /**
     * Non-null while a language or audio change is in flight. checkIsChanging tests
     * changingLanguage before changingAudio, and both are nulled when an audio Changed event
     * arrives.
     */
    protected IAudioStream changingLanguage;
    protected IAudioStream pendingAudio;
    protected IAudioStream changingAudio;
    /**
     * Result of the last switchBitStream2 request. isBitStreamUnsupported reads it, and the
     * Changed receiver passes it to listeners and then nulls it.
     */
    protected ISwitchBitStreamInfo switchBitInfo;
    /**
     * Results of the last language and audio switch requests, cleared on audio Changed. The
     * language info also feeds the forceSwitch flag reported to listeners.
     */
    protected ISwitchBitStreamInfo languageSwitchInfo;
    protected ISwitchBitStreamInfo audioSwitchInfo;
    /**
     * Bound to the main looper, so the delayed save runs on the UI thread. clearTempBitStreamLevel
     * empties its whole queue.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the close argument of the last switchBitStream2 call, not its forceSwitch argument. It
     * is reported to listeners on Changing and Changed, then reset to false after Changed.
     */
    protected boolean forceSwitch = false;
    /**
     * Set on the VIP path from needsInspection at gate time. The selected receiver ANDs it with a
     * fresh needsInspection check, and it is cleared after selected and changed events and by
     * reset.
     */
    protected boolean tempSaved = false;

    public AbsBitStreamStrategy(OverlayContext overlayContext, TipView tipController,
            OverlayController overlayController, PlayerEventListener listener) {
        this.overlayContext = overlayContext;
        configProvider = overlayContext.getConfigProvider();
        this.overlayController = overlayController;
        this.tipController = tipController;
        playerListener = listener;

        // Receivers are registered here, so events can arrive before any addListener call; that is
        // why each fan-out checks listeners for null.
        overlayContext.registerReceiver(OnLevelBitStreamSelectedEvent.class, new BitStreamSelectedReceiver());
        overlayContext.registerReceiver(OnInteractBlockPlayEvent.class, new InteractBlockReceiver());
        overlayContext.registerReceiver(OnLevelBitStreamChangingEvent.class, new BitStreamChangingReceiver());
        overlayContext.registerReceiver(OnLevelBitStreamChangedEvent.class, new BitStreamChangedReceiver());
        overlayContext.registerReceiver(OnLevelAudioStreamChangingEvent.class, new AudioChangingReceiver());
        overlayContext.registerReceiver(OnLevelAudioStreamChangedEvent.class, new AudioChangedReceiver());

    }

    public void setPlayerListener(PlayerEventListener listener) {
        playerListener = listener;
    }

    /**
     * Presenters added here receive every selected, changing and changed callback through the
     * composite list, in the order getListeners returns them.
     */
    public void addListener(BasePresenter listener) {
        if (listeners == null) {
            listeners = new BitStreamListenerList();
        }
        listeners.addListener(listener);
    }

    /**
     * 切换码流
     * @param targetBitStream 目标切换码流
     * @param from 切换来源
     * @param forceSwitch 强制切换
     * @param isClickTip 本次是否有菜单或者码流选择tip中选择切换导致，是则跳过预览时间判断
     * @param close 传给子类的切换处理
     */
    public void switchBitStream2(ILevelBitStream targetBitStream, int from, boolean forceSwitch, boolean isClickTip, boolean close) {
        // 判断是否可以切换此码流
        if (!checkSwitchBitStreamEnable2(targetBitStream, forceSwitch, isClickTip)) {
            LogUtils.w(TAG, "switchBitStream() switch is disabled, return ");
            return;
        }

        // Cleared before the request, so a null result leaves no stale info from an earlier switch
        // for isBitStreamUnsupported or the Changed fan-out.
        switchBitInfo = null;
        // Stores close rather than the forceSwitch parameter, which only served the gate above.
        // The Changing and Changed receivers report this value.
        this.forceSwitch = close;
        LogUtils.d(TAG, "switchBitStream() from=", overlayContext.getPlayerManager().getCurrentLevelBitStream(), ", to=", targetBitStream);

        if (overlayController != null) {
            overlayController.setSwitchFrom(from);
        }

        // The request is made by level only. A null result ends the switch here without reaching
        // the subclass hook, and switchBitInfo stays null.
        ISwitchBitStreamInfo info = overlayContext.getPlayerManager().switchBitStream(targetBitStream.getLevel());
        LogUtils.i(TAG, "switchBitStream() switchBitInfo=", info);

        if (info == null) {
            LogUtils.w(TAG, "switchBitStream() switchBitInfo is null");
            return;
        }

        switchBitInfo = info;
        onSwitchBitStream(targetBitStream, info, close);

    }

    /**
     * The changing tip is sent only when adaptive streaming is not in effect (model missing,
     * unsupported or not opened), close is false, and the front name passes the StringArrayUtils
     * emptiness check. The player listener is notified in every case.
     */
    protected void notifyBitStreamSupport(ILevelBitStream targetBitStream, boolean close) {
        LogUtils.d(TAG, "supportSwitchBitStream() targetBitStream=", targetBitStream);

        AdaptiveStreamDataModel mAdaptiveModel = overlayContext.getDataModel(AdaptiveStreamDataModel.class);

        if (mAdaptiveModel == null || !mAdaptiveModel.isSupported() || !mAdaptiveModel.isOpened()) {
            if (!close && !StringArrayUtils.isEmpty(new String[] {targetBitStream.getFrontName()})) {
                BottomTipSendHelper.sendBitStreamChangingTip(targetBitStream);
            }
        }

        if (playerListener != null) {
            playerListener.onBitStreamChanged(targetBitStream);
        }
    }

    /**
     * 根据语言代码切换语言
     * @param languageId 语言代码
     */
    public boolean switchLanguage2(String languageId) {
        // Returns false when any change is in flight, when the target matches the current
        // language, or when the player manager returns null. Otherwise it returns the subclass
        // result.
        boolean currentChanging = checkIsChanging();
        if (currentChanging) { // 码流、语言或声道是否处于正在切换中
            LogUtils.w(TAG, "switchLanguage failed for language is changing");
            return false;
        }

        LogUtils.i(TAG, "switchLanguage languageId=", languageId);
        IAudioStream currentAudioStream = overlayContext.getPlayerManager().getCurrentAudioStream();
        // 与外部传人的语言一致，不需要切换
        if (StringArrayUtils.isEqual(languageId, currentAudioStream.getLanguageId())) {
            LogUtils.w(TAG, "switchLanguage current language is same to target languageId, not need to switch");
            return false;
        } else {
            // Cleared first, so a null switch result leaves no earlier language info for
            // isLanguageUnsupported.
            languageSwitchInfo = null;
            if (overlayController != null) {
                // Marks the switch source with the fixed value this language path uses.
                overlayController.setSwitchFrom(13);
            }

            ISwitchBitStreamInfo switchInfo = overlayContext.getPlayerManager().switchLanguage(languageId);
            LogUtils.d(TAG, "switchLanguage switchInfo=", switchInfo);
            if (switchInfo == null) {
                LogUtils.w(TAG, "switchLanguage() switchInfo is null");
                return false;
            } else {
                languageSwitchInfo = switchInfo;
                return onLanguageSwitched(switchInfo);
            }
        }
    }

    /**
     * Checks in priority order: language, audio, bit stream, then change type 5. Only the first
     * match sends its tip. Every call that finds a change in flight shows a tip as a side effect.
     */
    protected boolean checkIsChanging() {
        if (changingLanguage != null) {
            BottomTipSendHelper.sendLanguageChangingLaterTip();
            LogUtils.d(TAG, "checkIsChanging return mChangingLanguageTo=", changingLanguage);
            return true;
        } else if (changingAudio != null) {
            BottomTipSendHelper.sendDolbySwitchingLaterTip(changingAudio.getAudioType() == 1,
                    changingAudio, overlayContext);
            LogUtils.d(TAG, "checkIsChanging return mChangingAudioTo=", changingAudio);
            return true;
        } else if (changingBitStream != null) {
            BottomTipSendHelper.sendDefinitionChangingLaterTip();
            LogUtils.d(TAG, "checkIsChanging return mChangingBitStreamTo=", changingBitStream);
            return true;
        } else if (changeType == 5) { // c++ retrying
            // For type 5 the retry tip is skipped while overlay view 38 is showing, but the method
            // still returns true.
            if (OverlayManager.getInstance().getViewStatus(38) != IShowController.ViewStatus.STATUS_SHOW) {
                BottomTipSendHelper.sendCpprRetryingTip();
            }
            LogUtils.d(TAG, "checkIsChanging return because currently c++ retrying");
            return true;
        }

        return false;
    }
    /**
     * Leaves the switch infos, forceSwitch and tempSaved untouched; only the in-flight markers and
     * changeType are reset.
     */
    private void resetChangingState() {
        changingBitStream = null;
        changingLanguage = null;
        changingAudio = null;
        pendingAudio = null;
        changeType = 0;
    }

    protected abstract void onAudioStreamChanging(OnLevelAudioStreamChangingEvent event);

    /**
     * Called before the audio and language changing fields and infos are nulled, so
     * implementations can still read them.
     */
    protected abstract void onAudioStreamChanged(OnLevelAudioStreamChangedEvent event);

    /**
     * Its result becomes the return value of switchLanguage2.
     */
    protected abstract boolean onLanguageSwitched(ISwitchBitStreamInfo iSwitchBitStreamInfo);

    /**
     * Reached only after the gate passed and the player manager returned non-null info, with
     * switchBitInfo already set to that info.
     */
    protected abstract void onSwitchBitStream(ILevelBitStream targetBitStream, ISwitchBitStreamInfo bitStreamInfo, boolean close);

    /**
     * Called after listeners are notified and before the level is saved and the per-switch fields
     * are cleared, so switchBitInfo and forceSwitch still hold the current switch.
     */
    protected abstract void onBitStreamChanged(OnLevelBitStreamChangedEvent event);

    protected abstract boolean canSwitchForType(int changeType);

    /**
     * The close parameter receives the caller's forceSwitch. Checks run in this order: null
     * target, released context or ad, change in flight, VIP path (always false), benefit type 2
     * path, and otherwise true.
     */
    private boolean checkSwitchBitStreamEnable2(ILevelBitStream targetBitStream, boolean close, boolean isClickTip) {
        LogUtils.d(TAG, "checkSwitchBitStreamEnable() forceSwitch=", close,
                "; isClickTip=", isClickTip,
                "; targetBitStream=", targetBitStream);

        if (targetBitStream == null) {
            LogUtils.w(TAG, "checkSwitchBitStreamEnable() targetBitStream is null, return false");
            return false;
        } else if (overlayContext.isReleased() || overlayContext.getPlayerManager().isAdPlayingOrPausing()) {
            LogUtils.i(TAG, "checkSwitchBitStreamEnable() ad playing or player is null, return false");
            return false;
        }

        // 检查码流、语言、声道是否正在切换，正在切换时弹tip提醒用户
        LogUtils.d(TAG, "checkSwitchBitStreamEnable() mLastChangingToBitStream=", changingBitStream);
        if (checkIsChanging()) {
            LogUtils.w(TAG, "checkSwitchBitStreamEnable() bitStream is Changing, return false");
            return false;
        }

        // 测试开关打开或权益类型为1时，走VIP码流处理，不直接切换
        if (PlayerTestConfig.getInstance().isChangeVipStreamEnabled() || targetBitStream.getVideoBenefitType() == 1) {
            // The temp level is recorded even though this path returns false. A later selected
            // event sees it above 0 and saves the selected stream; clearTempBitStreamLevel sets it
            // back to 0.
            tempSaved = BitStreamUtils2.needsInspection(overlayContext, targetBitStream);
            configProvider.setTempSaveBitStreamLevel(targetBitStream.getLevel());

            // Control type 0 shows tip 1001 and resumes paused playback. Type 1 dispatches the
            // chgra tip. Any other type shows nothing.
            if (targetBitStream.getVideoCtrlType() == 0) {
                LogUtils.i(TAG, "checkSwitchBitStreamEnable(): VIP Stream can't play");
                tipController.showBitstreamTip(1001, targetBitStream);
                if (overlayContext.getPlayerManager().isPaused()) {
                    overlayContext.getPlayerManager().start();
                }
            } else if (targetBitStream.getVideoCtrlType() == 1) {
                TipBuilder data = new TipBuilder("chgra")
                        .setBitStream(targetBitStream);
                TipDispatcher.dispatch(overlayContext, 1, data);
            }

            LogUtils.d(TAG, "checkSwitchBitStreamEnable() return false, testFakeChangeVipStream=",
                    PlayerTestConfig.getInstance().isChangeVipStreamEnabled(),
                    ", VideoBenefitType=",
                    targetBitStream.getVideoBenefitType());

            return false;
        } else if (targetBitStream.getVideoBenefitType() == 2) {
            // 强制切换码流，不需要后续判断
            if (close) {
                return true;
            } else if (isClickTip) {
                // 直接返回，跳过预览判断
                return true;
            }

            // 在预览时间内，直接播放码流
            boolean isInPreviewTime = overlayContext.getPlayerManager().getCurrentPosition() <= targetBitStream.getVideoPreviewTime();
            LogUtils.d(TAG, "checkSwitchBitStreamEnable() isInPreviewTime=", isInPreviewTime);
            if (isInPreviewTime) {
                return true;
            }

            // 超出预览时间，弹出码流选择菜单，用户做决定
            tipController.showBitstreamMenu(targetBitStream);
            // Playback is resumed if paused, so the refusal leaves the player running while the
            // menu decides.
            if (overlayContext.getPlayerManager().isPaused()) {
                overlayContext.getPlayerManager().start();
            }

            LogUtils.d(TAG, "checkSwitchBitStreamEnable() is not In PreviewTime, show tip, return false");
            return false;
        }

        return true;
    }

    // Save the current played BitStream
    protected void saveBitStream2(ILevelBitStream current) {
        LogUtils.d(TAG, "saveBitStream() bitStream:", current);

        if (current == null) {
            return;
        }

        // A stream that needs inspection is saved 15 seconds later through the main handler. Each
        // call queues its own runnable until clearTempBitStreamLevel empties the queue.
        if (BitStreamUtils2.needsInspection(overlayContext, current)) {
            // Delay saving by 15s
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(70292);
                    BitStreamUtils2.saveBitStreamLevel2(overlayContext, current);
                    AppMethodBeat.o(70292);
                }
            }, 15 * 1000);
        } else {
            BitStreamUtils2.saveBitStreamLevel2(overlayContext, current);
        }
    }

    /**
     * Removing every callback and message on the handler drops any pending delayed save, not just
     * the latest one.
     */
    protected void clearTempBitStreamLevel() {
        LogUtils.d(TAG, "clearTempBitStreamLevel");
        // also cancels a pending delayed save
        configProvider.setTempSaveBitStreamLevel(0);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears presenters, the temp level, pending saves and tempSaved. The in-flight changing
     * fields are not reset here.
     */
    public void reset() {
        if (listeners != null) {
            listeners.clear();
        }
        clearTempBitStreamLevel();
        tempSaved = false;
    }

    /**
     * Each check is false when no info is stored. Bit 8 is tested for bit stream and audio, bit 2
     * for language. Example: unSupportedType 10 gives 10 & 8 = 8 and 10 & 2 = 2, so both checks
     * pass.
     */
    protected boolean isBitStreamUnsupported() {
        return switchBitInfo != null && (switchBitInfo.unSupportedType() & 8) > 0;
    }

    protected boolean isLanguageUnsupported() {
        return languageSwitchInfo != null && (languageSwitchInfo.unSupportedType() & 2) > 0;
    }

    protected boolean isAudioUnsupported() {
        return audioSwitchInfo != null && (audioSwitchInfo.unSupportedType() & 8) > 0;
    }

    /**
     * A composite that is itself a BasePresenter, so the strategy calls one object and each of the
     * three callbacks is relayed to every added presenter.
     */
    protected static class BitStreamListenerList extends ListenerGroup<BasePresenter> implements BasePresenter {

        @Override
        public void onLevelBitStreamSelected(IMedia video, ILevelBitStream levelBitStream, boolean forceSwitch) {
            // Each AppMethodBeat.i call is paired with an AppMethodBeat.o call carrying the same
            // id at the end of the body.
            AppMethodBeat.i(79893);
            for (BasePresenter listener : getListeners()) {
                listener.onLevelBitStreamSelected(video, levelBitStream, forceSwitch);
            }
            AppMethodBeat.o(79893);
        }

        @Override
        public void onLevelBitStreamChanging(IMedia video, ILevelBitStream from, ILevelBitStream to, int reason, boolean forceSwitch) {
            AppMethodBeat.i(79894);
            for (BasePresenter listener : getListeners()) {
                listener.onLevelBitStreamChanging(video, from, to, reason, forceSwitch);
            }
            AppMethodBeat.o(79894);
        }

        @Override
        public void onLevelBitStreamChanged(IMedia video, ILevelBitStream levelBitStream, int bitStreamType, boolean isForceSwitch, ISwitchBitStreamInfo info) {
            AppMethodBeat.i(79896);
            for (BasePresenter listener : getListeners()) {
                listener.onLevelBitStreamChanged(video, levelBitStream, bitStreamType, isForceSwitch, info);
            }
            AppMethodBeat.o(79896);
        }
    }

    private class BitStreamSelectedReceiver implements EventReceiver<OnLevelBitStreamSelectedEvent> {
        @Override
        public void onReceive(OnLevelBitStreamSelectedEvent event) {
            AppMethodBeat.i(75668);
            handleBitStreamSelected(event);
            AppMethodBeat.o(75668);
        }

        /**
         * A selected stream ends any recorded change, so the changing markers are reset before
         * presenters are told.
         */
        public void handleBitStreamSelected(OnLevelBitStreamSelectedEvent event) {
            AppMethodBeat.i(75667);
            resetChangingState();

            LogUtils.d(TAG, "OnLevelBitStreamSelectedEvent() saveTempBitStreamLevel:",
                    configProvider.getTempSaveBitStreamLevel());

            if (listeners != null) {
                // The flag passed as forceSwitch is true only when the VIP path stored tempSaved
                // and the selected stream still needs inspection.
                boolean isTempSavedAndNotUnclockByBuy =
                        tempSaved
                                && BitStreamUtils2.needsInspection(overlayContext, event.getLevelBitStream());

                listeners.onLevelBitStreamSelected(event.getVideo(), event.getLevelBitStream(), isTempSavedAndNotUnclockByBuy);
            }

            // Cleared after use so the next selection starts without it.
            tempSaved = false;

            // Only when the VIP path left a temp level is it cleared, cancelling pending saves,
            // and the selected stream is saved, possibly after another 15-second delay.
            if (configProvider.getTempSaveBitStreamLevel() > 0) {
                clearTempBitStreamLevel();
                saveBitStream2(event.getLevelBitStream());
            }
            AppMethodBeat.o(75667);
        }

    }

    private class InteractBlockReceiver implements EventReceiver<OnInteractBlockPlayEvent> {
        @Override
        public void onReceive(OnInteractBlockPlayEvent event) {
            AppMethodBeat.i(33889);
            handleInteractBlockPlay(event);
            AppMethodBeat.o(33889);
        }

        public void handleInteractBlockPlay(OnInteractBlockPlayEvent event) {
            AppMethodBeat.i(33870);
            // Only the BEGIN state resets the changing markers; other states are ignored.
            if (event.getState() == NormalState.BEGIN) {
                resetChangingState();
            }
            AppMethodBeat.o(33870);
        }

    }

    private class BitStreamChangingReceiver implements EventReceiver<OnLevelBitStreamChangingEvent> {
        @Override
        public void onReceive(OnLevelBitStreamChangingEvent event) {
            AppMethodBeat.i(74235);
            handleBitStreamChanging(event);
            AppMethodBeat.o(74235);
        }

        public void handleBitStreamChanging(OnLevelBitStreamChangingEvent event) {
            AppMethodBeat.i(74233);
            LogUtils.d(TAG, "OnLevelBitStreamChangingEvent to=", event.getTo());
            // These two fields make checkIsChanging refuse new switches until the Changed event
            // arrives.
            changingBitStream = event.getTo();
            changeType = event.getType();
            if (listeners != null) {
                // The flag is true when the last switchBitStream2 call passed close as true, or
                // when the stored language info has bit 2 set.
                boolean forceSwitch = AbsBitStreamStrategy.this.forceSwitch || AbsBitStreamStrategy.this.isLanguageUnsupported();
                listeners.onLevelBitStreamChanging(event.getVideo(), event.getFrom(), event.getTo(), event.getType(), forceSwitch);
            }
            AppMethodBeat.o(74233);
        }

    }

    private class BitStreamChangedReceiver implements EventReceiver<OnLevelBitStreamChangedEvent> {
        @Override
        public void onReceive(OnLevelBitStreamChangedEvent event) {
            AppMethodBeat.i(58751);
            handleBitStreamChanged(event);
            AppMethodBeat.o(58751);
        }

        public void handleBitStreamChanged(OnLevelBitStreamChangedEvent event) {
            AppMethodBeat.i(58746);
            LogUtils.d(TAG, "OnLevelBitStreamChangedEvent type=",
                    event.getType(),
                    ",levelBitStream=",
                    event.getBitStream());
            // Overlays are cleared first, before presenters and the subclass react to the new
            // stream.
            OverlayManager.getInstance().clearOverlays();
            changeType = 0;

            boolean forceSwitch = AbsBitStreamStrategy.this.forceSwitch || isLanguageUnsupported();
            if (listeners != null) {
                // switchBitInfo is still set here and is nulled only at the end of this handler.
                listeners.onLevelBitStreamChanged(event.getVideo(), event.getBitStream(), event.getType(), forceSwitch, switchBitInfo);
            }

            onBitStreamChanged(event);

            // Cancels any delayed save queued earlier, so only the stream just reached is saved.
            clearTempBitStreamLevel();

            saveBitStream2(event.getBitStream());

            // The suggest-stream setting is turned off once any bit stream change completes.
            if (PlayerSettingConfig.isSuggestStreamEnabled()) {
                PlayerSettingConfig.setSuggestStreamEnabled(false);
            }

            // Per-switch state is reset last, after every reader above has run.
            tempSaved = false;
            AbsBitStreamStrategy.this.forceSwitch = false;
            switchBitInfo = null;
            changingBitStream = null;
            AppMethodBeat.o(58746);
        }

    }

    private class AudioChangingReceiver implements EventReceiver<OnLevelAudioStreamChangingEvent> {
        @Override
        public void onReceive(OnLevelAudioStreamChangingEvent event) {
            AppMethodBeat.i(73042);
            handleAudioChanging(event);
            AppMethodBeat.o(73042);
        }

        public void handleAudioChanging(OnLevelAudioStreamChangingEvent event) {
            AppMethodBeat.i(73039);
            LogUtils.d(TAG, "OnLevelAudioStreamChangingEvent event=", event);
            // Only logs and forwards; this handler sets none of the changing fields.
            onAudioStreamChanging(event);

            AppMethodBeat.o(73039);
        }

    }

    private class AudioChangedReceiver implements EventReceiver<OnLevelAudioStreamChangedEvent> {
        @Override
        public void onReceive(OnLevelAudioStreamChangedEvent event) {
            AppMethodBeat.i(81166);
            handleAudioChanged(event);
            AppMethodBeat.o(81166);
        }

        public void handleAudioChanged(OnLevelAudioStreamChangedEvent event) {
            AppMethodBeat.i(81164);
            LogUtils.d(TAG, "OnLevelAudioStreamChangedEvent event=", event);
            // The subclass runs first so it can read the changing fields and infos before they are
            // nulled. changeType and the bit stream fields are left as they are.
            onAudioStreamChanged(event);
            changingLanguage = null;
            changingAudio = null;
            pendingAudio = null;
            languageSwitchInfo = null;
            audioSwitchInfo = null;

            AppMethodBeat.o(81164);
        }

    }

}
