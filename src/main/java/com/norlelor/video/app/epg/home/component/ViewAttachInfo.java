/*
 * Holds a view's current and initial visibility and a per-view visibility map; toString prints the
 * current value, a space, then the initial value inside braces.
 */
package com.norlelor.video.app.epg.home.component;

import android.util.SparseIntArray;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class ViewAttachInfo {
    public int initialVisibility;
    SparseIntArray mViewsVisibility;
    public int visibility;

    @Override
    public String toString() {
        AppMethodBeat.i(77919);
        String stringBuilder = new StringBuilder(32).append("ViewAttatchInfo{").append(this.visibility).append(" ").append(this.initialVisibility).append('}').toString();
        AppMethodBeat.o(77919);
        return stringBuilder;
    }
}
