package com.norlelor.video.lib.share.data.albumprovider.model;

/**
 * A label of an album list (history / favourite left menu, navigation labels): id and shown name.
 */
public class Tag {
    private String id;
    private String name;

    public Tag() {
    }

    public Tag(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
