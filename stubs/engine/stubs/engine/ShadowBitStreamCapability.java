package stubs.engine;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.video.player.mergebitstream.BitStreamCapability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's stream checks (the engine library can't be had), answering for a
 * plain device: H.264 video up to 1080P at normal frame rates in SDR, and plain (AAC) audio, play
 * (1); 4K, HEVC, HDR, high frame rates and Dolby/DTS audio do not (-1). Speeds other than normal
 * play up to 1080P.
 */
@Implements(BitStreamCapability.class)
public class ShadowBitStreamCapability {

    @Implementation
    protected static int native_isVideoStreamCanPlay(BitStream bitStream) {
        return canPlayVideo(bitStream) ? 1 : -1;
    }

    @Implementation
    protected static int native_isAudioStreamCanPlay(BitStream bitStream) {
        return bitStream == null || bitStream.getAudioStream() == null || bitStream.getAudioType() == 0 ? 1 : -1;
    }

    @Implementation
    protected static int native_isPlayerSupportBitStream(int playerType, BitStream bitStream) {
        return canPlayVideo(bitStream) && native_isAudioStreamCanPlay(bitStream) == 1 ? 1 : -1;
    }

    @Implementation
    protected static boolean native_isPlayerSupportRate(float rate, BitStream bitStream) {
        return bitStream == null || bitStream.getDefinition() <= 5;
    }

    static boolean canPlayVideo(BitStream bitStream) {
        if (bitStream == null || bitStream.getVideoStream() == null) {
            return true;
        }
        int codec = bitStream.getCodecType();
        int definition = bitStream.getDefinition();
        int range = bitStream.getDynamicRangeType();
        int frameRate = bitStream.getFrameRate();
        return codec <= 0 && definition <= 5 && range <= 0 && frameRate <= 30;
    }
}
