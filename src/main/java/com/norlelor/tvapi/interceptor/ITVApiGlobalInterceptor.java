package com.norlelor.tvapi.interceptor;

import java.util.List;

/** Supplies headers and query parameters that HttpFactory adds to the matching requests. */
public interface ITVApiGlobalInterceptor {
    List<FilterData> onHeader();

    List<FilterData> onParams();
}
