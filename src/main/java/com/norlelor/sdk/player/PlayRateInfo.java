/*
 * Fixed answer to a rate request. It holds an unsupported-type code and the level bit stream that
 * goes with it. Both are stored in the constructor and returned exactly as given, so a null stream
 * stays null.
 */
package com.norlelor.sdk.player;

public class PlayRateInfo implements IPlayRateInfo {
    private final int mUnSupportedType;
    private final ILevelBitStream mSupportedLevelBitStream;

    public PlayRateInfo(int unSupportedType, ILevelBitStream supportedLevelBitStream) {
        this.mUnSupportedType = unSupportedType;
        this.mSupportedLevelBitStream = supportedLevelBitStream;
    }

    @Override
    public int unSupportedType() {
        return mUnSupportedType;
    }

    @Override
    public ILevelBitStream getSupportedLevelBitStream() {
        return mSupportedLevelBitStream;
    }

    @Override
    public String toString() {
        return "PlayRateInfo{unSupportedType=" + mUnSupportedType + ", supported=" + mSupportedLevelBitStream + "}";
    }
}
