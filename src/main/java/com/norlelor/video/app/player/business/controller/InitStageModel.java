/*
 * Records a true/false flag per enum stage in a lazily created map and answers whether one stage,
 * or every recorded stage, is set to true.
 */
package com.norlelor.video.app.player.business.controller;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class InitStageModel {
    /**
     * Stays null until the first setInitStage call, and setting the same stage again overwrites
     * its flag.
     */
    private Map<Enum, Boolean> mInitStageMap;

    public InitStageModel() {
    }

    public void setInitStage(Enum stage, boolean initialized) {
        AppMethodBeat.i(34967);
        if (this.mInitStageMap == null) {
            this.mInitStageMap = new HashMap();
        }
        this.mInitStageMap.put(stage, Boolean.valueOf(initialized));
        AppMethodBeat.o(34967);
    }

    public boolean isInitialized(Enum stage) {
        AppMethodBeat.i(34986);
        // A stage that was never set counts as not initialized.
        if (this.mInitStageMap == null || !Boolean.TRUE.equals(this.mInitStageMap.get(stage))) {
            AppMethodBeat.o(34986);
            return false;
        }
        AppMethodBeat.o(34986);
        return true;
    }

    /**
     * Returns false before anything is recorded; otherwise it checks only stages that were set, so
     * with A=true and B=false it returns false, and after setting B to true it returns true.
     */
    public boolean isAllReady() {
        AppMethodBeat.i(35000);
        if (this.mInitStageMap == null) {
            AppMethodBeat.o(35000);
            return false;
        }
        Iterator it = this.mInitStageMap.keySet().iterator();
        while (it.hasNext()) {
            if (!this.mInitStageMap.get((Enum) it.next()).booleanValue()) {
                AppMethodBeat.o(35000);
                return false;
            }
        }
        AppMethodBeat.o(35000);
        return true;
    }

    public String toString() {
        AppMethodBeat.i(35011);
        String description = "InitStageModel{mInitStageMap=" + this.mInitStageMap + "}";
        AppMethodBeat.o(35011);
        return description;
    }
}
