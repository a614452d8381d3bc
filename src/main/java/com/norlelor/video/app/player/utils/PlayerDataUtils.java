/*
 * Helpers for ILevelBitStream values: a display name lookup, two mappings from definition to an
 * integer code, checks for item and video-benefit streams, and filtering that keeps only
 * benefit-free streams for push sources. filterBySourceType decides whether to return the input
 * list or call filterBenefitFree. The other methods are independent, and the class holds no state.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.ArrayList;
import java.util.List;

public class PlayerDataUtils {
    private static final String TAG = "PlayerDataUtils";

    public static String getBitStreamString(ILevelBitStream bitStream) {
        AppMethodBeat.i(83050);
        String res;
        // A null stream yields an empty string instead of a name, so callers never get null from
        // this method.
        if (bitStream == null) {
            LogUtils.d(TAG, "<< getBitStreamString, error bitStream=" + bitStream);
            res = "";
        } else {
            res = bitStream.getFrontName();
            LogUtils.d(TAG, "<< getBitStreamString, bitStreamName=", res);
        }
        AppMethodBeat.o(83050);
        return res;
    }

    /**
     * 根据码流的清晰度、音频类型和编码类型映射出对应的类型，不支持的组合返回0
     */
    public static int mapDefinition(ILevelBitStream stream) {
        AppMethodBeat.i(83052);
        // Audio and codec type are read once and compared in each case. For example, definition 4
        // with audio 1 and codec 0 gives 14, and with audio 0 and codec 1 gives 17. Definitions 6
        // and 27 map to themselves whatever the audio and codec, and any definition not listed
        // stays 0.
        final int audioType = stream.getAudioType();
        final int codecType = stream.getCodecType();
        int result = 0;

        switch (stream.getDefinition()) {
            case 1: {
                if (audioType == 0 && codecType == 0) {
                    result = 1;
                }
                break;
            }
            case 2: {
                if (audioType == 0 && codecType == 0) {
                    result = 2;
                } else if (audioType == 0 && codecType == 1) {
                    result = 21;
                }
                break;
            }
            case 4: {
                if (audioType == 0 && codecType == 0) {
                    result = 4;
                } else if (audioType == 1 && codecType == 0) {
                    result = 14;
                } else if (audioType == 0 && stream.getCodecType() == 1) {
                    result = 17;
                }
                break;
            }
            case 5: {
                if (audioType == 0 && codecType == 0) {
                    result = 5;
                } else if (audioType == 1 && codecType == 0) {
                    result = 15;
                } else if (audioType == 0 && codecType == 1) {
                    result = 18;
                }
                break;
            }
            case 6: {
                result = 6;
                break;
            }
            case 10: {
                if (audioType == 0 && codecType == 0) {
                    result = 10;
                } else if (codecType == 0 && audioType == 1) {
                    result = 16;
                } else if (audioType == 0 && codecType == 1) {
                    result = 19;
                }
                break;
            }
            case 27: {
                result = 27;
                break;
            }
        }

        AppMethodBeat.o(83052);
        return result;
    }

    /**
     * 判断码流列表中是否包含item类型的码流
     */
    public static boolean hasItemStream(List<ILevelBitStream> bitStreams) {
        AppMethodBeat.i(83054);
        // A null list gives false. The loop returns at the first item stream, so later entries are
        // not inspected.
        if (bitStreams != null) {
            for (ILevelBitStream levelBitStream : bitStreams) {
                if (isItemStream(levelBitStream)) {
                    AppMethodBeat.o(83054);
                    return true;
                }
            }
        }
        AppMethodBeat.o(83054);
        return false;
    }

    public static boolean isItemStream(ILevelBitStream bitStream) {
        AppMethodBeat.i(83056);
        // A null stream counts as not an item, and only item type 1 counts as one.
        boolean isItem = bitStream != null && bitStream.getItemType() == 1;
        AppMethodBeat.o(83056);
        return isItem;
    }

    public static boolean isVideoBenefitStream(ILevelBitStream bitStream) {
        AppMethodBeat.i(83058);
        // True only for video benefit type 2; every other value, including 0, gives false.
        boolean isBenefit = bitStream.getVideoBenefitType() == 2;
        AppMethodBeat.o(83058);
        return isBenefit;
    }

    /**
     * 特定来源类型的码流需要进行过滤
     */
    public static List<ILevelBitStream> filterBySourceType(List<ILevelBitStream> bitStreams, SourceType sourceType) {
        AppMethodBeat.i(83060);
        // Only push sources are filtered; every other source type gets the same list instance back
        // unchanged.
        if (SourceTypes.isAnyPushSource(sourceType)) {
            List<ILevelBitStream> filtered = filterBenefitFree(bitStreams);
            AppMethodBeat.o(83060);
            return filtered;
        }
        AppMethodBeat.o(83060);
        return bitStreams;
    }

    public static List<ILevelBitStream> filterBenefitFree(List<ILevelBitStream> bitStreams) {
        AppMethodBeat.i(83062);
        // An empty input is returned as it is, without copying.
        if (ListUtils.isEmpty(bitStreams)) {
            AppMethodBeat.o(83062);
            return bitStreams;
        }
        // Builds a new list, in input order, of the streams whose video and audio benefit types
        // are both 0; the input list is not modified.
        List<ILevelBitStream> levelBitStreams = new ArrayList<>();
        for (ILevelBitStream bitStream : bitStreams) {
            if (bitStream.getVideoBenefitType() == 0
                    && bitStream.getAudioBenefitType() == 0) {
                levelBitStreams.add(bitStream);
            }

        }
        AppMethodBeat.o(83062);
        return levelBitStreams;
    }

    /**
     * Maps a raw definition to a compact order: 1 and 2 stay the same, 4 becomes 3, 5 becomes 4,
     * 27 becomes 5 and 10 becomes 6, and anything else returns 0. Unlike mapDefinition, it ignores
     * audio and codec type.
     */
    public static int mapDefinitionType(int originDefinition) {
        switch (originDefinition) {
            case 1:
                return 1;

            case 2:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 10:
                return 6;
            case 27:
                return 5;
            default:
                return 0;
        }
    }
}
