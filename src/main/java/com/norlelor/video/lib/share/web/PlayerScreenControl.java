package com.norlelor.video.lib.share.web;

import com.norlelor.video.app.epg.home.controller.ScreenControlListener;
import com.norlelor.video.lib.share.web.subject.play.PlayControl;

/**
 * The phone's control of a web page that plays: seeking goes to the page's player, everything
 * else to the page's plain screen control.
 */
public class PlayerScreenControl extends ScreenControlListener {
    private final PlayControl playControl;

    public PlayerScreenControl(com.norlelor.video.lib.share.push.multiscreen.coreservice.MultiScreenListener<Object> delegate, PlayControl playControl) {
        super(delegate);
        this.playControl = playControl;
    }

    @Override
    public boolean onSeekChanged(long position) {
        return playControl.seekTo(position);
    }
}
