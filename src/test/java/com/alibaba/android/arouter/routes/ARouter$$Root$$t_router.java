package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouterTest;

import java.util.Map;

/**
 * Route root of the test module: group "test" holds a page and, on a second path, the same page
 * behind a unit interceptor.
 */
public class ARouter$$Root$$t_router implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("test", Group.class);
    }

    public static class Group implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            RouteMetas.put(atlas, RouteType.ACTIVITY, ARouterTest.TestActivity.class.getName(), "/test/page", "test");
            RouteMetas.put(atlas, RouteType.ACTIVITY, ARouterTest.TestActivity.class.getName(), "/test/guarded", "test");
            RouteMetas.put(atlas, RouteType.UNKNOWN, ARouterTest.GuardInterceptor.class.getName(), "/test/guarded", "test");
        }
    }
}
