package com.norlelor.video.app.epg.api.topbar2;

/**
 * The card a top bar item opens from its button.
 */
public interface ITopBarCard {
    Boolean isOpened();

    void close(boolean withAnim);
}
