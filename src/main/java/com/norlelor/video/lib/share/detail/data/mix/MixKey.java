package com.norlelor.video.lib.share.detail.data.mix;

/**
 * One part of a mixed detail request (DetailRepository.requestMix): what to load, by id.
 */
public abstract class MixKey {
    public String id;
}
