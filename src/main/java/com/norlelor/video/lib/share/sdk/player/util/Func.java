package com.norlelor.video.lib.share.sdk.player.util;

/**
 * A function from T to R (e.g. a filter that tells which tree node is wanted).
 */
public interface Func<T, R> {
    R apply(T t);
}
