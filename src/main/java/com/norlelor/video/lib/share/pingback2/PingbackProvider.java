package com.norlelor.video.lib.share.pingback2;

import java.util.HashMap;
import java.util.Map;

/**
 * A card that builds the fields of its own pingbacks: the common fields, extra fields, and the
 * fields of the show of one of its item views (customShowPingbackFields). PingbackProviderHelper
 * holds the common way to build them.
 */
public interface PingbackProvider {
    Map<String, String> getPingbackFields();

    Map<String, String> getPingbackExtraFields();

    /** The card's own fields of the show of the item view at the position. */
    HashMap<String, String> customShowPingbackFields(int itemViewPosition, boolean isContent);

    Map<String, String> buildPingbackFields(boolean eventId, boolean appendExt, Map<String, String> extraFields);

    /** All fields of the show of the item view at the position. */
    HashMap<String, String> getPingbackFieldsAt(int position);
}
