/*
 * Coordinates player features that cannot be open at the same time. The constructor registers each
 * conflict func in a map under its own key. requestOpenFunc asks getOpenedConflictFuncList which
 * of the target's declared rivals are open. If none are, the listener is told at once. Otherwise a
 * tip naming both sides is sent, and only when that tip is hidden are the open rivals closed and
 * the listener told. release empties the map and clears the flag, so later requests find no
 * conflicts and are allowed at once.
 */
package com.norlelor.video.app.player.business.conflict;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.tip.CommonTipSendHelper;
import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.framework.ConflictFunc;
import com.norlelor.video.app.player.framework.IConflictFuncController;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放器层面的功能开关冲突处理协调类
 * 主要场景：你TA与快进
 */
public class PlayerConflictFuncController implements IConflictFuncController {

    private static final String TAG = "PlayerConflictFuncController";

    /**
     * Keyed by each func's getSelfFuncKey, so registering a second func with the same key replaces
     * the first.
     */
    private Map<String, ConflictFunc> conflictFuncs = new HashMap<>();
    /**
     * Set true only at the end of registration and false by release; getOpenedConflictFuncList
     * checks it before any lookup.
     */
    private boolean initialized;

    public PlayerConflictFuncController() {
        AppMethodBeat.i(83119);
        registerConflictFuncs();
        AppMethodBeat.o(83119);
    }

    private void registerConflictFuncs() {
        AppMethodBeat.i(83121);
        LogUtils.i(TAG, "init conflict func keys");
        ConflictFunc justLook = new JustLookConflictFunc();
        // The keys registered here are exactly the ones the two funcs list as conflicts, so each
        // side's lookup finds the other.
        conflictFuncs.put(justLook.getSelfFuncKey(), justLook);
        ConflictFunc quickWatch = new QuickWatchConflictFunc();
        conflictFuncs.put(quickWatch.getSelfFuncKey(), quickWatch);

        initialized = true;
        AppMethodBeat.o(83121);
    }

    @Override
    public void requestOpenFunc(final OverlayContext overlayContext, final String targetFuncKey, final IConflictFuncController.RequestOpenFuncListener listener) {
        AppMethodBeat.i(83122);
        // On invalid input the method only logs and returns, so the listener gets no callback at
        // all.
        if (overlayContext == null || TextUtils.isEmpty(targetFuncKey) || listener == null) {
            LogUtils.e(TAG, "requestOpenFunc but params is invalid: overlayContext=", overlayContext,
                    " targetFuncKey=", targetFuncKey, " listener=", listener);
            AppMethodBeat.o(83122);
            return;
        }
        final List<ConflictFunc> openedFuncs = getOpenedConflictFuncList(overlayContext, targetFuncKey);
        // A null result covers three cases: not initialized, an unregistered target key, or a
        // target with no declared conflicts. All three allow opening immediately.
        if (openedFuncs == null || openedFuncs.isEmpty()) {
            listener.onAllowedOpen();
        } else {
            //含有冲突功能并需要用户接受才能打开功能
            final String targetFuncName = conflictFuncs.get(targetFuncKey).getFuncName(overlayContext);
            final String conflictFuncNames = getConflictFuncNames(overlayContext, openedFuncs);
            LogUtils.i(TAG, targetFuncName, " has conflictFuncs: ", conflictFuncNames);
            // openedFuncs is a snapshot taken before the tip appears. A feature that closes while
            // the tip is up still receives closeFunc later.
            CommonTipSendHelper.sendConflictFuncTip(targetFuncName, conflictFuncNames, new TipCallback() {
                @Override
                public void onTipShow() {
                    AppMethodBeat.i(73086);
                    LogUtils.d(TAG, "ConflictFuncTip onTipShow");
                    AppMethodBeat.o(73086);
                }

                @Override
                public void onTipHidden() {
                    AppMethodBeat.i(73089);
                    LogUtils.d(TAG, "ConflictFuncTip onTipClick targetName=", targetFuncName, ", conflictFuncName=", conflictFuncNames);
                    // Rivals are closed before onAllowedOpen, so the target never opens while a
                    // listed rival is still open.
                    for (ConflictFunc func : openedFuncs) {
                        func.closeFunc(overlayContext);
                    }
                    listener.onAllowedOpen();
                    AppMethodBeat.o(73089);
                }
            });
        }
        AppMethodBeat.o(83122);
    }

    @Override
    public List<ConflictFunc> getOpenedConflictFuncList(OverlayContext overlayContext, String targetFuncKey) {
        AppMethodBeat.i(83124);
        if (!initialized) {
            LogUtils.e(TAG, "getOpenedConflictFuncList isInitialized==false");
            AppMethodBeat.o(83124);
            return null;
        }
        ConflictFunc targetFunc = conflictFuncs.get(targetFuncKey);
        if (targetFunc == null) {
            LogUtils.e(TAG, "getOpenedConflictFuncList can't find func for funcKey=", targetFuncKey);
            AppMethodBeat.o(83124);
            return null;
        }
        String[] conflictFuncKeys = targetFunc.getConflictFuncKeyList();
        // This returns null when no conflicts are declared. It returns an empty list when
        // conflicts are declared but none are open. Callers treat both the same way.
        if (conflictFuncKeys == null || conflictFuncKeys.length == 0) {
            AppMethodBeat.o(83124);
            return null;
        }
        List<ConflictFunc> results = new ArrayList<>();
        for (String conflictKey : conflictFuncKeys) {
            // Declared conflict keys that are not registered are skipped rather than treated as
            // open.
            ConflictFunc conflictFunc = conflictFuncs.get(conflictKey);
            if (conflictFunc != null && conflictFunc.isOpened(overlayContext)) {
                results.add(conflictFunc);
            }
        }
        AppMethodBeat.o(83124);
        return results;
    }

    @Override
    public String getConflictFuncNames(OverlayContext overlayContext, List<ConflictFunc> conflictFuncs) {
        AppMethodBeat.i(83126);
        if (conflictFuncs == null || conflictFuncs.isEmpty()) {
            AppMethodBeat.o(83126);
            return null;
        } else {
            // Names are joined with "、". For example, funcs named A and B give "A、B", and a single
            // func gives just its name with no separator.
            String conflictFuncName = conflictFuncs.get(0).getFuncName(overlayContext);
            if (conflictFuncs.size() > 1) {
                StringBuilder sb = new StringBuilder(conflictFuncName);
                for (int index = 1; index < conflictFuncs.size(); index++) {
                    sb.append("、");
                    sb.append(conflictFuncs.get(index).getFuncName(overlayContext));
                }
                conflictFuncName = sb.toString();
            }
            AppMethodBeat.o(83126);
            return conflictFuncName;
        }
    }

    @Override
    public void release() {
        AppMethodBeat.i(83128);
        LogUtils.i(TAG, "release");
        // Clearing the flag as well as the map makes later lookups log and return null instead of
        // searching an empty map.
        initialized = false;
        conflictFuncs.clear();
        AppMethodBeat.o(83128);
    }
}
