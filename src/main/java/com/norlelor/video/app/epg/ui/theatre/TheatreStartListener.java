package com.norlelor.video.app.epg.ui.theatre;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.item.Item;

/**
 * Starts the theatre for an item: loads what it plays and plays it behind the card.
 */
public interface TheatreStartListener {
    void startTheatre(Item allItem, EPGData theatreEntrance);
}
