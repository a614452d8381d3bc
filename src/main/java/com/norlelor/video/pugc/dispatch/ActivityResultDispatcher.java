/*
 * Keeps static, process-wide state for PUGC screens: activity-result observers grouped per
 * Context, an enabled flag, an Album and a one-shot list of pending authors. Observers are added
 * and removed per Context. dispatchActivityResult forwards results to them through one
 * CompositeActivityResultObserver per Context, which is dropped once its last observer is removed.
 * setPendingAuthors stores the pending authors and takePendingAuthors hands them out once.
 */
package com.norlelor.video.pugc.dispatch;

import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pugc.uikit.ActivityResultObserver;
import com.norlelor.video.pugc.util.IdentityCache;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultDispatcher {
    /**
     * volatile, so a value set on one thread is visible to readers on other threads.
     */
    private static volatile boolean enabled;
    private static Album album;

    /**
     * Holds one composite per Context; the anonymous create builds it the first time it is needed.
     */
    private static final IdentityCache<Context, CompositeActivityResultObserver> dispatchers;
    /**
     * Written by setPendingAuthors and emptied by takePendingAuthors; the list object itself is
     * never replaced.
     */
    private static final List<UpUserModel> pendingAuthors;

    static {
        AppMethodBeat.i(37525);
        enabled = false;
        album = null;
        dispatchers = new IdentityCache<Context, CompositeActivityResultObserver>() {
            @Override
            protected CompositeActivityResultObserver create(Context context) {
                AppMethodBeat.i(35859);
                CompositeActivityResultObserver compositeActivityResultObserver = new CompositeActivityResultObserver();
                AppMethodBeat.o(35859);
                return compositeActivityResultObserver;
            }
        };
        pendingAuthors = new ArrayList<>();
        AppMethodBeat.o(37525);
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static Album getAlbum() {
        return album;
    }

    public static void setAlbum(Album newAlbum) {
        album = newAlbum;
    }

    public static void addActivityResultObserver(Context context, ActivityResultObserver observer) {
        AppMethodBeat.i(37491);
        LogUtils.d("ActivityResultDispatcher", "addActivityResultObserver: ", context, ", ", observer);
        // Passing true lets the cache create a composite for a Context seen for the first time;
        // adding the same observer twice keeps a single entry.
        dispatchers.get(context, true).addObserver(observer);
        AppMethodBeat.o(37491);
    }

    public static void removeActivityResultObserver(Context context, ActivityResultObserver observer) {
        AppMethodBeat.i(37498);
        LogUtils.d("ActivityResultDispatcher", "removeActivityResultObserver: ", context, ", ", observer);
        // Passing false fetches without creating, so a removal for an unknown Context only logs.
        CompositeActivityResultObserver dispatcher = dispatchers.get(context, false);
        if (dispatcher == null) {
            LogUtils.i("ActivityResultDispatcher", "removeActivityResultObserver: dispatcher not found");
            AppMethodBeat.o(37498);
            return;
        }
        dispatcher.removeObserver(observer);
        // Storing null drops the empty composite, so the next add for this Context starts a fresh
        // one.
        if (dispatcher.hasNoObservers()) {
            LogUtils.d("ActivityResultDispatcher", "removeActivityResultObserver: dispatcher is empty, destroy");
            dispatchers.put(context, null);
        }
        AppMethodBeat.o(37498);
    }

    public static void dispatchActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        AppMethodBeat.i(37505);
        // Fetches without creating, so a result for a Context with no observers is ignored and
        // leaves no composite behind.
        CompositeActivityResultObserver dispatcher = dispatchers.get(context, false);
        LogUtils.d("ActivityResultDispatcher", "dispatchActivityResult: requestCode=", Integer.valueOf(requestCode), ", ", context, ", ", dispatcher);
        if (dispatcher != null) {
            dispatcher.onActivityResult(requestCode, resultCode, intent);
        }
        AppMethodBeat.o(37505);
    }

    /**
     * Returns a copy and clears the source, so each batch is handed out once. An empty list yields
     * null rather than an empty list, and later callers get null until setPendingAuthors runs
     * again.
     */
    public static List<UpUserModel> takePendingAuthors() {
        AppMethodBeat.i(37509);
        ArrayList arrayList;
        if (!pendingAuthors.isEmpty()) {
            arrayList = new ArrayList(pendingAuthors);
            pendingAuthors.clear();
        } else {
            arrayList = null;
        }
        AppMethodBeat.o(37509);
        return arrayList;
    }

    /**
     * Replaces the pending list with a copy of the given entries; null just clears it.
     */
    public static void setPendingAuthors(List<UpUserModel> list) {
        AppMethodBeat.i(37517);
        pendingAuthors.clear();
        if (list != null) {
            pendingAuthors.addAll(list);
        }
        AppMethodBeat.o(37517);
    }
}
