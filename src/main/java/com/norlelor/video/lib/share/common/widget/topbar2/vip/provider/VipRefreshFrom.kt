package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider

/**
 * Why the VIP item of the top bar refreshes.
 */
enum class VipRefreshFrom {
    NET_RESPONSE,
    COUNTDOWN,
    VIP_TYPE_CHANGED,
    VIP_USER_INFO_CHANGED,
    VIP_MARKETING_DATA_CHANGED;

    /** True when the refresh brings new marketing data (the countdown may have to show). */
    val isMarketingDataChanged: Boolean
        get() = this == VIP_MARKETING_DATA_CHANGED
}
