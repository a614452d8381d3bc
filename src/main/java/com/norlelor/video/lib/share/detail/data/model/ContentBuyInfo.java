package com.norlelor.video.lib.share.detail.data.model;

/**
 * How the content of a detail page is bought.
 */
public class ContentBuyInfo {
}
