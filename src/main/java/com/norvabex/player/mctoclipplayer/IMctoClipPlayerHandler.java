package com.norvabex.player.mctoclipplayer;

import com.norvabex.player.mctoplayer.MctoPlayerError;

/**
 * Receives the pictures a clip player takes from a movie.
 */
public interface IMctoClipPlayerHandler {
    void OnPicture(byte[] image, int width, int height, int size, long timestamp, long duration);

    void OnPictureComplete();

    void OnClipPlayerError(MctoPlayerError error);
}
