/*
 * Fans one activity result out to every registered observer in registration order, and is itself
 * an ActivityResultObserver. Observers sit in a CopyOnWriteArrayList, so dispatch walks a
 * snapshot. An observer can add or remove observers while it is being notified without disturbing
 * the loop, and such changes take effect on the next result.
 */
package com.norlelor.video.pugc.dispatch;

import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.pugc.uikit.ActivityResultObserver;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompositeActivityResultObserver implements ActivityResultObserver {

    private final CopyOnWriteArrayList<ActivityResultObserver> observers;

    public CompositeActivityResultObserver() {
        AppMethodBeat.i(16195);
        this.observers = new CopyOnWriteArrayList<>();
        AppMethodBeat.o(16195);
    }

    public void addObserver(ActivityResultObserver observer) {
        AppMethodBeat.i(16201);
        // addIfAbsent ignores an observer that is already present, so one observer is never called
        // twice for the same result.
        this.observers.addIfAbsent(observer);
        AppMethodBeat.o(16201);
    }

    public void removeObserver(ActivityResultObserver observer) {
        AppMethodBeat.i(16209);
        this.observers.remove(observer);
        AppMethodBeat.o(16209);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppMethodBeat.i(16213);
        Iterator<ActivityResultObserver> it = this.observers.iterator();
        while (it.hasNext()) {
            it.next().onActivityResult(requestCode, resultCode, intent);
        }
        AppMethodBeat.o(16213);
    }

    public boolean hasNoObservers() {
        AppMethodBeat.i(16221);
        boolean isEmpty = this.observers.isEmpty();
        AppMethodBeat.o(16221);
        return isEmpty;
    }
}
