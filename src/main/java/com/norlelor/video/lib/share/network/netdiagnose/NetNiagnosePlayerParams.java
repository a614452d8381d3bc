package com.norlelor.video.lib.share.network.netdiagnose;

/**
 * The stream the network diagnosis asks the player for: its bid (-1: none chosen) and dynamic
 * range type. The player module supplies it from the user's diagnosis settings.
 */
public final class NetNiagnosePlayerParams {
    /** Used when the settings can't be read: no bid chosen, standard dynamic range. */
    public static final NetNiagnosePlayerParams DEFAULT_IMPL = Builder.newBuilder().build();

    private final int bid;
    private final int dynamicRangeType;

    private NetNiagnosePlayerParams(Builder builder) {
        this.bid = builder.bid;
        this.dynamicRangeType = builder.dynamicRangeType;
    }

    public int getBid() {
        return bid;
    }

    public int getDynamicRangeType() {
        return dynamicRangeType;
    }

    @Override
    public String toString() {
        return "NetNiagnosePlayerParams{bid=" + bid + ", dynamicRangeType=" + dynamicRangeType + "}";
    }

    public static final class Builder {
        private int bid = -1;
        private int dynamicRangeType;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setBid(int bid) {
            this.bid = bid;
            return this;
        }

        public Builder setDynamicRangeType(int dynamicRangeType) {
            this.dynamicRangeType = dynamicRangeType;
            return this;
        }

        public NetNiagnosePlayerParams build() {
            return new NetNiagnosePlayerParams(this);
        }
    }
}
