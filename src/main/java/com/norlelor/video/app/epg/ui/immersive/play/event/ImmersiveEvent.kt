/*
 * Wraps an ImmersiveEventType as a BaseEvent by passing it to the base constructor; the init block
 * does no other work.
 */
package com.norlelor.video.app.epg.ui.immersive.play.event

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event.BaseEvent

class ImmersiveEvent(val eventType: ImmersiveEventType) : BaseEvent<ImmersiveEventType>(eventType) {
    init {
        AppMethodBeat.i(25792)
        AppMethodBeat.o(25792)
    }
}
