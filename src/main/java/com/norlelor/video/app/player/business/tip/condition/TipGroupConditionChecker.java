/*
 * Collects tip types into ordered groups and decides, as condition states arrive one at a time,
 * which tip each group should send. Callers register groups with addGroup in priority order. Each
 * report to onStateChanged is written into the first group that holds that type, and that group is
 * re-evaluated. The groups are then walked in order, and chosen tips go out through TipSender.
 * Sending stops at the first undecided group, so a later group's tip waits until every earlier
 * group is decided. reset returns all groups to unknown so the same groups can be checked again.
 */
package com.norlelor.video.app.player.business.tip.condition;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TipGroupConditionChecker {
    /**
     * Kept in addGroup order; this order controls both which group takes a shared tip type and the
     * order tips are sent.
     */
    private final List<TipGroup> groups;
    private TipSender sender;
    private final String tag;

    public interface TipSender {
        void send(TipDataFactory.TipType tipType);
    }

    public TipGroupConditionChecker(TipSender tipSender) {
        AppMethodBeat.i(62339);
        this.tag = "Player/TipGroupConditionChecker@" + Integer.toHexString(hashCode());
        this.groups = new ArrayList<>();
        this.sender = tipSender;
        AppMethodBeat.o(62339);
    }

    /**
     * The list order becomes the group's scan order. A type listed twice collapses to one entry.
     * Group ids are not checked for uniqueness, so the same id can be added twice.
     */
    public void addGroup(int i, List<TipDataFactory.TipType> list) {
        AppMethodBeat.i(62343);
        TipGroup tipGroup = new TipGroup(i);
        LinkedHashMap<TipDataFactory.TipType, TipConditionState> linkedHashMap = new LinkedHashMap<>();
        for (TipDataFactory.TipType tipType : list) {
            linkedHashMap.put(tipType, TipConditionState.STATE_UNKNOWN);
        }
        tipGroup.setStates(linkedHashMap);
        this.groups.add(tipGroup);
        AppMethodBeat.o(62343);
    }

    /**
     * Keeps every group and its keys and only clears the values. Calling put on an existing key
     * while iterating entrySet replaces the value without a structural change, so the loop does
     * not throw ConcurrentModificationException.
     */
    public void reset() {
        AppMethodBeat.i(62347);
        for (TipGroup tipGroup : this.groups) {
            tipGroup.setCheckFinished(false);
            tipGroup.setCanSendTipType(null);
            tipGroup.setSent(false);
            LinkedHashMap<TipDataFactory.TipType, TipConditionState> states = tipGroup.getStates();
            for (Map.Entry<TipDataFactory.TipType, TipConditionState> entry : states.entrySet()) {
                states.put(entry.getKey(), TipConditionState.STATE_UNKNOWN);
            }
        }
        AppMethodBeat.o(62347);
    }

    /**
     * A state for a type in no group is dropped. For a group that is already decided, the new
     * state is still written into its map but is not re-evaluated, so the decision holds until
     * reset.
     */
    public void onStateChanged(TipDataFactory.TipType tipType, TipConditionState tipConditionState) {
        AppMethodBeat.i(62353);
        TipGroup findAndChangeGroupState = findAndChangeGroupState(tipType, tipConditionState);
        if (findAndChangeGroupState == null || findAndChangeGroupState.isCheckFinished()) {
            AppMethodBeat.o(62353);
            return;
        }
        updateGroupState(findAndChangeGroupState);
        trySendTip();
        AppMethodBeat.o(62353);
    }

    /**
     * Only the first group containing the type is updated, so a type listed in two groups never
     * reaches the second one. Returns null when no group has the type.
     */
    private TipGroup findAndChangeGroupState(TipDataFactory.TipType tipType, TipConditionState tipConditionState) {
        TipGroup tipGroup;
        AppMethodBeat.i(62357);
        Iterator<TipGroup> it = this.groups.iterator();
        while (true) {
            if (!it.hasNext()) {
                tipGroup = null;
                break;
            }
            tipGroup = it.next();
            LinkedHashMap<TipDataFactory.TipType, TipConditionState> states = tipGroup.getStates();
            if (states.containsKey(tipType)) {
                states.put(tipType, tipConditionState);
                break;
            }
        }
        LogUtils.i(this.tag, "findAndChangeConditionState tipType=", tipType, ", state=", tipConditionState, ", targetGroup=", tipGroup);
        AppMethodBeat.o(62357);
        return tipGroup;
    }

    /**
     * Scans in insertion order. An UNKNOWN seen before any TRUE leaves the group undecided. The
     * first TRUE chooses that type. If every entry is some other state, the group is decided with
     * no tip. Example: [A=FALSE, B=TRUE, C=UNKNOWN] chooses B and finishes even though C is still
     * unknown, while [A=UNKNOWN, B=TRUE] stays undecided. An empty map finishes with no tip.
     */
    private void updateGroupState(TipGroup tipGroup) {
        AppMethodBeat.i(62362);
        for (Map.Entry<TipDataFactory.TipType, TipConditionState> entry : tipGroup.getStates().entrySet()) {
            if (entry.getValue() == TipConditionState.STATE_UNKNOWN) {
                AppMethodBeat.o(62362);
                return;
            } else if (entry.getValue() == TipConditionState.STATE_TRUE) {
                tipGroup.setCanSendTipType(entry.getKey());
                break;
            }
        }
        tipGroup.setCheckFinished(true);
        LogUtils.i(this.tag, "updateTipGroupState finished targetGroup=", tipGroup);
        AppMethodBeat.o(62362);
    }

    /**
     * Several groups can send in one call. The sent flag is set before send so that a later call
     * does not repeat the tip. Example: group 0 decided with B, group 1 undecided: B is sent, and
     * the walk returns at group 1.
     */
    private void trySendTip() {
        AppMethodBeat.i(62368);
        for (TipGroup tipGroup : this.groups) {
            if (!tipGroup.isCheckFinished()) {
                AppMethodBeat.o(62368);
                return;
            } else if (tipGroup.getCanSendTipType() != null && !tipGroup.isSent()) {
                tipGroup.setSent(true);
                LogUtils.i(this.tag, "checkGroupsAndTrySendTip to send tipType=", tipGroup.getCanSendTipType(), " group=", tipGroup);
                this.sender.send(tipGroup.getCanSendTipType());
            }
        }
        AppMethodBeat.o(62368);
    }
}
