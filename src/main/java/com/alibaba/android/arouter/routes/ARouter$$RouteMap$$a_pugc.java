package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteMap;

import java.util.Collections;
import java.util.Set;

/**
 * Route map of module a_pugc: its route root.
 */
public class ARouter$$RouteMap$$a_pugc implements IRouteMap {
    @Override
    public Set<String> getRouteMap() {
        return Collections.singleton("com.alibaba.android.arouter.routes.ARouter$$Root$$a_pugc");
    }
}
