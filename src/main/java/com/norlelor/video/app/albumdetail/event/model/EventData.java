package com.norlelor.video.app.albumdetail.event.model;

/**
 * Data of an event the detail page passes to its panels (by an event code).
 */
public class EventData<T> {
    private final T mData;

    public EventData(T data) {
        this.mData = data;
    }

    public T getData() {
        return mData;
    }
}
