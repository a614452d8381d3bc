/*
 * Wraps one interface's response status, respCode and respMsg, around the RespData payload that
 * holds the cover list. toString writes respData through its own toString, so a null payload
 * prints as null.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

public class InterfaceData implements Serializable {
    public String respCode;
    public String respMsg;
    public RespData respData;

    @Override
    public String toString() {
        AppMethodBeat.i(69990);
        StringBuilder sb = new StringBuilder();
        sb.append("InterfaceData{");
        sb.append("respCode='");
        sb.append(this.respCode);
        sb.append('\'');
        sb.append(", respMsg='");
        sb.append(this.respMsg);
        sb.append('\'');
        sb.append(", respData=");
        sb.append(this.respData);
        sb.append("}");
        String result = sb.toString();
        AppMethodBeat.o(69990);
        return result;
    }
}
