package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

/**
 * The player's AI recognition, as web pages and start-up tasks reach it.
 */
public interface IAIRecognizeManager {
    /** Loads the fixed guide images named in a config json ahead of use. */
    void preloadFixedImgFromConfigJson(String configJson);

    /** The player's lottery result for a web page's request (json in, json out). */
    String getLotteryResultOfPlayer(String paramJson);

    /** Updates the white cards of the player from a web page (json). */
    void updateWhiteCardsOfPlayer(String paramJson);
}
