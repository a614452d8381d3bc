package com.norlelor.video.lib.share.detail.data.model;

/**
 * The ranking of the album on a detail page.
 */
public class RankingEntity {
}
