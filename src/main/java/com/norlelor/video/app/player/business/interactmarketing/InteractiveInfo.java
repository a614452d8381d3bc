/*
 * Top-level marketing reply: a status code and message plus a list of per-interface entries.
 * toString prints the list through the list's own toString.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

public class InteractiveInfo implements Serializable {
    public String code;
    /**
     * When this list is null, MyDataConsumer reports every mapped type with an empty result.
     */
    public List<InteractiveData> data;
    public String msg;

    @Override
    public String toString() {
        AppMethodBeat.i(56091);
        StringBuilder sb = new StringBuilder();
        sb.append("InteractiveInfo[");
        sb.append("code=");
        sb.append(this.code);
        sb.append(", msg=");
        sb.append(this.msg);
        sb.append(", data=");
        sb.append(this.data);
        sb.append("]");
        String result = sb.toString();
        AppMethodBeat.o(56091);
        return result;
    }
}
