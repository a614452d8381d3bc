package com.norlelor.video.lib.share.detail.data.model;

/**
 * The ranking of the album on a detail page.
 */
public class RankingEntity {
    /** The list the album is ranked in, e.g. "VIP weekly chart". */
    public String rankName = "";
    /** The album's place in that list (1 is first); 0 when not ranked. */
    public int rankOrder;
    /** The film camp (theatre) the album belongs to. */
    public String theaterName = "";
}
