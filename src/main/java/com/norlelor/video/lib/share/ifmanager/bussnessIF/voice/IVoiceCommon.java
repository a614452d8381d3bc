package com.norlelor.video.lib.share.ifmanager.bussnessIF.voice;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.KeyWordType;

/**
 * Makes the voice actions a screen offers (IVocal.getSupportedVoices).
 */
public interface IVoiceCommon {
    /** An action that runs the given work when the keyword is spoken. */
    AbsVoiceAction createVoiceAction(String keyword, Runnable action, KeyWordType type);
}
