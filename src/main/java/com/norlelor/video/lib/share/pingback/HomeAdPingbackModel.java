/*
 * Holds the pingback source values an ad click hands to the page it opens: the from and tab-source
 * values for each kind of target page, a buy source for the video page, and an H5 enter type. A
 * caller fills it through the setters and the opened page reads the values back. It is a plain
 * mutable holder with no checks, no shared state and no call order.
 */
package com.norlelor.video.lib.share.pingback;

/**
 * The pingback sources an ad click hands to the page it opens: for a web page (H5), a player, a
 * video's buy page and a carousel channel.
 */
public class HomeAdPingbackModel {
    /**
     * Zero until set.
     */
    private int h5EnterType;
    /**
     * Every string field starts empty, but each setter stores what it is given, so after a setter
     * is called with null its getter returns null rather than "".
     */
    private String h5From = "";
    private String h5TabSrc = "";
    private String plFrom = "";
    private String plTabSrc = "";
    private String videoFrom = "";
    private String videoTabSource = "";
    private String videoBuySource = "";
    private String carouselFrom = "";
    private String carouselTabSource = "";

    public int getH5EnterType() {
        return h5EnterType;
    }

    /**
     * Any int is accepted, negative ones included, since no range is checked here.
     */
    public void setH5EnterType(int h5EnterType) {
        this.h5EnterType = h5EnterType;
    }

    public String getH5From() {
        return h5From;
    }

    public void setH5From(String h5From) {
        this.h5From = h5From;
    }

    public String getH5TabSrc() {
        return h5TabSrc;
    }

    public void setH5TabSrc(String h5TabSrc) {
        this.h5TabSrc = h5TabSrc;
    }

    public String getPlFrom() {
        return plFrom;
    }

    public void setPlFrom(String plFrom) {
        this.plFrom = plFrom;
    }

    public String getPlTabSrc() {
        return plTabSrc;
    }

    public void setPlTabSrc(String plTabSrc) {
        this.plTabSrc = plTabSrc;
    }

    public String getVideoFrom() {
        return videoFrom;
    }

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    public String getVideoTabSource() {
        return videoTabSource;
    }

    public void setVideoTabSource(String videoTabSource) {
        this.videoTabSource = videoTabSource;
    }

    public String getVideoBuySource() {
        return videoBuySource;
    }

    /**
     * The video page is the only target with a third value, its buy source, next to its from and
     * tab source.
     */
    public void setVideoBuySource(String videoBuySource) {
        this.videoBuySource = videoBuySource;
    }

    public String getCarouselFrom() {
        return carouselFrom;
    }

    public void setCarouselFrom(String carouselFrom) {
        this.carouselFrom = carouselFrom;
    }

    public String getCarouselTabSource() {
        return carouselTabSource;
    }

    public void setCarouselTabSource(String carouselTabSource) {
        this.carouselTabSource = carouselTabSource;
    }
}
