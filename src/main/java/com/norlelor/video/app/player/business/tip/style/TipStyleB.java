/*
 * Style data for a tip with text, an image resource and an int array named responsiveKeys. The
 * constructor requires a non-null, non-empty array and non-empty text, and it throws
 * IllegalArgumentException otherwise. There are no setters, but the array is stored and returned
 * by reference, so a caller holding it can change its contents.
 */
package com.norlelor.video.app.player.business.tip.style;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Arrays;

public class TipStyleB implements TipStyle {
    private int imageResId;
    private int[] responsiveKeys;
    private CharSequence tipText;

    /**
     * The array is checked before the text, so a null array with empty text gives "responsiveKeys
     * is invalid".
     */
    public TipStyleB(int[] iArr, CharSequence charSequence, int imageResId) {
        AppMethodBeat.i(74707);
        if (iArr != null && iArr.length != 0) {
            this.responsiveKeys = iArr;
            if (!TextUtils.isEmpty(charSequence)) {
                this.tipText = charSequence;
                this.imageResId = imageResId;
                AppMethodBeat.o(74707);
                return;
            }
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("tipText is empty");
            AppMethodBeat.o(74707);
            throw illegalArgumentException;
        }
        IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("responsiveKeys is invalid");
        AppMethodBeat.o(74707);
        throw illegalArgumentException2;
    }

    public int[] getResponsiveKeys() {
        return this.responsiveKeys;
    }

    public CharSequence getTipText() {
        return this.tipText;
    }

    public int getImageResId() {
        return this.imageResId;
    }

    /**
     * The output is prefixed "TipStyleB1", the panel name TipViewFactory uses for this style.
     */
    public String toString() {
        AppMethodBeat.i(74714);
        String result = "TipStyleB1{mResponsiveKeys=" + Arrays.toString(this.responsiveKeys) + ", mTipText='" + ((Object) this.tipText) + "', mImageResId=" + this.imageResId + "}";
        AppMethodBeat.o(74714);
        return result;
    }
}
