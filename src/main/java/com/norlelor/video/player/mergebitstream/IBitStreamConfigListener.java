package com.norlelor.video.player.mergebitstream;

import com.norlelor.video.player.mergebitstream.config.BitStreamConfigModel;

/**
 * Told when a scene's bit stream configuration is replaced.
 */
public interface IBitStreamConfigListener {
    void notifyConfigData(BitStreamConfigModel config);
}
