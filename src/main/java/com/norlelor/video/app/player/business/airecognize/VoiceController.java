package com.norlelor.video.app.player.business.airecognize;

/**
 * Starts the AI recognition of the playing picture when the user asks for it by voice (the
 * multi-event player hands voice commands to the controller set on it).
 */
public interface VoiceController {
    void startRecognize();
}
