/*
 * Marker event with no fields, so only its type and its fixed string form carry meaning.
 */
package com.norlelor.video.lib.share.operator;

public class DynamicChangeEvent {
    @Override
    public String toString() {
        return "DynamicChangeEvent";
    }
}
