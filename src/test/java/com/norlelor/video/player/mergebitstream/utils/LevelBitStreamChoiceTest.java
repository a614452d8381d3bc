/*
 * Builds lists of levels from VideoStreams that differ only in bid and codec type and wraps the
 * playing stream in a BitStream. It asks LevelBitStreamUtils for the next supported level and
 * checks the result by identity. It also checks convertDefinition2Level for three definitions.
 */
package com.norlelor.video.player.mergebitstream.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.video.player.mergebitstream.data.LevelBitStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitstream choice: when the playing stream must be left, the next lower level that keeps
 * the stream's codec, dynamic range and view scene is chosen (a level of another codec is passed
 * over); a start definition maps to its level.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelBitStreamChoiceTest {
    /**
     * Only bid and codec type are set, so dynamic range and view scene keep their defaults and
     * match across every stream in a list.
     */
    private static VideoStream video(int bid, int codecType) {
        VideoStream stream = new VideoStream();
        stream.setBid(bid);
        stream.setCodecType(codecType);
        return stream;
    }

    @Test
    public void stepsDownToTheNextLevelOfTheSameCodec() {
        VideoStream playing = video(800, 1);
        List<ILevelBitStream> levels = new ArrayList<>();
        // Levels are listed from the highest bid down, starting with the level that is playing.
        levels.add(new LevelBitStream(video(800, 1), null));
        levels.add(new LevelBitStream(video(600, 0), null));
        LevelBitStream sameCodec = new LevelBitStream(video(500, 1), null);
        levels.add(sameCodec);
        levels.add(new LevelBitStream(video(300, 1), null));

        BitStream current = new BitStream(playing, null);
        // Level 600 has codec 0 and is passed over. Level 500 is the first lower level of codec 1
        // and is returned, even though 300 also matches.
        assertSame(sameCodec, LevelBitStreamUtils.findNextSupportedLevelBitStream(current, levels));

        assertEquals(5, LevelBitStreamUtils.convertDefinition2Level(12));
        assertEquals(3, LevelBitStreamUtils.convertDefinition2Level(4));
        assertEquals(2, LevelBitStreamUtils.convertDefinition2Level(3));
    }

    @Test
    public void noLowerLevelOfTheSameCodecGivesNone() {
        List<ILevelBitStream> levels = new ArrayList<>();
        levels.add(new LevelBitStream(video(800, 1), null));
        levels.add(new LevelBitStream(video(600, 0), null));

        BitStream current = new BitStream(video(800, 1), null);
        // The only lower level has another codec, so no level is chosen and the result is null.
        assertNull(LevelBitStreamUtils.findNextSupportedLevelBitStream(current, levels));
    }
}
