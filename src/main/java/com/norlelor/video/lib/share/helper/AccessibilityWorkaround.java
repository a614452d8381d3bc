/*
 * Keeps one static FrameLayout with 32 GONE children, built on the first call to applyWorkaround,
 * and on each call asks it to add its accessibility children into a shared static list, which is
 * then emptied. Any Exception raised along the way is printed and swallowed, so the caller
 * continues normally.
 */
package com.norlelor.video.lib.share.helper;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * Runs addChildrenForAccessibility once on a lazily created dummy container.
 */
public class AccessibilityWorkaround {
    private static ArrayList<View> pendingViews = new ArrayList<>();
    private static ViewGroup dummyContainer;

    public static void applyWorkaround(Application application) {
        AppMethodBeat.i(76831);
        try {
            // Lazily build a container holding 32 hidden children.
            ViewGroup currentDummyContainer = dummyContainer;
            if (currentDummyContainer == null) {
                currentDummyContainer = new FrameLayout(application);
                for (int i = 0; i < 32; ++i) {
                    View child = new View(application);
                    child.setVisibility(View.GONE);
                    currentDummyContainer.addView(child);
                }
                dummyContainer = currentDummyContainer;
            }

            // Later calls reuse the cached container. The list is cleared right after use, so
            // entries do not pile up across calls.
            currentDummyContainer.addChildrenForAccessibility(pendingViews);
            pendingViews.clear();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(76831);
    }
}
