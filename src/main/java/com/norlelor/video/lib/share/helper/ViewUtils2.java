/*
 * Collects view helpers for posting runnables only when the check allows it, testing window
 * attachment, collecting a focusable view, walking parents to find an ancestor, and triggering the
 * API 28 accessibility workaround. postSafely and postDelayedSafely both go through isSafeToPost,
 * which relies on MainThreadUtils and isViewAttached. When the check fails they return false
 * instead of posting. All methods are static and keep no state.
 */
package com.norlelor.video.lib.share.helper;

import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * View helpers.
 */
public class ViewUtils2 {
    public static boolean isSafeToPost(View source) {
        AppMethodBeat.i(72678);
        // On API < 24, return true if on UI thread or attached to window. For API >= 24, there is no such restriction.
        boolean postSafely = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || MainThreadUtils.isMainThread()
                || isViewAttached(source);
        AppMethodBeat.o(72678);
        return postSafely;
    }

    public static boolean postSafely(View source, Runnable runnable) {
        AppMethodBeat.i(72681);
        // When the check fails, nothing is posted and false is returned, so callers know the
        // runnable will not run. On API 24 and newer the check always passes.
        boolean posted = isSafeToPost(source) ? source.post(runnable) : false;
        AppMethodBeat.o(72681);
        return posted;
    }

    public static boolean postDelayedSafely(View source, Runnable runnable, long delayMillis) {
        AppMethodBeat.i(72684);
        boolean posted = isSafeToPost(source) ? source.postDelayed(runnable, delayMillis) : false;
        AppMethodBeat.o(72684);
        return posted;
    }

    public static boolean removeCallbacksSafely(View source, Runnable runnable) {
        AppMethodBeat.i(72693);
        // Unlike the post helpers, this calls removeCallbacks without any check, so source must be
        // non-null.
        boolean removed = source.removeCallbacks(runnable);
        AppMethodBeat.o(72693);
        return removed;
    }

    /**
     * Returns false for null. On API 19 and above it uses isAttachedToWindow. Below that it treats
     * a non-null window token as attached.
     */
    public static boolean isViewAttached(View view) {
        boolean isViewAttached;
        AppMethodBeat.i(72701);
        if (view == null) {
            AppMethodBeat.o(72701);
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isViewAttached = view.isAttachedToWindow();
            AppMethodBeat.o(72701);
            return isViewAttached;
        } else {
            if (view.getWindowToken() != null) {
                isViewAttached = true;
            } else {
                isViewAttached = false;
            }
            AppMethodBeat.o(72701);
            return isViewAttached;
        }
    }

    //-------------------------Extra methods for focus related ------------- begin
    public static void collectFocusable(View view, ArrayList<View> outFocusableList, int direction, int focusableMode) {
        AppMethodBeat.i(72703);
        // Adds only the view itself, never its children. The view must be focusable, and when
        // focusableMode includes FOCUSABLES_TOUCH_MODE it must also be focusable in touch mode.
        // The view must be non-null, while a null list makes the call a no-op.
        if (outFocusableList == null) {
            AppMethodBeat.o(72703);
            return;
        }

        if (!view.isFocusable()) {
            AppMethodBeat.o(72703);
            return;
        }

        if ((focusableMode & View.FOCUSABLES_TOUCH_MODE) == View.FOCUSABLES_TOUCH_MODE
                && !view.isFocusableInTouchMode()) {
            AppMethodBeat.o(72703);
            return;
        }
        outFocusableList.add(view);
        AppMethodBeat.o(72703);
        return;
    }
    //-------------------------Extra methods for focus related ------------- end

    /**
     * Whether view has a certain ancestor.
     */
    public static boolean hasAncestor(View view, View ancestorToFind) {
        // Walks getParent() in a loop starting at the view's parent, so a view is never its own
        // ancestor. For example, with child in container in root, asking for root checks
        // container, then root, and returns true. A null argument returns false.
        boolean hasAncestor;
        AppMethodBeat.i(72704);
        if (view == null || ancestorToFind == null) {
            AppMethodBeat.o(72704);
            return false;
        }

        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == ancestorToFind) {
                AppMethodBeat.o(72704);
                return true;
            }

            parent = parent.getParent();
        }

        hasAncestor = false;
        AppMethodBeat.o(72704);
        return hasAncestor;
    }

    /**
     * Unlike hasAncestor, the view itself counts, so hasAncestorRecursive(v, v) is true. Recursion
     * stops with false when a parent is not a ViewGroup, such as the parent of a root view. view
     * must be non-null unless it equals ancestorToFind.
     */
    public static boolean hasAncestorRecursive(View view, View ancestorToFind) {
        AppMethodBeat.i(72706);
        if (view == ancestorToFind) {
            AppMethodBeat.o(72706);
            return true;
        }

        ViewParent parent = view.getParent();
        boolean recursionResult = (parent instanceof ViewGroup)
                && hasAncestorRecursive((View) parent, ancestorToFind);
        AppMethodBeat.o(72706);
        return recursionResult;
    }

    public static void applyAccessibilityFix(Application application) {
        AppMethodBeat.i(72709);
        // Only applied on API 28.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            AccessibilityWorkaround.applyWorkaround(application);
        }
        AppMethodBeat.o(72709);
    }
}
