/*
 * Helps code holding a Context reach its Activity: toActivity finds the Activity behind a context,
 * and isFinishing treats null, which toActivity can return, as finishing.
 */
package com.norlelor.video.lib.share.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class GalaContextCompatHelper {

    public static Activity toActivity(Context context) {
        AppMethodBeat.i(77990);
        if (context instanceof Activity) {
            AppMethodBeat.o(77990);
            return (Activity) context;
        }
        // Follows getBaseContext through nested wrappers until an Activity appears; a null
        // context, or a chain ending in a non-wrapper, returns null.
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                AppMethodBeat.o(77990);
                return (Activity) context;
            }
        }
        AppMethodBeat.o(77990);
        return null;
    }

    public static boolean isFinishing(Activity activity) {
        AppMethodBeat.i(77993);
        if (activity == null) {
            AppMethodBeat.o(77993);
            return true;
        }
        boolean result;
        
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = activity.isFinishing() || activity.isDestroyed();
        } else {
            result = activity.isFinishing();
        }
        AppMethodBeat.o(77993);
        return result;
    }
}
