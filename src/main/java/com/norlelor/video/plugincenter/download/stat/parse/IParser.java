package com.norlelor.video.plugincenter.download.stat.parse;

/**
 * Reads one kind of device statistics.
 */
public interface IParser<T> {
    T parse();
}
