package com.norlelor.video.app.player.base.data.model;

import com.norlelor.sdk.player.DataConsumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a data model's data to its listeners. A sticky observable keeps the last data and gives it
 * to a listener at once when it registers.
 */
public class DataModelObservable<T> {
    private final boolean sticky;
    private final List<DataConsumer<T>> listeners = new CopyOnWriteArrayList<>();
    private volatile T lastData;
    private volatile boolean hasData;

    public DataModelObservable(boolean sticky) {
        this.sticky = sticky;
    }

    public void addListener(DataConsumer<T> listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (sticky && hasData) {
            listener.acceptData(lastData);
        }
    }

    public void removeListener(DataConsumer<T> listener) {
        listeners.remove(listener);
    }

    public void acceptData(T data) {
        lastData = data;
        hasData = true;
        for (DataConsumer<T> listener : listeners) {
            listener.acceptData(data);
        }
    }

    public void clear() {
        listeners.clear();
        lastData = null;
        hasData = false;
    }
}
