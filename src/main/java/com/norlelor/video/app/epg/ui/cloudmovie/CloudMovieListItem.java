package com.norlelor.video.app.epg.ui.cloudmovie;

import com.norlelor.uikit.item.Item;

/**
 * An item of the cloud-cinema list card; it plays a preview while focused.
 */
public class CloudMovieListItem extends Item {
    /** Stops the item's preview when its page is left. */
    public void stopPlayer() {
        stop();
    }
}
