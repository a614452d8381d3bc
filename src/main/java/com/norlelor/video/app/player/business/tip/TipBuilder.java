package com.norlelor.video.app.player.business.tip;

import com.norlelor.sdk.player.ILevelBitStream;

/**
 * What a tip's button asks TipDispatcher to do: the seat it was pressed in ("ralogtips",
 * "chgra", "favoritebtn", ...) and the bit stream it is about, if any.
 */
public class TipBuilder {
    private final String rseat;
    private ILevelBitStream bitStream;

    public TipBuilder(String rseat) {
        this.rseat = rseat;
    }

    public TipBuilder setBitStream(ILevelBitStream bitStream) {
        this.bitStream = bitStream;
        return this;
    }

    public String getRseat() {
        return rseat;
    }

    public ILevelBitStream getBitStream() {
        return bitStream;
    }

    @Override
    public String toString() {
        return "TipBuilder{rseat=" + rseat + ", bitStream=" + bitStream + "}";
    }
}
