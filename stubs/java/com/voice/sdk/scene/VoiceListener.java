// Stand-in for the Xiri voice assistant SDK (com.voice.sdk.scene, an outside library): a page's voice
// scene. The assistant asks it for its scene JSON ({"_scene":..,"_commands":{key:[words]},..}) and
// hands back the matched command as an intent ("_scene", "_command" and the command's extras).
package com.voice.sdk.scene;

import android.content.Intent;

public interface VoiceListener {
    String query();

    void execute(Intent intent);
}
