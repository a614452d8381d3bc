package com.lanvenex.voice.scene;

/**
 * A scene the KTCP voice assistant queries (getScene) and sends matched commands to (execute);
 * SceneReceiver.register takes one.
 */
public interface VoiceSceneListener extends VoiceScene {
}
