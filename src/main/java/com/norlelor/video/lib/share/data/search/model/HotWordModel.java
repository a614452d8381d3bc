package com.norlelor.video.lib.share.data.search.model;

/** One hot search word. */
public class HotWordModel {
    public String query;
}
