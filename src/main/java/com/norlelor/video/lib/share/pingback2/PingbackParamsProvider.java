package com.norlelor.video.lib.share.pingback2;

import java.util.HashMap;
import java.util.Map;

/**
 * An item that adds its own fields to its pingbacks. Each kind of pingback has a getter; an item
 * overrides those it has fields for, the others add none.
 */
public interface PingbackParamsProvider {
    /** Fields added to every pingback of the item. */
    default Map<String, String> getExtraPingbackParams() {
        return new HashMap<>();
    }

    /** Fields of a click on the item. */
    default Map<String, String> getClickPingbackParams() {
        return new HashMap<>();
    }

    /** Fields of the item's exposure. */
    default Map<String, String> getExposurePingbackParams(boolean isVisibleToUser, boolean isFullVisibleToUser,
                                                          Map<String, String> exposuredPingbackParams) {
        return new HashMap<>();
    }

    /** Fields of the item's pingback in a card's bundle (cardline, lineColumn, ...). */
    default Map<String, String> getPingBackParams(boolean isLongClick, boolean admireExpSwitch, Map<String, String> bundle) {
        return new HashMap<>();
    }

    /** Fields of a click pingback built by the item itself. */
    default Map<String, String> buildClickPingBackParams() {
        return getClickPingbackParams();
    }

    /** The fields of a pingback of the type (PingbackParamsHelper.TYPE_*). */
    default HashMap buildPingbackParams(int type, boolean isAuto) {
        return PingbackParamsHelper.createParams(this, type, isAuto);
    }

    /** The fields of the item's exposure at a position. */
    default HashMap buildPingbackParamsForPosition(int position) {
        return PingbackParamsHelper.createPositionParams(this, position);
    }
}
