package com.norlelor.video.lib.share.detail.data.model;

/**
 * The related content of a detail page.
 */
public class RelatedInfo {
}
