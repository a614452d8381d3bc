package com.norlelor.video.lib.share.web.bridge.functions;

/**
 * Dialog state functions of the JS bridge.
 */
public interface FunDialog {
    void setDialogState(String state);

    void setOnExitState(String state);
}
