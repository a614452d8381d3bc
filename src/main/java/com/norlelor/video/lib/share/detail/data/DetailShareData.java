package com.norlelor.video.lib.share.detail.data;

/**
 * The detail data one detail page shares with other modules.
 */
public class DetailShareData {
}
