/*
 * Functional interface that maps two inputs of types T and U to one result of type R.
 */
package com.norlelor.video.app.player.interfaces;

@FunctionalInterface
public interface BiMapper<T, U, R> {
    R apply(T t, U u);
}
