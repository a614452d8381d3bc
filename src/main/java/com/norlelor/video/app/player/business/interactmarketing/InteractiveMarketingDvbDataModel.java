/*
 * Placeholder data model that never has marketing data. Any query answers false at once on the
 * caller's thread, the constructor keeps nothing, and onDestroy has nothing to release.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.ResultConsumer;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class InteractiveMarketingDvbDataModel implements DataModel {

    public InteractiveMarketingDvbDataModel(Context context, OverlayContext overlayContext) {
    }

    /**
     * A null callback is allowed and makes the call do nothing.
     */
    public void getInteractiveMarketingData(IVideo iVideo, int dataType, ResultConsumer<Boolean> callback) {
        AppMethodBeat.i(72769);
        if (callback != null) {
            callback.accept(false);
        }
        AppMethodBeat.o(72769);
    }

    @Override
    public void onDestroy() {
    }
}
