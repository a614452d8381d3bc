package com.norlelor.video.lib.share.web.bridge;

/**
 * Told when the page opens or closes a dialog, and when it sets its exit state.
 */
public interface DialogStateListener {
    void setDialogState(String state);

    void setOnExitState(String state);
}
