package com.norlelor.sdk.utils;

/**
 * Base of an observable that implements its listener interface and passes each call on to its
 * listeners. Same rules as ListenerDispatcher.
 */
public abstract class Observable<T> extends ListenerDispatcher<T> {
}
