/*
 * Receives decoded video frames, audio with its timing, and typed user data as bytes plus JSON.
 */
package com.norvabex.player.mctoplayer;

/**
 * Receives the native player's decoded data.
 */
public interface IMctoPlayerDataListener {
    void OnGotVideoPicture(MctoPlayerVideoPicture picture);

    void OnGotAudioData(MctoPlayerAudioFormat format, MctoPlayerAudioMeta meta);

    void OnGotCommonUserData(int type, byte[] data, int length, String json);
}
