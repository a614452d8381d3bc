package com.norlelor.video.app.epg.home;

import com.norlelor.tv.voice.service.AbsVoiceAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the home screen's proxies: an ActivityProxy2 that also offers voice actions. The base
 * offers none of its own; the home AI voice module registers its commands itself.
 */
public abstract class HomeBaseProxy extends ActivityProxy2 implements HomeProxy {

    @Override
    public List<AbsVoiceAction> getSupportedVoices() {
        return new ArrayList<>();
    }
}
