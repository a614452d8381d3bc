package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.utils.Log;

import java.util.Map;

/**
 * Adds one @Route class to a group's atlas, found by name so that a route whose page is not in
 * this build is left out (and logged) instead of breaking its whole group. The atlas key is the
 * path, with the class name added for a second class (a unit interceptor) on the same path.
 */
final class RouteMetas {
    private static final String TAG = "RouteMetas";

    static void put(Map<String, RouteMeta> atlas, RouteType type, String className, String path, String group) {
        try {
            Class<?> cls = Class.forName(className);
            String key = atlas.containsKey(path) ? path + "#" + className : path;
            atlas.put(key, RouteMeta.build(type, cls, path, group, -1, Integer.MIN_VALUE));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "route " + path + ": class " + className + " is not in this build");
        }
    }
}
