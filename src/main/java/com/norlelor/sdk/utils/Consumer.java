/*
 * One-method callback that takes a value of type T.
 */
package com.norlelor.sdk.utils;

public interface Consumer<T> {
    void accept(T data);
}
