/*
 * Runs as a job task. On doWork it asks VipGuideLoader for guide strings and passes two callbacks.
 * On success only the list size is logged, and on failure only the message is logged; nothing is
 * stored.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.guide

import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask
import com.norlelor.video.lib.framework.core.utils.LogUtils

internal class VipGuideRequestTask : BaseTask() {
    private val loader: VipGuideLoader = VipGuideLoader()
    /**
     * The hex hash code keeps log lines from separate task instances apart.
     */
    private val logTag = "VipGuideRequestTask@" + Integer.toHexString(hashCode())

    override fun doWork() {
        LogUtils.d(logTag, "doWork")
        loader.loadVipGuide(this::onLoadVipGuideSuccess,
            this::onLoadVipGuideFail)
    }

    private fun onLoadVipGuideSuccess(guides: List<String>) {
        LogUtils.d(logTag, "onLoadVipGuideSuccess: size=", guides.size)
    }

    private fun onLoadVipGuideFail(errorMsg: String) {
        LogUtils.w(logTag, "onLoadVipGuideFail: ", errorMsg)
    }
}
