/*
 * Declares the two notifications a listener gets when a tip is shown or hidden.
 */
package com.norlelor.video.app.player.business.tip;

public interface TipCallback {
    public void onTipHidden();

    public void onTipShow();
}
