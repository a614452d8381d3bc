package com.norlelor.sdk.player.interact;

import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.sdk.player.IMedia;

/**
 * Makes the media for a block of an interactive video; the engine plays what it receives.
 */
public interface InteractMediaCreator {
    void createInteractiveMedia(String tvId, int type, IMedia parent, DataConsumer<IMedia> consumer);
}
