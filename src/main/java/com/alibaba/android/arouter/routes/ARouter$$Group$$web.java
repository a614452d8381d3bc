/*
 * Registers /web/common twice: a page and a second class on the same path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "web" (the @Route classes under /web/).
 */
public class ARouter$$Group$$web implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.lib.share.web.WebCommonActivity", "/web/common", "web");
        // The path is already in the atlas, so RouteMetas stores this under a second key; addRoute
        // decides by the class, not by UNKNOWN, whether it is an interceptor.
        RouteMetas.put(atlas, RouteType.UNKNOWN, "com.norlelor.video.lib.share.web.WebCommonInterceptor", "/web/common", "web");
    }
}
