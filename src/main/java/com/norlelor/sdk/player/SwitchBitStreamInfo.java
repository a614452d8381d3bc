/*
 * Mutable value object that pairs an integer unsupported type with the supported bit stream, level
 * bit stream and audio stream. The no-arg constructor leaves the type at 0 and all three
 * references null, and each setter replaces a single field. The three-argument constructor fills
 * every field except the audio stream, which only setSupportedAudioStream sets.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class SwitchBitStreamInfo implements ISwitchBitStreamInfo {
    private IAudioStream mSupportedAudioStream;
    private BitStream mSupportedBitStream;
    private ILevelBitStream mSupportedLevelBitStream;
    /**
     * Read through unSupportedType(), which, unlike the other accessors, has no get prefix.
     */
    private int mUnSupportedType;

    public SwitchBitStreamInfo() {
    }

    /**
     * The audio stream is not a parameter here, so it stays null until its setter is called.
     */
    public SwitchBitStreamInfo(int unSupportedType, ILevelBitStream supportedLevelBitStream, BitStream supportedBitStream) {
        this.mUnSupportedType = unSupportedType;
        this.mSupportedLevelBitStream = supportedLevelBitStream;
        this.mSupportedBitStream = supportedBitStream;
    }

    public int unSupportedType() {
        return this.mUnSupportedType;
    }

    public BitStream getSupportedBitStream() {
        return this.mSupportedBitStream;
    }

    public ILevelBitStream getSupportedLevelBitStream() {
        return this.mSupportedLevelBitStream;
    }

    public IAudioStream getSupportedAudioStream() {
        return this.mSupportedAudioStream;
    }

    public void setUnSupportedType(int unSupportedType) {
        this.mUnSupportedType = unSupportedType;
    }

    public void setSupportedBitStream(BitStream supportedBitStream) {
        this.mSupportedBitStream = supportedBitStream;
    }

    public void setSupportedLevelBitStream(ILevelBitStream supportedLevelBitStream) {
        this.mSupportedLevelBitStream = supportedLevelBitStream;
    }

    public void setSupportedAudioStream(IAudioStream supportedAudioStream) {
        this.mSupportedAudioStream = supportedAudioStream;
    }

    public String toString() {
        AppMethodBeat.i(7611);
        // Prints all four fields, including any that are still null.
        String description = "SwitchBitStreamInfo{mUnSupportedType=" + this.mUnSupportedType + ", mSupportedBitStream=" + this.mSupportedBitStream + ", mSupportedLevelBitStream=" + this.mSupportedLevelBitStream + ", mSupportedAudioStream=" + this.mSupportedAudioStream + '}';
        AppMethodBeat.o(7611);
        return description;
    }
}
