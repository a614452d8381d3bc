/*
 * Keeps one lazily created shared instance; all of its other public methods have empty bodies, so
 * calls to them do nothing with their arguments.
 */
package com.norlelor.video.lib.share.helper2;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.List;

public class ShareHelper {
    private static ShareHelper instance;

    public void clearItems(List<String> list) {
    }

    public void init(Context context) {
    }

    public void removeItems(List<String> list) {
    }

    public void report(String vodId, String volumeId) {
    }

    public void reportDetail(String videoId, String episodeId, int position, int actionType, String playEventId, int i3, int i4) {
    }

    public static ShareHelper getInstance() {
        AppMethodBeat.i(71393);
        // The first null check skips the lock once the instance exists; the second check, under
        // the class lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShareHelper.class) {
                try {
                    if (instance == null) {
                        instance = new ShareHelper();
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(71393);
                    throw th;
                }
            }
        }
        ShareHelper shareHelper = instance;
        AppMethodBeat.o(71393);
        return shareHelper;
    }
}
