/*
 * Wraps the EPG data of a resource promotion; empty() leaves resData null, which PromotionApiImpl
 * maps to an empty PromotionData.
 */
package com.norlelor.video.app.promotion.res;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.result.model.EPGData;

public class ResPromotionModel {
    public EPGData resData;

    /**
     * Passing null gives the same result as empty().
     */
    public static ResPromotionModel create(EPGData epgData) {
        AppMethodBeat.i(4737);
        ResPromotionModel model = new ResPromotionModel();
        model.resData = epgData;
        AppMethodBeat.o(4737);
        return model;
    }

    public static ResPromotionModel empty() {
        AppMethodBeat.i(4745);
        ResPromotionModel model = new ResPromotionModel();
        AppMethodBeat.o(4745);
        return model;
    }
}
