package com.norlelor.video.plugincenter.download.stat.parse;

/**
 * Base of the statistics read from /proc.
 */
public abstract class Stat {
}
