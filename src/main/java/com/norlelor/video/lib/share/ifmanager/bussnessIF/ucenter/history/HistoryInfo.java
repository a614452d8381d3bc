/*
 * An immutable play record built by its nested Builder, whose constructor takes the cookie and
 * whose chained setters fill the rest before build copies them in. Construction replaces a null
 * album with an empty Album and a null cookie with "", so readers never get null for either. The
 * id and order getters read straight from the album, so they reflect that object as it is when
 * called.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * One play record: the album (with the episode's tvQid, the play position in album.playTime and
 * the episode order), the account cookie it belongs to ("" for no login), when it was added and
 * uploaded, whether playback had stopped, the watch time and the playback event id.
 */
public class HistoryInfo {
    private final Album album;
    private final String cookie;
    private final long addedTime;
    private final long uploadTime;
    private final boolean stopPlay;
    private final long tm;
    private final String ve;

    /**
     * The album is not copied: a playTime given to the builder is written into the caller's own
     * Album, and the same Album backs every HistoryInfo built from this builder.
     */
    private HistoryInfo(Builder builder) {
        this.album = builder.album != null ? builder.album : new Album();
        this.cookie = builder.cookie == null ? "" : builder.cookie;
        this.addedTime = builder.addedTime;
        this.uploadTime = builder.uploadTime;
        this.stopPlay = builder.stopPlay;
        this.tm = builder.tm;
        this.ve = builder.ve;
        // playTime is an Integer in the builder, so album.playTime is overwritten only when
        // playTime() was called; for example playTime(120) sets it to 120, while without the call
        // the album keeps its own value.
        if (builder.playTime != null) {
            this.album.playTime = builder.playTime;
        }
    }

    public Album getAlbum() {
        return album;
    }

    public String getCookie() {
        return cookie;
    }

    public String getQpId() {
        return album.qpId;
    }

    public String getTvId() {
        return album.tvQid;
    }

    /** The episode id: the album's tvQid. */
    public String getVideoId() {
        return album.tvQid;
    }

    public int getPlayOrder() {
        return album.order;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public boolean isStopPlay() {
        return stopPlay;
    }

    public long getTm() {
        return tm;
    }

    public String getVe() {
        return ve;
    }

    public static class Builder {
        private final String cookie;
        private Album album;
        /**
         * Null means not set, unlike the primitive fields, which default to 0 or false.
         */
        private Integer playTime;
        private long addedTime;
        private long uploadTime;
        private boolean stopPlay;
        private long tm;
        private String ve;

        public Builder(String cookie) {
            this.cookie = cookie;
        }

        public Builder album(Album album) {
            this.album = album;
            return this;
        }

        public Builder playTime(int playTime) {
            this.playTime = playTime;
            return this;
        }

        public Builder addedTime(long addedTime) {
            this.addedTime = addedTime;
            return this;
        }

        public Builder uploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
            return this;
        }

        public Builder isStopPlay(boolean stopPlay) {
            this.stopPlay = stopPlay;
            return this;
        }

        public Builder tm(long tm) {
            this.tm = tm;
            return this;
        }

        public Builder ve(String ve) {
            this.ve = ve;
            return this;
        }

        public HistoryInfo build() {
            return new HistoryInfo(this);
        }
    }
}
