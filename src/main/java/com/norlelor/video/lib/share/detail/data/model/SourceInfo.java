package com.norlelor.video.lib.share.detail.data.model;

/**
 * Where a detail page's content comes from.
 */
public class SourceInfo {
}
