/*
 * Pairs a marketing interface code with its reply data. The data model routes each such entry to a
 * data type by looking up interfaceCode in its code-to-type map.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

public class InteractiveData implements Serializable {
    public String interfaceCode;
    public InterfaceData interfaceData;

    @Override
    public String toString() {
        AppMethodBeat.i(72996);
        String sb = "InteractiveData{" +
                "interfaceCode='" + this.interfaceCode + '\'' +
                ", interfaceData=" + this.interfaceData +
                '}';
        AppMethodBeat.o(72996);
        return sb;
    }
}
