package com.norlelor.video.app.player.business.tip.data;

import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.business.tip.style.TipStyle;

/**
 * One tip to show: its type, its style (what the panel draws), an optional callback and how long
 * it stays. The show time starts as the type's default; a persistent tip stays until it is removed
 * and never counts down.
 */
public class TipData {
    private final TipDataFactory.TipType tipType;
    private TipStyle tipStyle;
    private TipCallback tipCallback;
    private long showDuration;

    TipData(TipDataFactory.TipType tipType, TipStyle tipStyle) {
        this.tipType = tipType;
        this.tipStyle = tipStyle;
        this.showDuration = tipType.getDefaultDuration();
    }

    public TipDataFactory.TipType getTipType() {
        return tipType;
    }

    public TipStyle getTipStyle() {
        return tipStyle;
    }

    public void setTipStyle(TipStyle tipStyle) {
        this.tipStyle = tipStyle;
    }

    public TipCallback getTipCallback() {
        return tipCallback;
    }

    public void setTipCallback(TipCallback tipCallback) {
        this.tipCallback = tipCallback;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    /** Show time in milliseconds. */
    public int getDuration() {
        return (int) showDuration;
    }

    /** The time a count-down on the tip runs from: its whole show time. */
    public int getCountDownMillis() {
        return (int) showDuration;
    }

    public boolean isPersistent() {
        return tipType.isPersistent();
    }

    @Override
    public String toString() {
        return "TipData{type=" + tipType + ", style=" + tipStyle + ", duration=" + showDuration + "}";
    }
}
