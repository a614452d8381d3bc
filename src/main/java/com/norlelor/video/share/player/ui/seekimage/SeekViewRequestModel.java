package com.norlelor.video.share.player.ui.seekimage;

/**
 * One view waiting on a sprite request, with the position it shows.
 */
public class SeekViewRequestModel {
    public final SeekPreView imageView;
    public final long position;

    public SeekViewRequestModel(SeekPreView imageView, long position) {
        this.imageView = imageView;
        this.position = position;
    }
}
