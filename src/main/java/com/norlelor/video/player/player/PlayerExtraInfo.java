package com.norlelor.video.player.player;

import java.util.Map;

/**
 * Extra player information added to the player's log reports, by the parts that hold it.
 */
public class PlayerExtraInfo {

    /**
     * Adds its entries to the map of extra information; flag tells which report asks.
     */
    public interface ExtraInfoListener {
        void appendAdOps(int flag, Map<String, String> map);
    }
}
