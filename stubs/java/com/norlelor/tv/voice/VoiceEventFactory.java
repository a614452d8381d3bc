// Stand-in for the TV voice SDK (com.norlelor.tv.voice, an outside library): builds voice events.
// Seek events carry their value in milliseconds under the "value" extra.
package com.norlelor.tv.voice;

public class VoiceEventFactory {

    public static VoiceEvent createVoiceEvent(int type, String keyword) {
        return new VoiceEvent(type, keyword);
    }

    public static VoiceEvent createKeywordsEvent(String keywords) {
        return new VoiceEvent(VoiceEvent.TYPE_KEYWORDS, keywords);
    }

    public static VoiceEvent createSeekToEvent(long position) {
        VoiceEvent event = new VoiceEvent(VoiceEvent.TYPE_SEEK_TO, null);
        event.getExtras().putLong("value", position);
        return event;
    }

    public static VoiceEvent createSeekOffsetEvent(long offset) {
        VoiceEvent event = new VoiceEvent(VoiceEvent.TYPE_SEEK_OFFSET, null);
        event.getExtras().putLong("value", offset);
        return event;
    }
}
