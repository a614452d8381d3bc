package com.norlelor.video.pugc.video.pingback;

import android.view.View;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;

/**
 * Pingbacks of the PUGC player list: a scroll (t 20, rseat "up" or "down") and the item the list
 * came to rest on (t 21).
 */
public class PUGCVideoPingback {
    private static final String BLOCK = "st_win";

    /** The list scrolls in direction from the item at pos (isClick: moved by a click, not a key). */
    public static void sendScrollPingback(boolean isClick, int direction, String from, PUGCModel model, int pos) {
        String rseat = direction == View.FOCUS_UP ? "up" : direction == View.FOCUS_DOWN ? "down" : String.valueOf(direction);
        Album album = model == null ? null : model.getAlbum();
        PingBack.getInstance().postQYPingbackToMirror(new PingBackParams()
                .add("t", "20")
                .add("rpage", from)
                .add("block", BLOCK)
                .add("rseat", isClick ? "click_" + rseat : rseat)
                .add("position", String.valueOf(pos))
                .addNoNull("r", album == null ? null : album.tvQid)
                .build());
    }

    /** The item (album) at pos is shown in the player window. */
    public static void sendItemPingback(Album album, int pos) {
        PingBack.getInstance().postQYPingbackToMirror(new PingBackParams()
                .add("t", "21")
                .add("block", BLOCK)
                .add("position", String.valueOf(pos))
                .addNoNull("r", album == null ? null : album.tvQid)
                .addNoNull("c1", album == null ? null : String.valueOf(album.chnId))
                .build());
    }
}
