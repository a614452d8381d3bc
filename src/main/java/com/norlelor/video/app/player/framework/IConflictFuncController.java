package com.norlelor.video.app.player.framework;

import java.util.List;

/**
 * Decides whether a function may be opened while conflicting functions are on.
 */
public interface IConflictFuncController {
    /** Told when the function may be opened (conflicting ones closed or none on). */
    interface RequestOpenFuncListener {
        void onAllowedOpen();
    }

    void requestOpenFunc(OverlayContext overlayContext, String targetFuncKey, RequestOpenFuncListener listener);

    List<ConflictFunc> getOpenedConflictFuncList(OverlayContext overlayContext, String targetFuncKey);

    String getConflictFuncNames(OverlayContext overlayContext, List<ConflictFunc> conflictFuncs);

    void release();
}
