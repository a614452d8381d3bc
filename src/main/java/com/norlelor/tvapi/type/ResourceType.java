package com.norlelor.tvapi.type;

/** Kind of resource an album-list entry is. */
public enum ResourceType {
    VIDEO,
    ALBUM,
    LIVE,
    COLLECTION,
    PERSON,
    RESOURCE_GROUP,
    LIVE_CHANNEL,
    DIY,
    INTENT
}
