package com.norlelor.sdk.utils;

public interface DataConsumer<T> {
    void acceptData(T data);
}
