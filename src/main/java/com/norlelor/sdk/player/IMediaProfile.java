package com.norlelor.sdk.player;

/**
 * What the player keeps between plays for the user: the bit stream and audio picked last.
 */
public interface IMediaProfile {
    BitStream getBitStream();

    void setBitStream(BitStream bitStream);

    int getAudioType();

    void setAudioType(int audioType);

    String getLanguageId();

    void setLanguageId(String languageId);
}
