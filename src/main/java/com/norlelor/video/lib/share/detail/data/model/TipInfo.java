package com.norlelor.video.lib.share.detail.data.model;

/**
 * A tip a detail page shows.
 */
public class TipInfo {
}
