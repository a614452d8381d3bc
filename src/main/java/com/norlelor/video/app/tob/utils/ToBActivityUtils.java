/*
 * Adds a client-context voice action to a caller's voice action list and answers whether a given
 * context is one of seven named screens. Each screen check returns the result of
 * InteractionClassRegistry.isInstanceOfNamed for a fixed name, so the answer depends on the passed
 * context matching that registry name, not on the method name.
 */
package com.norlelor.video.app.tob.utils;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.tob.voice.duer.RegisterClientContextAction;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.interaction.InteractionClassRegistry;

import java.util.List;

public class ToBActivityUtils {
    /**
     * Mutates the list it receives and returns that same list, so the argument must be non-null
     * and modifiable; calling it twice adds a second action.
     */
    public static List<AbsVoiceAction> addVoiceActions(List<AbsVoiceAction> actions) {
        AppMethodBeat.i(29155);
        if (LogUtils.mIsDebug) {
            LogUtils.d("ToBUtils", "add register client context");
        }
        // The action wraps a voice event created from 0 and an empty string.
        actions.add(new RegisterClientContextAction(VoiceEventFactory.createVoiceEvent(0, "")));
        AppMethodBeat.o(29155);
        return actions;
    }

    public static boolean isAlbumActivityShown(Context activity) {
        AppMethodBeat.i(29167);
        // A null or unmatched context gives false; the separate returns only keep the
        // AppMethodBeat exit call paired with the entry on both paths.
        if (InteractionClassRegistry.isInstanceOfNamed(activity, "AlbumActivity")) {
            AppMethodBeat.o(29167);
            return true;
        }
        AppMethodBeat.o(29167);
        return false;
    }

    public static boolean isAlbumDetailActivityShown(Context activity) {
        AppMethodBeat.i(29182);
        if (InteractionClassRegistry.isInstanceOfNamed(activity, "AlbumDetailActivity")) {
            AppMethodBeat.o(29182);
            return true;
        }
        AppMethodBeat.o(29182);
        return false;
    }

    public static boolean isHomeActivityShown(Context activity) {
        AppMethodBeat.i(29195);
        if (InteractionClassRegistry.isInstanceOfNamed(activity, "HomeActivity")) {
            AppMethodBeat.o(29195);
            return true;
        }
        AppMethodBeat.o(29195);
        return false;
    }

    public static boolean isPlayerActivityShown(Context activity) {
        AppMethodBeat.i(29206);
        if (InteractionClassRegistry.isInstanceOfNamed(activity, "PlayerActivity")) {
            AppMethodBeat.o(29206);
            return true;
        }
        AppMethodBeat.o(29206);
        return false;
    }

    public static boolean isQSearchActivityShown(Context activity) {
        AppMethodBeat.i(29218);
        if (InteractionClassRegistry.isInstanceOfNamed(activity, "QSearchActivity")) {
            AppMethodBeat.o(29218);
            return true;
        }
        AppMethodBeat.o(29218);
        return false;
    }

    /**
     * The registry name here is "RecordFavouriteActivity", even though the method name drops the
     * "Activity" suffix.
     */
    public static boolean isRecordFavouriteShown(Context activity) {
        AppMethodBeat.i(29230);
        if (InteractionClassRegistry.isInstanceOfNamed(activity, "RecordFavouriteActivity")) {
            AppMethodBeat.o(29230);
            return true;
        }
        AppMethodBeat.o(29230);
        return false;
    }

    /**
     * The StarsActivity check follows the same pattern as the other six, with its own fixed
     * registry name.
     */
    public static boolean isStarsActivityShown(Context activity) {
        AppMethodBeat.i(29243);
        if (InteractionClassRegistry.isInstanceOfNamed(activity, "StarsActivity")) {
            AppMethodBeat.o(29243);
            return true;
        }
        AppMethodBeat.o(29243);
        return false;
    }
}
