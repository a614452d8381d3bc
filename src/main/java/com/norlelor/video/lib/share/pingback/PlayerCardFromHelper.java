package com.norlelor.video.lib.share.pingback;

/**
 * The "from" value a player opened from a card reports: this prefix and the card's name.
 */
public class PlayerCardFromHelper {
    private static final PlayerCardFromHelper INSTANCE = new PlayerCardFromHelper();
    private static final String FROM_PREFIX = "card_";

    public static PlayerCardFromHelper getInstance() {
        return INSTANCE;
    }

    public String getFromPrefix() {
        return FROM_PREFIX;
    }
}
