package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

/**
 * Adds the start-up tasks of a ToB build.
 */
public interface IToBTaskModel {
    void invokeToBTask();
}
