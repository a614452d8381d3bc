/*
 * Style data read by TipStyleDView: the message text, whether a loading icon shows, and that
 * icon's resource. Empty or null text throws IllegalArgumentException. loadingResId is stored even
 * when needLoadingIcon is false, and the view reads it only when the flag is true.
 */
package com.norlelor.video.app.player.business.tip.style;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class TipStyleD implements TipStyle {
    private int loadingResId;
    private boolean needLoadingIcon;
    private CharSequence tipText;

    public TipStyleD(CharSequence charSequence, boolean needLoadingIcon, int loadingResId) {
        AppMethodBeat.i(77336);
        if (!TextUtils.isEmpty(charSequence)) {
            this.tipText = charSequence;
            this.needLoadingIcon = needLoadingIcon;
            this.loadingResId = loadingResId;
            AppMethodBeat.o(77336);
            return;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("tipText is empty");
        AppMethodBeat.o(77336);
        throw illegalArgumentException;
    }

    public CharSequence getTipText() {
        return this.tipText;
    }

    public boolean isNeedLoadingIcon() {
        return this.needLoadingIcon;
    }

    public int getLoadingResId() {
        return this.loadingResId;
    }

    /**
     * Leaves out loadingResId.
     */
    public String toString() {
        AppMethodBeat.i(77343);
        String result = "TipStyleD{mTipText='" + ((Object) this.tipText) + "', mNeedLoadingIcon=" + this.needLoadingIcon + "}";
        AppMethodBeat.o(77343);
        return result;
    }
}
