package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteMap;

import java.util.Collections;
import java.util.Set;

/**
 * Route map of the test module "t_cashier", found by RouteMapRegister by its name.
 */
public class ARouter$$RouteMap$$t_cashier implements IRouteMap {
    @Override
    public Set<String> getRouteMap() {
        return Collections.singleton("com.alibaba.android.arouter.routes.ARouter$$Root$$t_cashier");
    }
}
