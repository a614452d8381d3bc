/*
 * Base for IVocal implementations that pairs a Context and an integer category with voice actions
 * built by subclasses. getSupportedVoices delegates to createVoiceActions on every call, so each
 * caller gets whatever list the subclass builds at that moment.
 */
package com.norlelor.video.lib.share.voice;

import android.content.Context;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.IVocal;

import java.util.List;

public abstract class VoiceActionProvider implements IVocal {
    protected Context context;
    private int category;

    protected abstract List<AbsVoiceAction> createVoiceActions();

    public VoiceActionProvider(Context context, int category) {
        this.context = context;
        this.category = category;
    }

    public int getCategory() {
        return this.category;
    }

    /**
     * Nothing is cached here; any reuse of the list is up to createVoiceActions.
     */
    @Override
    public List<AbsVoiceAction> getSupportedVoices() {
        return createVoiceActions();
    }
}
