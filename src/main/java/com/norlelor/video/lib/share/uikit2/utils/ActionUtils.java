package com.norlelor.video.lib.share.uikit2.utils;

import android.text.TextUtils;

import com.norlelor.uikit.model.Action;

/**
 * Kinds of card actions. A route action (type 1) names a page by its route path: an absolute path
 * ("/web/common"), a relative one ("web/common", taken from the root) or one with "{key}" parts
 * that the item's data fills in. Its query values go to the page as extras.
 */
public class ActionUtils {
    public static final int TYPE_ROUTE = 1;

    public static boolean isValidAction(Action action) {
        return action != null && !TextUtils.isEmpty(action.path);
    }

    public static boolean isPathAction(Action action) {
        return isRoute(action) && action.path.startsWith("/") && !action.path.contains("{");
    }

    public static boolean isDefaultAction(Action action) {
        return isRoute(action) && !action.path.startsWith("/") && !action.path.contains("{");
    }

    public static boolean isSubstitutedPathAction(Action action) {
        return isRoute(action) && action.path.contains("{");
    }

    /** The route path of the action, without a query, from the root. */
    public static String getPath(Action action) {
        if (action == null || action.path == null) {
            return "";
        }
        String path = action.path;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    /** A route action naming a page of its own (absolute or relative path): the page is its target. */
    public static boolean isTargetAction(Action action) {
        return isPathAction(action) || isDefaultAction(action);
    }

    /** A route action whose path the item's data fills in: it opens the item's own page. */
    public static boolean isItemAction(Action action) {
        return isSubstitutedPathAction(action);
    }

    /** An action without a page path that names another app by the "packageName" of its query. */
    public static boolean isExternalTargetAction(Action action) {
        return action != null && TextUtils.isEmpty(action.path) && action.query != null
                && !TextUtils.isEmpty(action.query.get("packageName"));
    }

    /** What the action opens: the package of an external action, otherwise its page path. */
    public static String getActionTarget(Action action) {
        if (isExternalTargetAction(action)) {
            return action.query.get("packageName");
        }
        return getPath(action);
    }

    /** An action the uikit2 router (ActionRouter2) opens: a route action with a path. */
    public static boolean isV2Action(Action action) {
        return isRoute(action);
    }

    /** The action in the form ActionRouter2 opens: a route action keeps its form. */
    public static Action convertToV2Action(Action action) {
        return action;
    }

    public static String toLogString(Action action) {
        if (action == null) {
            return "null";
        }
        return "Action{type=" + action.type + ", " + action.scheme + "://" + action.host + "/" + action.path + ", query=" + action.query + "}";
    }

    private static boolean isRoute(Action action) {
        return action != null && action.type == TYPE_ROUTE && !TextUtils.isEmpty(action.path);
    }
}
