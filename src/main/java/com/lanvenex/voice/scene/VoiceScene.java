/*
 * Supplies the scene JSON that SceneReceiver reports, and runs matched execute requests.
 */
package com.lanvenex.voice.scene;

import android.content.Intent;

public interface VoiceScene {
    String getScene();
    void execute(Intent intent);
}
