/*
 * Loads one module's route list by reflection. The constructor cleans the module name, and
 * getRouteMap appends it to a fixed class-name prefix, instantiates that class and asks it, as an
 * IRouteMap, for its set of route strings. A missing class, a failed instantiation, or a class
 * that is not an IRouteMap is logged, and getRouteMap then returns null.
 */
package com.alibaba.android.arouter.core;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IRouteMap;
import com.alibaba.android.arouter.utils.Log;
import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Set;

public class RouteMapRegister {
    public static final String TAG = "RouteMapRegister";

    private String mModuleName;

    public RouteMapRegister(String moduleName) {
        AppMethodBeat.i(34384);
        // A null or empty name fails here, at construction, rather than later when getRouteMap
        // builds a class name.
        if (TextUtils.isEmpty(moduleName)) {
            NullPointerException e = new NullPointerException(
                    "moduleName is null, must set module name, then load");
            AppMethodBeat.o(34384);
            throw e;
        }

        // Removes every run of characters other than ASCII letters, digits and underscore, so the
        // name can end a class name; "user-center" becomes "usercenter".
        mModuleName = moduleName.replaceAll("[^0-9a-zA-Z_]+", "");
        AppMethodBeat.o(34384);
    }

    public Set<String> getRouteMap() {
        AppMethodBeat.i(34391);
        // Stays null on every failure path, so callers must handle a null set.
        Set<String> routes = null;
        String routeMapClazzName = "com.alibaba.android.arouter.routes.ARouter$$RouteMap$$" + mModuleName;
        try {
            Class<?> clazz = Class.forName(routeMapClazzName);
            Object routeMap = clazz.newInstance();
            if (!(routeMap instanceof IRouteMap)) {
                RuntimeException e = new RuntimeException("routeMap must implements IRouteMap interface");
                AppMethodBeat.o(34391);
                // This throw happens inside the try, so the generic Exception handler below logs
                // it and null is returned.
                throw e;
            }
            IRouteMap iRouteMap = (IRouteMap) routeMap;
            Log.i(TAG, "getRouteMap: load route map of " + mModuleName + " module success");
            routes = iRouteMap.getRouteMap();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "[ClassNotFoundException] getRouteMap: routeMapClazzName = "
                    + routeMapClazzName
                    + "\n if you register routeMapResiger in your module, but there is not @Route use," +
                    " you will see this log, don't be worried");
        } catch (Exception e) {
            Log.e(TAG, "getRouteMap: error, routeMapClazzName=" + routeMapClazzName, e);
        }
        AppMethodBeat.o(34391);
        return routes;
    }
}
