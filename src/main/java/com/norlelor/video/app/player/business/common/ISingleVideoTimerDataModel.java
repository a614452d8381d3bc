package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.DataModel;

/**
 * How long the current video has actually played (pauses and stops not counted).
 */
public interface ISingleVideoTimerDataModel extends DataModel {
    long getCurrentPlayTimeMsecs();
}
