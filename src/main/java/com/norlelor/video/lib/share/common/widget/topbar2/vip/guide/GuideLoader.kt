package com.norlelor.video.lib.share.common.widget.topbar2.vip.guide

/**
 * Gives the VIP card's guide bubble at most count guide texts, fetched through VipGuideLoader.
 */
object GuideLoader {
    fun load(onSuccess: (List<String>) -> Unit, onFail: (String) -> Unit, count: Int) {
        VipGuideLoader().loadVipGuide({ onSuccess(it.take(count)) }, onFail)
    }
}
