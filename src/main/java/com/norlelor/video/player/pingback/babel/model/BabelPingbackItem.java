package com.norlelor.video.player.pingback.babel.model;

/**
 * One item of a babel pingback that reports several items at once.
 */
public class BabelPingbackItem {
}
