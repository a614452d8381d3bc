/*
 * Relays the toolkit's scroll start and stop callbacks to an optional listener, running the base
 * policy's handling first.
 */
package com.norlelor.video.app.epg.home.component.policy;

import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;

public class ScrollActionPolicy extends UserActionPolicy {
    private ScrollListener listener;

    public interface ScrollListener {
        void scrollStarted();

        void scrollStopped();
    }

    public ScrollActionPolicy(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }

    @Override
    public void onScrollStart(ViewGroup viewGroup) {
        AppMethodBeat.i(5413);
        super.onScrollStart(viewGroup);
        // A null listener, which the constructor accepts, leaves only the base handling;
        // onScrollStop makes the same check.
        if (this.listener != null) {
            this.listener.scrollStarted();
        }
        AppMethodBeat.o(5413);
    }

    @Override
    public void onScrollStop(ViewGroup viewGroup) {
        AppMethodBeat.i(5422);
        super.onScrollStop(viewGroup);
        if (this.listener != null) {
            this.listener.scrollStopped();
        }
        AppMethodBeat.o(5422);
    }
}
