/*
 * Serializable holder of pingback reporting fields, all public strings with no validation, whose
 * toString lists every field for logging.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

public class PingbackData implements Serializable {
    /*区域*/
    public String r_area;
    public String r_bkt;
    /*事件id*/
    public String r_eventid;
    public String r_feedid;
    public String r_source;
    public String r_ext;

    @Override
    public String toString() {
        AppMethodBeat.i(85131);
        // Each field is wrapped in single quotes, so a null field prints as 'null' between the
        // quotes.
        String result = "PingbackData{" +
                "r_area='" + r_area + '\'' +
                ", r_bkt='" + r_bkt + '\'' +
                ", r_eventid='" + r_eventid + '\'' +
                ", r_feedid='" + r_feedid + '\'' +
                ", r_source='" + r_source + '\'' +
                ", r_ext='" + r_ext + '\'' +
                '}';
        AppMethodBeat.o(85131);
        return result;
    }
}
