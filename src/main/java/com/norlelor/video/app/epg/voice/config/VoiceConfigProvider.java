package com.norlelor.video.app.epg.voice.config;

import com.norlelor.tv.voice.service.Filter;

/**
 * The app's voice configuration: the filter (synonym table) the voice service uses to turn
 * recognised words into the keywords of the app's voice actions.
 */
public class VoiceConfigProvider {
    private static final VoiceConfigProvider sInstance = new VoiceConfigProvider();
    private final Filter mFilter = new Filter();

    public static VoiceConfigProvider getInstance() {
        return sInstance;
    }

    public Filter getFilter() {
        return mFilter;
    }
}
