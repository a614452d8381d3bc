package com.norlelor.video.lib.share.web.subject.play;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebInfo;

/**
 * The player control of a web page. This build embeds no player in web pages: the page's play
 * calls open the player page (PagePlayControl).
 */
public class PlayControlFactory {
    public static PlayControl create(WebInfo webInfo) {
        return new PagePlayControl(webInfo);
    }
}
