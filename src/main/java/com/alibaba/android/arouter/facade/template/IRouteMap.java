package com.alibaba.android.arouter.facade.template;

import java.util.Set;

/**
 * One module's route map (class ARouter$$RouteMap$$<module>): the names of the module's route
 * classes (IRouteRoot, IProviderGroup, IInterceptorGroup), which ARouter.register loads.
 */
public interface IRouteMap {
    Set<String> getRouteMap();
}
