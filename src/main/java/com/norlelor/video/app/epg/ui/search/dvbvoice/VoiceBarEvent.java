package com.norlelor.video.app.epg.ui.search.dvbvoice;

/** Posted on the data bus for the voice bar: what it shows and the text. */
public class VoiceBarEvent {
    private final VoiceBarDataType type;
    private final String text;

    public VoiceBarEvent(VoiceBarDataType type, String text) {
        this.type = type;
        this.text = text;
    }

    public VoiceBarDataType getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
