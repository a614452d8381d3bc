/*
 * Registers the single route of group search, the activity at /search/main.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "search" (the @Route classes under /search/).
 */
public class ARouter$$Group$$search implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A missing class is logged by RouteMetas and leaves this group without routes.
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.app.epg.ui.search.QSearchActivity", "/search/main", "search");
    }
}
