package com.norlelor.tvapi.type;

/** What an album record stands for, by its "type" value. */
public enum AlbumType {
    VIDEO(0),
    ALBUM(1),
    PLAYLIST(2),
    PEOPLE(3);

    private final int value;

    AlbumType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AlbumType valueOf(int value) {
        for (AlbumType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return VIDEO;
    }
}
