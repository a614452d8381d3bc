/*
 * Names the only route group of module a_pugc, pugc.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module a_pugc: its route groups.
 */
public class ARouter$$Root$$a_pugc implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // register uses only the class; the key is not read.
        routes.put("pugc", ARouter$$Group$$pugc.class);
    }
}
