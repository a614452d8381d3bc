/*
 * Holds one shared set of media choices: a bit stream, an audio type and a language id. Each
 * getter and setter is synchronized on the instance, so a value set on one thread is seen by the
 * next getter on another. The setters accept any value, null included, and until set the audio
 * type is 0 and the others null.
 */
package com.norlelor.sdk.player;

public class MediaProfile implements IMediaProfile {
    private BitStream mBitStream;
    private int mAudioType;
    private String mLanguageId;

    @Override
    public synchronized BitStream getBitStream() {
        return mBitStream;
    }

    @Override
    public synchronized void setBitStream(BitStream bitStream) {
        this.mBitStream = bitStream;
    }

    @Override
    public synchronized int getAudioType() {
        return mAudioType;
    }

    @Override
    public synchronized void setAudioType(int audioType) {
        this.mAudioType = audioType;
    }

    @Override
    public synchronized String getLanguageId() {
        return mLanguageId;
    }

    @Override
    public synchronized void setLanguageId(String languageId) {
        this.mLanguageId = languageId;
    }

    @Override
    public String toString() {
        return "MediaProfile{bitStream=" + mBitStream + ", audioType=" + mAudioType + ", languageId=" + mLanguageId + "}";
    }
}
