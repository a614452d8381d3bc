/*
 * Keeps one process-wide stop flag for tab refreshing together with the reason string; stopRefresh
 * and stopRefreshForTab set both, and resetRefreshState clears both.
 */
package com.norlelor.video.app.epg.home

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel

object TabRefreshState {

    private var refreshStopped = false
    private var stopReason = ""

    fun isRefreshStopped(): Boolean = refreshStopped

    fun getStopReason(): String = stopReason

    /**
     * A null model returns without changing the flag or the reason.
     */
    fun stopRefreshForTab(model: TabModel?) {
        AppMethodBeat.i(75233)
        if (model != null) {
            // A tab that matches none of the kinds still stops refreshing, with an empty reason.
            stopRefresh(getTabStopReason(model))
        }
        AppMethodBeat.o(75233)
    }
    /**
     * 设置停止刷新
     */
    fun stopRefresh(reason: String) {
        AppMethodBeat.i(75236)
        refreshStopped = true
        stopReason = reason
        LogUtils.i("UpdateTabConfig", "stopRefreshTab: reason=", reason)
        AppMethodBeat.o(75236)
    }

    /**
     * 根据tab类型得到停止刷新的原因
     */
    private fun getTabStopReason(model: TabModel): String {
        AppMethodBeat.i(75239)
        val reason = when {
            // The branches are tested in order, so a model that is both immersive and super movie
            // gets "tab_immersive".
            model.isImmersiveCarouselTab() || model.isImmersivePugcTab() -> "tab_immersive"
            model.isSuperMovieTab() -> "super_movie"
            model.isPUGCRecommendTab() -> "tab_pugc_recommend"
            else -> ""
        }
        AppMethodBeat.o(75239)
        return reason
    }

    fun resetRefreshState() {
        refreshStopped = false
        stopReason = ""
    }


}
