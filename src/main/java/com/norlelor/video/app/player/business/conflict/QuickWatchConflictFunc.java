/*
 * Handles conflicts for the feature keyed "quick_watch", which declares a conflict with
 * "just_look_ta". It counts as open while the overlay's QuickWatchDataModel reports playback in
 * quick watch mode. Closing it asks the player manager to turn quick watch off for the current
 * video. Its display name is looked up for the current video under the "outline" key, with a
 * default name used when there is no current video.
 */
package com.norlelor.video.app.player.business.conflict;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.QuickWatchDataModel;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemUtils;
import com.norlelor.video.app.player.framework.ConflictFunc;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * QuickWatch(智能快进，推荐)与justLook（你TA）的功能冲突处理
 */
public class QuickWatchConflictFunc implements ConflictFunc {


    @Override
    public String getFuncName(OverlayContext overlayContext) {
        AppMethodBeat.i(79328);
        IVideo video = overlayContext.getVideoProvider().getCurrent();
        // A null current video falls back to the default name, so a name is looked up either way.
        if (video != null) {
            String name = RecommendFunctionItemUtils.getItemNameByKey(video, "outline", overlayContext);
            AppMethodBeat.o(79328);
            return name;
        } else {
            String result = RecommendFunctionItemUtils.getDefaultItemName2(1011);
            AppMethodBeat.o(79328);
            return result;
        }
    }

    @Override
    public boolean isOpened(OverlayContext overlayContext) {
        AppMethodBeat.i(79329);
        QuickWatchDataModel quickWatchData = overlayContext.getDataModel(QuickWatchDataModel.class);
        // If the overlay has no QuickWatchDataModel, the feature counts as closed, so it never
        // blocks the other feature.
        boolean isOpened = quickWatchData != null && quickWatchData.isPlayingInQuickWatchMode();
        AppMethodBeat.o(79329);
        return isOpened;
    }

    @Override
    public void closeFunc(OverlayContext overlayContext) {
        AppMethodBeat.i(79331);
        // This only affects the current video, which matches isOpened reading the current playback
        // mode.
        overlayContext.getPlayerManager().setQuickWatchForCurrentVideo(false);
        AppMethodBeat.o(79331);
    }

    @Override
    public String[] getConflictFuncKeyList() {
        return new String[]{"just_look_ta"};
    }

    @Override
    public String getSelfFuncKey() {
        return "quick_watch";
    }
}
