package com.norlelor.video.lib.share.home.subtab;

/**
 * A sub page presenter that takes the focus callback of the composite tab holding it.
 */
public interface SubPageFocusCallbackHolder {
    void setSubPageFocusCallback(SubPageFocusCallback callback);
}
