/*
 * Handles conflicts for the feature keyed "just_look_ta". The feature counts as open while the
 * player manager holds a non-empty star id, and closing it clears that id. It declares a conflict
 * with "quick_watch", and its display name comes from a string resource.
 */
package com.norlelor.video.app.player.business.conflict;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.ConflictFunc;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * justLook(你TA)与quickwatch（智能快进）的功能冲突处理
 */
public class JustLookConflictFunc implements ConflictFunc {
    @Override
    public String getFuncName(OverlayContext overlayContext) {
        AppMethodBeat.i(57622);
        String result = ResourceUtil.getStr(R.string.justlook);
        AppMethodBeat.o(57622);
        return result;
    }

    @Override
    public boolean isOpened(OverlayContext overlayContext) {
        AppMethodBeat.i(57625);
        // TextUtils.isEmpty treats both null and "" as empty, so either value means the feature is
        // closed.
        boolean isJustLookOpened = !TextUtils.isEmpty(overlayContext.getPlayerManager().getJustCareStarId());
        AppMethodBeat.o(57625);
        return isJustLookOpened;
    }

    @Override
    public void closeFunc(OverlayContext overlayContext) {
        AppMethodBeat.i(57629);
        // Storing "" rather than another value makes isOpened return false straight after the
        // feature is closed.
        overlayContext.getPlayerManager().setJustCareStarId("");
        AppMethodBeat.o(57629);
    }

    @Override
    public String[] getConflictFuncKeyList() {
        return new String[]{"quick_watch"};
    }

    @Override
    public String getSelfFuncKey() {
        return "just_look_ta";
    }
}
