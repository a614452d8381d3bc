package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data

/**
 * What a click on the VIP item opens: the cashier, an H5 page, the sport VIP entry, or nothing
 * known.
 */
enum class VipItemJumpType {
    CASHIER,
    H5,
    SPORT_DEFAULT,
    UNKNOWN
}
