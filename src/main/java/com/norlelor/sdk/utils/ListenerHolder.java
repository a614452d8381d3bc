package com.norlelor.sdk.utils;

/**
 * The same listener fan-out as ListenerDispatcher, under the name its callers import.
 */
public abstract class ListenerHolder<T> extends ListenerDispatcher<T> {
}
