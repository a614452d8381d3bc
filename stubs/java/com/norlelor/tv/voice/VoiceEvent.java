// Stand-in for the TV voice SDK (com.norlelor.tv.voice, an outside library): a voice event with a
// type, a keyword and optional extras, as the voice service hands it to the app.
package com.norlelor.tv.voice;

import android.os.Bundle;

public class VoiceEvent {
    public static final int TYPE_CONTEXT = 0;
    public static final int TYPE_KEYWORDS = 1;
    public static final int TYPE_SEEK_TO = 2;
    public static final int TYPE_SEEK_OFFSET = 3;

    private final int type;
    private final String keyword;
    private final Bundle extras = new Bundle();

    public VoiceEvent(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void putExtras(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
    }

    @Override
    public String toString() {
        return "VoiceEvent{type=" + type + ", keyword=" + keyword + ", extras=" + extras + "}";
    }
}
