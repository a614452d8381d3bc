package com.norlelor.video.app.epg.home.component.sports.europeancup.score;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/** A group's standings, shown as a standard tile that opens its action. */
public class ScoreItem extends StandardItem {
}
