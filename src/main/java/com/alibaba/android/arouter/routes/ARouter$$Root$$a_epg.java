/*
 * Names the five route groups of module a_epg, which register creates and loads at once.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module a_epg: its route groups.
 */
public class ARouter$$Root$$a_epg implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Keys are group names; register reads only the class values, and the paths differ, so the
        // order of these puts does not change the result.
        routes.put("subject", ARouter$$Group$$subject.class);
        routes.put("memberCenter", ARouter$$Group$$memberCenter.class);
        routes.put("rewardPoint", ARouter$$Group$$rewardPoint.class);
        routes.put("search", ARouter$$Group$$search.class);
        routes.put("login", ARouter$$Group$$login.class);
    }
}
