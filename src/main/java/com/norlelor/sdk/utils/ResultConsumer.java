/*
 * One-method callback that takes a result of type T through accept.
 */
package com.norlelor.sdk.utils;

public interface ResultConsumer<T> {
    void accept(T result);
}
