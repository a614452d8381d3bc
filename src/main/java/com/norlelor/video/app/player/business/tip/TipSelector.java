/*
 * Routes tip requests from the player through a TipGroupConditionChecker and hands each tip type
 * the checker lets through to the listener stored for it. Three static lists are filled once in
 * the static block and shared by every instance, and each constructor registers them as groups 1,
 * 2 and 3. Callers mark a tip type as wanted with requestSendTip or as unwanted with
 * discardSendTip, and the checker answers through the sender field, which looks up the stored
 * listener and calls onTipSend. Stop, completion or error events from the player reset the
 * checker.
 */
package com.norlelor.video.app.player.business.tip;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.tip.condition.TipConditionState;
import com.norlelor.video.app.player.business.tip.condition.TipGroupConditionChecker;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class TipSelector {
    /**
     * Static lists are shared by all instances, are filled only in the static block, and are
     * passed as the same objects to every checker.
     */
    private static final List<TipDataFactory.TipType> firstTipTypes = new ArrayList<>();
    private static final List<TipDataFactory.TipType> secondTipTypes = new ArrayList<>();
    public static TipDataFactory.TipType currentTipType;
    /**
     * Public and not registered as a checker group in this class.
     */
    public static final List<TipDataFactory.TipType> guideKeyTipTypes = new ArrayList<>();
    private final TipGroupConditionChecker conditionManager;
    private final EnumMap<TipDataFactory.TipType, TipSelectorListener> listenersByTip;
    /**
     * The hex hash code keeps log lines from separate instances apart.
     */
    private final String logTag = ("Player/TipSelectorOnStart@" + Integer.toHexString(hashCode()));
    /**
     * Registered only at the end of the constructor, after conditionManager is assigned, so the
     * reset call never reads an unset field.
     */
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(78268);
            handlePlayerState(event);
            AppMethodBeat.o(78268);
        }

        public void handlePlayerState(OnPlayerStateEvent state) {
            AppMethodBeat.i(78265);
            // Playback ended or failed: start the tip groups over
            switch (state.getState()) {
                case ON_ERROR:
                case ON_STOPPED:
                case ON_COMPLETED:
                    TipSelector.this.conditionManager.reset();
                    break;
                // Any other state leaves the checker's progress as it is.
                default:
                    break;
            }
            AppMethodBeat.o(78265);
        }
    };
    private static final List<TipDataFactory.TipType> vipTipTypes = new ArrayList<>();
    /**
     * The checker calls this with a tip type it lets through; a type with no stored listener is
     * only logged.
     */
    private final TipGroupConditionChecker.TipSender startTipListener = new TipGroupConditionChecker.TipSender() {
        @Override
        public void send(TipDataFactory.TipType tipType) {
            AppMethodBeat.i(29511);
            TipSelectorListener listener = TipSelector.this.listenersByTip.get(tipType);
            LogUtils.i(TipSelector.this.logTag, "onStartTipCanSend tipType=", tipType, ", listener=", listener);
            if (listener != null) {
                listener.onTipSend();
            }
            AppMethodBeat.o(29511);
        }
    };

    public TipSelector(OverlayContext overlayContext) {
        AppMethodBeat.i(63947);
        // Created before the checker so the map exists even if the checker calls the sender during
        // setup.
        this.listenersByTip = new EnumMap<>(TipDataFactory.TipType.class);
        // Instance field initializers have already run, so startTipListener is not null here.
        this.conditionManager = new TipGroupConditionChecker(this.startTipListener);
        // Group numbers 1 to 3 pair with the three static lists; guideKeyTipTypes is not added.
        this.conditionManager.addGroup(1, firstTipTypes);
        this.conditionManager.addGroup(2, secondTipTypes);
        this.conditionManager.addGroup(3, vipTipTypes);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.playerStateReceiver);
        AppMethodBeat.o(63947);
    }

    /**
     * Package-private, so only classes in this package can pass a listener to requestSendTip.
     */
    interface TipSelectorListener {
        void onTipSend();
    }

    static {
        AppMethodBeat.i(63963);
        firstTipTypes.add(TipDataFactory.TipType.CAN_NOT_PLAY_AND_NEED_INSPECT_BITSTREAM_STARTED);
        firstTipTypes.add(TipDataFactory.TipType.DOLBY_DISABLE);
        firstTipTypes.add(TipDataFactory.TipType.DIAMOND_THEATRE_DIAMOND_VIP_FREE_WATCH);
        firstTipTypes.add(TipDataFactory.TipType.HISTORY_REPLAY);
        firstTipTypes.add(TipDataFactory.TipType.HISTORY_CONTINUE_PLAY);
        firstTipTypes.add(TipDataFactory.TipType.SKIP_AD);
        firstTipTypes.add(TipDataFactory.TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH);
        firstTipTypes.add(TipDataFactory.TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH_PUSH);
        secondTipTypes.add(TipDataFactory.TipType.GUIDE_MULTI_CAMERA);
        secondTipTypes.add(TipDataFactory.TipType.GUIDE_SHORT_VIDEO_UPDOWN_KEY);
        secondTipTypes.add(TipDataFactory.TipType.GUIDE_COMMON_GROUP);
        guideKeyTipTypes.add(TipDataFactory.TipType.GUIDE_SPECIAL_BITSTREAM_MENU_KEY);
        guideKeyTipTypes.add(TipDataFactory.TipType.GUIDE_SELECTION_DOWN_KEY);
        guideKeyTipTypes.add(TipDataFactory.TipType.GUIDE_AI_RECOGNIZE_UP_KEY);
        guideKeyTipTypes.add(TipDataFactory.TipType.GUIDE_AI_RECOGNIZE_VIRTUAL_UP_KEY);
        vipTipTypes.add(TipDataFactory.TipType.CLOUD_TICKET_USE);
        vipTipTypes.add(TipDataFactory.TipType.COMMON_PREVIEW);
        vipTipTypes.add(TipDataFactory.TipType.VOD_PRE_SALE_PURCHASE_TIP);
        vipTipTypes.add(TipDataFactory.TipType.PREVUE_VIP);
        vipTipTypes.add(TipDataFactory.TipType.LIMITED_FREE_TIP);
        vipTipTypes.add(TipDataFactory.TipType.STREAM_GUIDE_AFTER_PAY);
        vipTipTypes.add(TipDataFactory.TipType.LOGIN_1080P);
        vipTipTypes.add(TipDataFactory.TipType.LOGIN_1080PH);
        vipTipTypes.add(TipDataFactory.TipType.CHANGE_1080PH);
        vipTipTypes.add(TipDataFactory.TipType.JUST_CARE_STAR_VIDEO_CHANGE);
        AppMethodBeat.o(63963);
    }

    // Returns the type following the given one, wrapping around; the first type if the given one is not listed.
    public static TipDataFactory.TipType getNextTipType(List<TipDataFactory.TipType> tipTypes, TipDataFactory.TipType type) {
        // With an empty list, get(0) in this branch throws IndexOutOfBoundsException.
        AppMethodBeat.i(63944);
        if (!tipTypes.contains(type)) {
            TipDataFactory.TipType tipType = tipTypes.get(0);
            // Each return path first closes the AppMethodBeat pair opened with the same id.
            AppMethodBeat.o(63944);
            return tipType;
        }
        for (int i = 0; i < tipTypes.size(); i++) {
            if (tipTypes.get(i) == type) {
                // Example: with the list [A, B, C] and type C the index is 2, and (2 + 1) % 3 = 0
                // returns A.
                TipDataFactory.TipType nextTipType = tipTypes.get((i + 1) % tipTypes.size());
                AppMethodBeat.o(63944);
                return nextTipType;
            }
        }
        TipDataFactory.TipType firstTipType = tipTypes.get(0);
        AppMethodBeat.o(63944);
        return firstTipType;
    }

    public void requestSendTip(TipDataFactory.TipType tipType, TipSelectorListener listener) {
        AppMethodBeat.i(63951);
        LogUtils.d(this.logTag, "requestSendTip tipType=", tipType);
        // Stored before the state change so that a send the checker makes at once finds the
        // listener; a second request for the same type replaces the earlier listener.
        this.listenersByTip.put(tipType, listener);
        this.conditionManager.onStateChanged(tipType, TipConditionState.STATE_TRUE);
        AppMethodBeat.o(63951);
    }

    public void discardSendTip(TipDataFactory.TipType tipType) {
        AppMethodBeat.i(63955);
        LogUtils.d(this.logTag, "discardSendTip tipType=", tipType);
        // The listener entry stays in the map; only the condition for this type turns false.
        this.conditionManager.onStateChanged(tipType, TipConditionState.STATE_FALSE);
        AppMethodBeat.o(63955);
    }
}
