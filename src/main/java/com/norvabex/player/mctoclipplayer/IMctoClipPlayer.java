package com.norvabex.player.mctoclipplayer;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;

/**
 * Takes pictures from a stretch of a movie (seek previews).
 */
public interface IMctoClipPlayer {
    boolean Initialize(IMctoClipPlayerHandler handler);

    void Release();

    void PrepareClipMovie(MctoPlayerMovieParams movieParams, int startPos, int endPos, int fetchMode);

    void Stop();
}
