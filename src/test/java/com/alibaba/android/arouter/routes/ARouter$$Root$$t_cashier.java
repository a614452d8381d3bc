package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Test route root standing for the web module's cashier page ("/web/common") while
 * WebCommonActivity is not in the build: the route leads to a plain test page.
 */
public class ARouter$$Root$$t_cashier implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("web", Group.class);
    }

    public static class Group implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            RouteMetas.put(atlas, RouteType.ACTIVITY, CashierPage.class.getName(), "/web/common", "web");
        }
    }

    /** The test page the route opens. */
    public static class CashierPage extends android.app.Activity {
    }
}
