package com.norlelor.video.player.player;

/**
 * Where the player's ad views report an ad's events (shown, clicked, failed, timed out, ...) by
 * ad type, ad id and event code, to be sent on with the player's ad tracking.
 */
public interface PlayerEventReporter {
    void report(int adType, int adId, String url, int event);

    /** An event with extra fields (a JSON object). */
    void reportExtra(int adType, int adId, String url, int event, String extra);
}
