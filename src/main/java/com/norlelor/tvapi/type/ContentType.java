/*
 * Maps numeric contentType codes to constants and back; the reverse lookup falls back to OTHER.
 */
package com.norlelor.tvapi.type;

/** Content kind of a video, by its "contentType" value. */
public enum ContentType {
    FEATURE_FILM(1),
    PREVUE(2),
    TRAILER(3),
    OTHER(4),
    RECOMMEND_FUNCTION_SEEKBAR(101),
    RECOMMEND_FUNCTION_MENU(102);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; a code with no constant, for example 5, returns OTHER rather than
     * null.
     */
    public static ContentType valueOf(int value) {
        for (ContentType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return OTHER;
    }
}
