/*
 * Keeps one shared map from a theatre type to its TheaterModel. A put replaces the earlier model
 * of the same type, and a get returns null when no model is stored.
 */
package com.norlelor.video.app.epg.home.component.item.feed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The theatre entries the operating-slot request delivered (by theatre type), which the feed items
 * show.
 */
public class FeedInterfaceDataManager {
    private static final FeedInterfaceDataManager sInstance = new FeedInterfaceDataManager();
    /**
     * ConcurrentHashMap lets threads share the map, but it rejects null keys and values, so put
     * and get screen out null first.
     */
    private final Map<String, TheaterModel> theaterModels = new ConcurrentHashMap<>();

    public static class TheaterModel {
        public String id;
        public String name;
        public String value;
    }

    public static FeedInterfaceDataManager getInstance() {
        return sInstance;
    }

    public void putTheaterModel(String type, TheaterModel model) {
        if (type != null && model != null) {
            theaterModels.put(type, model);
        }
    }

    public TheaterModel getTheaterModel(String type) {
        return type == null ? null : theaterModels.get(type);
    }
}
