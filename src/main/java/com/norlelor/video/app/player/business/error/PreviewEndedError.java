package com.norlelor.video.app.player.business.error;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.SdkError;

/**
 * A preview played to its end: code 1000 when the video itself is a preview, 1009 when only the
 * chosen bitstream was (a better stream than the user's rights allow).
 */
public class PreviewEndedError extends SdkError {
    private final ILevelBitStream bitStream;

    public PreviewEndedError(int code, ILevelBitStream bitStream) {
        super(0, code);
        this.bitStream = bitStream;
        setUniqueCode("preview_ended_" + code);
        setDetails("preview ended");
    }

    public ILevelBitStream getBitStream() {
        return bitStream;
    }
}
