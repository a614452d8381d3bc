/*
 * Supplies the codes and sport-VIP flag that VipItemPingBackUtils puts into pingback parameters.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.base

interface VipPingBackProvider {

    fun getInterPosiCode(): String

    fun getStrategyCode(): String

    fun getCoverCode(): String

    fun isSportVip(): Boolean
}
