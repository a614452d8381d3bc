/*
 * Serializable holder for one cover entry of a marketing reply: a code, the detail shown for it,
 * pingback data, and the fc and fv strings. toString quotes the string fields and expands detail
 * and pingback through their own toString.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

public class CoversData implements Serializable {
    public String code;
    public CoverDetailData detail;
    public PingbackData pingback;
    public String fc;
    public String fv;

    @Override
    public String toString() {
        AppMethodBeat.i(84629);
        String result = "CoversData{" +
                "code='" + this.code + '\'' +
                ", detail=" + this.detail +
                ", pingback=" + this.pingback +
                ", fc='" + this.fc + '\'' +
                ", fv='" + this.fv + '\'' +
                "}";
        AppMethodBeat.o(84629);
        return result;
    }
}
