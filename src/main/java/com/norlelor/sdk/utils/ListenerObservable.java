package com.norlelor.sdk.utils;

/**
 * An Observable that forwards calls to its listeners; named apart for readers of the callers.
 */
public abstract class ListenerObservable<T> extends Observable<T> {
}
