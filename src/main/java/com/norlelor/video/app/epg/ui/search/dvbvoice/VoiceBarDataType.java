package com.norlelor.video.app.epg.ui.search.dvbvoice;

/** What the voice bar shows: the words heard, or the keyword whose results are shown. */
public enum VoiceBarDataType {
    HEARD,
    RESULT
}
