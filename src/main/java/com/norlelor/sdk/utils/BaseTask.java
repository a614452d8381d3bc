package com.norlelor.sdk.utils;

/**
 * Base of a task that keeps listeners of its own and passes its results on to them. Same rules as
 * ListenerDispatcher.
 */
public class BaseTask<T> extends ListenerDispatcher<T> {
}
