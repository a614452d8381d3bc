package com.norlelor.video.lib.share.detail.data.mix;

/**
 * The album (or single video) itself, by its id; isFromCloud when the page was opened from the
 * cloud cinema.
 */
public class SingleMixKey extends MixKey {
    public boolean isFromCloud;
}
