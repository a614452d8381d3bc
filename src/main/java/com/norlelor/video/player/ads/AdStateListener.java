package com.norlelor.video.player.ads;

import com.norlelor.sdk.player.AdItem;

/**
 * The addition ad that follows a pause ad (its addition item, shown on the second screen area):
 * loaded with the pause ad's item, shown when the pause ad hands over to it.
 */
public interface AdStateListener {
    void load(AdItem item);

    void show();
}
