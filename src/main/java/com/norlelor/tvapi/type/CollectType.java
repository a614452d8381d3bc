package com.norlelor.tvapi.type;

/** Subscription kind ("subType") of a favourite: a single video, a series, a source. */
public enum CollectType {
    SINGLE(1),
    SERIES(2),
    SOURCE(7);

    private final int value;

    CollectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
