/*
 * Defines the base for a top bar card's content style. A subclass builds its view inside a
 * container, can react to the card opening, closing, updating and resetting, and gets the owning
 * card and manager.
 */
package com.norlelor.video.lib.share.common.widget.topbar2

import android.view.View
import android.view.ViewGroup
import com.norlelor.video.app.epg.api.topbar2.ITopBar2

abstract class TopBarCardStyle internal constructor(protected val card: TopBarCard,
                                                    protected val topBarMgr: ITopBar2) {
    abstract fun createView(container: ViewGroup): View
    open fun openCard() {}
    open fun onCardClosed() {}
    open fun update() {}
    open fun reset() {}
}
