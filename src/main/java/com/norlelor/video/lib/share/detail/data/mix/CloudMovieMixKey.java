package com.norlelor.video.lib.share.detail.data.mix;

/**
 * The cloud-film information (pre-sale) of the film of the id; isApkTest for test builds.
 */
public class CloudMovieMixKey extends MixKey {
    public boolean isApkTest;
}
