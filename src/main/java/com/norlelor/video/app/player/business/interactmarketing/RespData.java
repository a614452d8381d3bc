/*
 * Serializable response payload of a marketing interface. parseMarketingData2 copies strategyCode
 * into every item built from it and iterates covers, skipping null entries.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

public class RespData implements Serializable {
    public String strategyCode;
    public int type;
    public int validPeriod;
    public List<CoversData> covers;


    @Override
    public String toString() {
        AppMethodBeat.i(85666);
        // covers is printed through the list's own toString, so each cover appears in its own
        // string form.
        String result = "RespData{" +
                "strategyCode=" + strategyCode +
                ", type=" + type +
                ", validPeriod=" + validPeriod +
                ", covers=" + covers +
                '}';
        AppMethodBeat.o(85666);
        return result;
    }
}
