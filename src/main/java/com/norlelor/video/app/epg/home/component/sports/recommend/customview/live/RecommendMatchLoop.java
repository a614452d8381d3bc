package com.norlelor.video.app.epg.home.component.sports.recommend.customview.live;

import com.norlelor.video.app.epg.home.component.sports.newlive.customview.MatchItem;
import com.norlelor.video.app.epg.home.component.sports.newlive.customview.MatchLoopController;

import java.util.List;

/** The roll of the sports recommend card's match rows: the match-tile roll over the card's own rows. */
public class RecommendMatchLoop extends MatchLoopController {
    @SuppressWarnings("unchecked")
    public RecommendMatchLoop(List<MatchLiveItem> liveItems) {
        // The rows are match tiles; the controller keeps the very list the card holds.
        super((List<MatchItem>) (List<?>) liveItems);
    }
}
