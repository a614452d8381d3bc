/*
 * Text-only tip style. The constructor rejects null or empty text with IllegalArgumentException,
 * and with no setter the text cannot change afterwards.
 */
package com.norlelor.video.app.player.business.tip.style;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class TipStyleC implements TipStyle {
    private CharSequence tipText;

    public TipStyleC(CharSequence charSequence) {
        AppMethodBeat.i(81489);
        if (!TextUtils.isEmpty(charSequence)) {
            this.tipText = charSequence;
            AppMethodBeat.o(81489);
            return;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("tipText is empty");
        AppMethodBeat.o(81489);
        throw illegalArgumentException;
    }

    public CharSequence getTipText() {
        return this.tipText;
    }

    /**
     * Shows the text in single quotes.
     */
    public String toString() {
        AppMethodBeat.i(81490);
        String result = "TipStyleC{mTipText='" + ((Object) this.tipText) + "'}";
        AppMethodBeat.o(81490);
        return result;
    }
}
