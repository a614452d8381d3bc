/*
 * Declares the refresh callback a VIP tab host offers, which also exposes a Context that may be
 * null.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import android.content.Context
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.VipRefreshFrom

/**
 * VIP 页签的宿主
 */
interface VipCardHost {
    /**
     * 刷新的目标
     */
    interface RefreshTarget {
        fun refresh(from: VipRefreshFrom)
        fun getHostContext(): Context?
    }
}
