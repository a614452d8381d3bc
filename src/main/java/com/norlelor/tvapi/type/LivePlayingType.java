/*
 * Enum of three live-play states, with no attached values.
 */
package com.norlelor.tvapi.type;

public enum LivePlayingType {
    BEFORE,
    PLAYING,
    END
}
