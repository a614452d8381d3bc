package com.norlelor.video.pugc.baseMVP;

/**
 * The data of a PUGC page that its presenter reads and updates (bound through bindModel).
 */
public interface PUGCBaseModel {
}
