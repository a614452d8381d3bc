package com.norlelor.video.app.player.common.inspectcap.controller;

import android.os.Bundle;

/**
 * A section of inspection items on a settings page (the player lab): it adds the items that apply
 * to this device, refreshes their status texts, takes the result of an inspection it started and
 * gives its first item the focus.
 */
public interface InspectController {
    boolean refreshItems();

    void refreshAll();

    void onInspectResult(int requestCode, Bundle bundle);

    void focusFirstItem();
}
