package com.norlelor.video.lib.share.detail.data.model;

/**
 * What a detail page recommends.
 */
public class RecommendInfo {
}
