/*
 * Style data for a tip made of text and a button, with button text, icon resource and theme, plus
 * an optional list of icon-text pairs and a flag to show them. Tip text and button text must be
 * non-empty, and construction throws IllegalArgumentException otherwise. The copy constructor goes
 * through the same checks. Every exit path, including throws, calls AppMethodBeat.o with the same
 * id as its matching i.
 */
package com.norlelor.video.app.player.business.tip.style;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.player.ui.IconTextPairWidget;

import java.util.List;

public class TipStyleA implements TipStyle {
    private String buttonText;
    private int buttonIconResId;
    private int buttonThemeId;
    private List<IconTextPairWidget.IconTextPair> iconTextPairs;
    private boolean needShowIconTextPair;
    private CharSequence tipText;

    /**
     * Throws IllegalArgumentException when the text or the button text is null or empty.
     */
    public TipStyleA(CharSequence charSequence, String buttonText, int buttonIconResId, int buttonThemeId) {
        AppMethodBeat.i(78915);
        init(charSequence, buttonText, buttonIconResId, buttonThemeId);
        AppMethodBeat.o(78915);
    }

    /**
     * The copy holds the same iconTextPairs list object as the source, so changes to that list
     * show in both. A null source throws IllegalArgumentException.
     */
    public TipStyleA(TipStyleA tipStyleA) {
        AppMethodBeat.i(78917);
        if (tipStyleA != null) {
            init(tipStyleA.getTipText(), tipStyleA.getButtonText(), tipStyleA.getButtonIconResId(), tipStyleA.getButtonThemeId());
            this.iconTextPairs = tipStyleA.getIconTextPairs();
            this.needShowIconTextPair = tipStyleA.isNeedShowIconTextPair();
            AppMethodBeat.o(78917);
            return;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("input styleA is null");
        AppMethodBeat.o(78917);
        throw illegalArgumentException;
    }

    /**
     * The text is checked first, so when both are empty the message is "tipText is empty". The
     * icon and theme ids are not range-checked.
     */
    private void init(CharSequence charSequence, String buttonText, int buttonIconResId, int buttonThemeId) {
        AppMethodBeat.i(78918);
        if (TextUtils.isEmpty(charSequence)) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("tipText is empty");
            AppMethodBeat.o(78918);
            throw illegalArgumentException;
        }
        this.tipText = charSequence;
        if (!TextUtils.isEmpty(buttonText)) {
            this.buttonText = buttonText;
            this.buttonIconResId = buttonIconResId;
            this.buttonThemeId = buttonThemeId;
            AppMethodBeat.o(78918);
            return;
        }
        IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("buttonText is empty");
        AppMethodBeat.o(78918);
        throw illegalArgumentException2;
    }

    /**
     * Rejects null or empty text and keeps the previous text when it throws.
     */
    public void setTipText(CharSequence charSequence) {
        AppMethodBeat.i(78919);
        if (!TextUtils.isEmpty(charSequence)) {
            this.tipText = charSequence;
            AppMethodBeat.o(78919);
            return;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("tipText is empty");
        AppMethodBeat.o(78919);
        throw illegalArgumentException;
    }

    /**
     * No check is made here, so null is accepted.
     */
    public void setIconTextPairs(List<IconTextPairWidget.IconTextPair> list) {
        this.iconTextPairs = list;
    }

    public void setNeedShowIconTextPair(boolean needShowIconTextPair) {
        this.needShowIconTextPair = needShowIconTextPair;
    }

    public CharSequence getTipText() {
        return this.tipText;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public int getButtonIconResId() {
        return this.buttonIconResId;
    }

    public int getButtonThemeId() {
        return this.buttonThemeId;
    }

    public List<IconTextPairWidget.IconTextPair> getIconTextPairs() {
        return this.iconTextPairs;
    }

    public boolean isNeedShowIconTextPair() {
        return this.needShowIconTextPair;
    }

    /**
     * Leaves out the icon-text pair list.
     */
    public String toString() {
        AppMethodBeat.i(78938);
        String result = "TipStyleA{mTipText=" + ((Object) this.tipText) + ", mButtonText='" + this.buttonText + "', mButtonIconResId=" + this.buttonIconResId + ", mButtonThemeId=" + this.buttonThemeId + ", mNeedShowIconTextPair=" + this.needShowIconTextPair + "}";
        AppMethodBeat.o(78938);
        return result;
    }
}
