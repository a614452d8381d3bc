/*
 * Holds one group's check state for TipGroupConditionChecker: a map from tip type to condition
 * state, whether the group is decided, which tip type it chose (null if none) and whether that tip
 * was sent. It is a plain mutable holder, and the checker makes every change.
 */
package com.norlelor.video.app.player.business.tip.condition;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;

import java.util.LinkedHashMap;

public class TipGroup {
    private boolean checkFinished;
    private TipDataFactory.TipType canSendTipType;
    private final int groupId;
    private boolean sent;
    /**
     * The map's insertion order is the order the checker scans, so earlier types take precedence
     * within the group.
     */
    private LinkedHashMap<TipDataFactory.TipType, TipConditionState> states;

    public TipGroup(int groupId) {
        this.groupId = groupId;
    }

    public boolean isCheckFinished() {
        return this.checkFinished;
    }

    public void setCheckFinished(boolean checkFinished) {
        this.checkFinished = checkFinished;
    }

    public TipDataFactory.TipType getCanSendTipType() {
        return this.canSendTipType;
    }

    public void setCanSendTipType(TipDataFactory.TipType tipType) {
        this.canSendTipType = tipType;
    }

    public boolean isSent() {
        return this.sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public LinkedHashMap<TipDataFactory.TipType, TipConditionState> getStates() {
        return this.states;
    }

    public void setStates(LinkedHashMap<TipDataFactory.TipType, TipConditionState> linkedHashMap) {
        this.states = linkedHashMap;
    }

    /**
     * Leaves out the states map and shows only the decision fields.
     */
    public String toString() {
        AppMethodBeat.i(71427);
        String result = "TipGroup{id=" + this.groupId + ", isCheckFinished=" + this.checkFinished + ", canSendTipType=" + this.canSendTipType + ", isSent=" + this.sent + "}";
        AppMethodBeat.o(71427);
        return result;
    }
}
