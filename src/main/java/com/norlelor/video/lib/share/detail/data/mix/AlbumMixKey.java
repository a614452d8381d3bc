package com.norlelor.video.lib.share.detail.data.mix;

/**
 * The episode list of the album of the id.
 */
public class AlbumMixKey extends MixKey {
}
