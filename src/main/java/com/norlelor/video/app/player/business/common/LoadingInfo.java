package com.norlelor.video.app.player.business.common;

/**
 * What the loading screen shows of the video being loaded: its title and album id.
 */
public class LoadingInfo {
    private String title;
    private String albumId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public String toString() {
        return "LoadingInfo{title=" + title + ", albumId=" + albumId + "}";
    }
}
