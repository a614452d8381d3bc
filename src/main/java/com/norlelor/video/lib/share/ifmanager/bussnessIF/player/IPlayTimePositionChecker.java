package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

/**
 * Checks the positions a video has played to against the day's play time.
 */
public interface IPlayTimePositionChecker {
}
