package com.norlelor.video.app.epg.ui.membercenter.card.promotion

/**
 * How a promotion link opens: a common H5 page or the cashier.
 */
enum class WebJumpType {
    COMMON,
    CASHIER
}
