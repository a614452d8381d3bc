package com.norlelor.video.lib.share.detail.data.model;

/**
 * The banner (tab) shown on a detail page.
 */
public class BannerEntity {
}
