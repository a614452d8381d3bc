package com.norlelor.video.player.mergebitstream.utils;

import android.util.SparseArray;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.sdk.player.VideoStream;

import java.util.List;

/**
 * Small helpers of the bit stream managers.
 */
public class BitStreamUtils {

    /**
     * A level choice needs a current stream and a list of levels to choose from.
     */
    public static boolean isInvalidParams(BitStream currentBitStream, List<ILevelBitStream> levelBitStreams) {
        return currentBitStream == null || levelBitStreams == null || levelBitStreams.isEmpty();
    }

    /**
     * A candidate video stream can replace the current stream when it keeps the current codec,
     * dynamic range and view scene (only the definition changes).
     */
    public static boolean isSupportedStream(BitStream currentBitStream, VideoStream candidate) {
        if (currentBitStream == null || candidate == null) {
            return false;
        }
        VideoStream current = currentBitStream.getVideoStream();
        if (current == null) {
            return true;
        }
        return current.getCodecType() == candidate.getCodecType()
                && current.getDynamicRangeType() == candidate.getDynamicRangeType()
                && current.getViewSceneId() == candidate.getViewSceneId();
    }

    /**
     * The view scenes by id.
     */
    public static SparseArray<IViewScene> parseViewScene(List<IViewScene> viewScenes) {
        SparseArray<IViewScene> map = new SparseArray<>();
        if (viewScenes != null) {
            for (IViewScene scene : viewScenes) {
                if (scene != null) {
                    map.put(scene.getId(), scene);
                }
            }
        }
        return map;
    }

    /**
     * The name shown for a definition (e.g. "1080P"), or "" for an unknown one.
     */
    public static String getBidRealDefinitionName(int definition) {
        switch (definition) {
            case 1:
                return "标清";
            case 2:
                return "高清";
            case 4:
                return "720P";
            case 5:
                return "1080P";
            case 6:
                return "X1080P";
            case 10:
                return "4K";
            case 27:
                return "1080P50";
            default:
                return "";
        }
    }

    /** A level bitstream the player has reported: known and with a level. */
    public static boolean isValid(ILevelBitStream bitStream) {
        return bitStream != null && bitStream.getLevel() > 0;
    }
}
