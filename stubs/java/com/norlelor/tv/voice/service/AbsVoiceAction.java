// Stand-in for the TV voice SDK (com.norlelor.tv.voice.service, an outside library): an action an
// activity offers for one voice event; the service calls it when a matching event arrives.
package com.norlelor.tv.voice.service;

import com.norlelor.tv.voice.VoiceEvent;

public abstract class AbsVoiceAction {
    private final VoiceEvent voiceEvent;

    public AbsVoiceAction(VoiceEvent voiceEvent) {
        this.voiceEvent = voiceEvent;
    }

    public VoiceEvent getVoiceEvent() {
        return voiceEvent;
    }

    protected abstract boolean dispatchVoiceEvent(VoiceEvent voiceEvent);

    /**
     * Context the action registers with the speech service; none by default.
     */
    public String registerVoiceEvent() {
        return null;
    }
}
