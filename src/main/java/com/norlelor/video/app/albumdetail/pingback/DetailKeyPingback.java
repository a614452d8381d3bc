package com.norlelor.video.app.albumdetail.pingback;

import android.view.KeyEvent;
import android.view.View;

import com.norlelor.video.lib.framework.core.pingback.PingBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Pingbacks of the detail page's keys: the first key pressed on the page, with the time since the
 * page started and the view that had the focus.
 */
public class DetailKeyPingback {
    public static void send(String millis, String c1, String qpid, KeyEvent key, View focusView) {
        Map<String, String> params = new HashMap<>();
        params.put("t", "11");
        params.put("ct", "detail_firstkey");
        params.put("td", millis);
        params.put("c1", c1);
        params.put("qpid", qpid);
        params.put("keycode", key == null ? "" : String.valueOf(key.getKeyCode()));
        params.put("focus", focusView == null ? "" : focusView.getClass().getSimpleName());
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
