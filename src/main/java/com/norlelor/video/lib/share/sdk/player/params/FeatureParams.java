/*
 * Gives PlayerParams a concrete builder whose chained put calls return this subclass builder, so
 * build() can end the chain with a FeatureParams holding the collected values.
 */
package com.norlelor.video.lib.share.sdk.player.params;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * player feature params
 */
public class FeatureParams extends PlayerParams {
    private FeatureParams(Builder builder) {
        super(builder);
    }

    public static class Builder extends PlayerParams.Builder<Builder> {
        public FeatureParams build() {
            AppMethodBeat.i(13262);
            FeatureParams featureParams = new FeatureParams(this);
            AppMethodBeat.o(13262);
            return featureParams;
        }
    }
}
