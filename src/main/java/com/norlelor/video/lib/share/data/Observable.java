package com.norlelor.video.lib.share.data;

/**
 * The handle of a running request, handed to its Observer at the start.
 */
public interface Observable<T, E> {
}
