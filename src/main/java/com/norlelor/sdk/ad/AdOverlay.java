/*
 * Ad controller contract that adds an overlay view, a status, a show check and event handling.
 */
package com.norlelor.sdk.ad;

import android.view.View;

import com.norlelor.sdk.player.IAdController;

public interface AdOverlay extends IAdController {
    boolean canShow(int i);

    boolean handleEvent(int i, Object obj);

    View getView();

    int getStatus();
}
