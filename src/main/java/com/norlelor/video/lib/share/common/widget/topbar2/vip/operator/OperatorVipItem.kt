/*
 * Top bar VIP item used for operator builds; it adds no behaviour and inherits everything from
 * VipItemTopBar unchanged.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.operator

import android.content.Context
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemTopBar

/**
 * OperatorVipItem  描述：运营vip按钮
 */
class OperatorVipItem(
        context: Context,
        rootView: TopBarLayout2,
        itemPosition: Int)
    : VipItemTopBar(context, rootView, itemPosition) {

    init {
        AppMethodBeat.i(69449)
        AppMethodBeat.o(69449)
    }
}
