package com.norlelor.video.lib.share.detail.data.model;

/**
 * Extra information of a detail page.
 */
public class ExtraInfo {
}
