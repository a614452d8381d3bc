/*
 * Chooses and builds the inspection controller named by the "inspect_type" extra of an Intent,
 * through a lazily created shared factory instance. The factory keeps no state besides that
 * instance. Each call to createInspectCapController builds a new controller and passes it the
 * context, container, callback and intent the caller supplied.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.common.inspectcap.controller.BaseInspectCapController;
import com.norlelor.video.app.player.common.inspectcap.controller.BitstreamInspectController;
import com.norlelor.video.app.player.common.inspectcap.controller.LagInspectController;
import com.norlelor.video.app.player.common.inspectcap.controller.SpeedPlaybackInspectCapController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class InspectCapControllerFactory {
    private static InspectCapControllerFactory instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static InspectCapControllerFactory getInstance() {
        AppMethodBeat.i(77440);
        if (instance == null) {
            instance = new InspectCapControllerFactory();
        }
        InspectCapControllerFactory inspectCapControllerFactory = instance;
        AppMethodBeat.o(77440);
        return inspectCapControllerFactory;
    }

    public BaseInspectCapController createInspectCapController(Context context, ViewGroup viewGroup, InspectCapCallback inspectCapCallback, Intent intent) {
        AppMethodBeat.i(77443);
        // TextUtils.equals treats a null and a string as unequal, so a missing extra matches no
        // branch and ends in the null return; callers must handle a null controller.
        String stringExtra = intent.getStringExtra("inspect_type");
        LogUtils.i("InspectCapControllerFactory", "createInspectCapController type=", stringExtra);
        BaseInspectCapController bitstreamInspectController;
        // Matching is exact and case-sensitive, so "bitstream" would not select this branch.
        if (TextUtils.equals(stringExtra, "bitStream")) {
            bitstreamInspectController = new BitstreamInspectController(context, viewGroup, inspectCapCallback, intent);
            AppMethodBeat.o(77443);
            return bitstreamInspectController;
        } else if (TextUtils.equals(stringExtra, "SpeedPlayback")) {
            bitstreamInspectController = new SpeedPlaybackInspectCapController(context, viewGroup, inspectCapCallback, intent);
            AppMethodBeat.o(77443);
            return bitstreamInspectController;
        } else if (TextUtils.equals(stringExtra, "vodH211")) {
            bitstreamInspectController = new LagInspectController(context, viewGroup, inspectCapCallback, intent);
            AppMethodBeat.o(77443);
            return bitstreamInspectController;
        } else {
            AppMethodBeat.o(77443);
            return null;
        }
    }
}
