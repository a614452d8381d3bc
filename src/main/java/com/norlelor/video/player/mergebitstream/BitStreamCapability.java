package com.norlelor.video.player.mergebitstream;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.video.player.PlayerCapabilityManager;

/**
 * Asks the engine whether the device can play a stream. Answers: 1 yes, 0 not known, -1 no.
 * A feature (IPlayerCapability.CapabilityFeature) is answered from the capability manager; a
 * whole stream by the engine, which checks codec, definition, dynamic range, frame rate and audio
 * type together.
 */
public class BitStreamCapability {
    private static native int native_isVideoStreamCanPlay(BitStream bitStream);

    private static native int native_isAudioStreamCanPlay(BitStream bitStream);

    private static native int native_isPlayerSupportBitStream(int playerType, BitStream bitStream);

    private static native boolean native_isPlayerSupportRate(float rate, BitStream bitStream);

    public static int isVideoStreamCanPlay(long feature) {
        return PlayerCapabilityManager.getInstance().getHybridCapability(feature);
    }

    public static int isAudioStreamCanPlay(long feature) {
        return PlayerCapabilityManager.getInstance().getHybridCapability(feature);
    }

    public static int isVideoStreamCanPlay(BitStream bitStream) {
        try {
            return native_isVideoStreamCanPlay(bitStream);
        } catch (UnsatisfiedLinkError e) {
            return native_isVideoStreamCanPlay(bitStream);
        }
    }

    public static int isAudioStreamCanPlay(BitStream bitStream) {
        try {
            return native_isAudioStreamCanPlay(bitStream);
        } catch (UnsatisfiedLinkError e) {
            return native_isAudioStreamCanPlay(bitStream);
        }
    }

    /**
     * playerType: 1 the system player, 2 the engine's own player.
     */
    public static int isPlayerSupportBitStream(int playerType, BitStream bitStream) {
        try {
            return native_isPlayerSupportBitStream(playerType, bitStream);
        } catch (UnsatisfiedLinkError e) {
            return native_isPlayerSupportBitStream(playerType, bitStream);
        }
    }

    /**
     * Normal speed (1.0) plays with every stream; other speeds need the engine's support for
     * the stream.
     */
    public static boolean isPlayerSupportRate(float rate, BitStream bitStream) {
        if (rate == 1f) {
            return true;
        }
        try {
            return native_isPlayerSupportRate(rate, bitStream);
        } catch (UnsatisfiedLinkError e) {
            return native_isPlayerSupportRate(rate, bitStream);
        }
    }
}
