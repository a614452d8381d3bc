package com.norlelor.video.app.player.external.generator;

import android.os.Bundle;

import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

/**
 * The player features a source type fixes whatever the page asked for: a live channel plays on, so
 * it has no next video and no single-movie loop; an on-demand video has favourite from the menu,
 * cloud-cinema tickets and AI recognition (which VodPresenter and the menu read).
 */
final class FeatureBundleCreator {
    private FeatureBundleCreator() {
    }

    static Bundle create(SourceType sourceType) {
        Bundle bundle = new Bundle();
        if (SourceTypes.isLive(sourceType)) {
            bundle.putBoolean("enable_auto_play_next", false);
            bundle.putBoolean("enable_single_movie_loop", false);
        } else {
            bundle.putBoolean("enable_collect", true);
            bundle.putBoolean("enable_cloud_ticket", true);
            bundle.putBoolean("enable_ai_recognize", true);
        }
        return bundle;
    }
}
