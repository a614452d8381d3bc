/*
 * One-method callback that takes a value of type T through accept.
 */
package com.norlelor.sdk.utils;

public interface DataConsumer<T> {
    void accept(T data);
}
