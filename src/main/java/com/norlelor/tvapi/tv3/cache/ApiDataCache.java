package com.norlelor.tvapi.tv3.cache;

/** The tv3 name of the same register data cache. */
public class ApiDataCache extends com.norlelor.tvapi.cache.ApiDataCache {
}
