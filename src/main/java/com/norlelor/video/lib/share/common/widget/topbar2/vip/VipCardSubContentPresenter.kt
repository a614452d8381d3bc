/*
 * Loads VIP guide bubble texts and passes them to a bound GuideView. takeView stores the view,
 * loadVipGuide asks GuideLoader for data with a count of five, and the success or failure callback
 * draws only if a view is still bound and reports its card as open. After dropView, or while the
 * card is closed, results are logged or dropped rather than shown.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.guide.GuideLoader

/**
 * VipGuideContract.GuidePresenter 的实现
 */
class VipCardSubContentPresenter : VipGuideContract.GuidePresenter {
    /**
     * 日志 TAG
     */
    private val logTag = "VipCardSubContentPresenter@" + Integer.toHexString(hashCode())

    /**
     * 关联的视图
     */
    private var view: VipGuideContract.GuideView? = null

    /**
     * 数据加载条数
     */
    private val loadCount = 5

    override fun takeView(view: VipGuideContract.GuideView) {
        AppMethodBeat.i(39411)
        this.view = view
        LogUtils.d(logTag, "takeView: subContentView=", view)
        AppMethodBeat.o(39411)
    }

    override fun dropView() {
        AppMethodBeat.i(39420)
        LogUtils.d(logTag, "dropView")
        view = null
        AppMethodBeat.o(39420)
    }

    override fun loadVipGuide() {
        AppMethodBeat.i(39431)
        LogUtils.d(logTag, "loadVipGuideDataFromCacheFile")
        // The callbacks read the view when they run, not when the load starts, so a view dropped
        // in between receives nothing.
        GuideLoader.load(
            { onLoadVipGuideSuccess(it) },
            { onLoadVipGuideFail(it) },
            loadCount
        )
        AppMethodBeat.o(39431)
    }

    /**
     * 加载引导气泡信息成功回调
     */
    private fun onLoadVipGuideSuccess(list: List<String>) {
        AppMethodBeat.i(39438)
        view?.apply {
            if (isCardOpen()) {
                // A non-empty list is shown as is; an empty list gets the same fallback bubble as
                // a failed load.
                if (list.isNotEmpty()) {
                    showList(list)
                } else {
                    showEmpty()
                }
            } else {
                LogUtils.i(logTag, "onLoadVipGuideSuccess: card is closed")
            }
        }
        AppMethodBeat.o(39438)
    }

    /**
     * 加载引导气泡信息失败回调
     */
    private fun onLoadVipGuideFail(errorMsg: String) {
        AppMethodBeat.i(39452)
        LogUtils.e(logTag, "onLoadVipGuideFail: errorMsg=", errorMsg)
        view?.apply {
            if (isCardOpen()) {
                // A failed load still shows the fallback bubble, but only while the card is open.
                showEmpty()
            } else {
                LogUtils.i(logTag, "onLoadVipGuideFail: card is closed")
            }
        }
        AppMethodBeat.o(39452)
    }
}
