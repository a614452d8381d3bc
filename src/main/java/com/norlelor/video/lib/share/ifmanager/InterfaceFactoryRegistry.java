package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IServiceLookup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the service lookups of the ToB builds ("ToBInterfaceFactory"): a service is asked for
 * by key, and each lookup is asked in the order of registration until one serves it.
 */
public class InterfaceFactoryRegistry {
    private static final String TAG = "InterfaceFactoryRegistry";
    private static final InterfaceFactoryRegistry sInstance = new InterfaceFactoryRegistry();

    private final Map<String, IServiceLookup> mLookups = new LinkedHashMap<>();

    private InterfaceFactoryRegistry() {
    }

    public static InterfaceFactoryRegistry getInstance() {
        return sInstance;
    }

    public synchronized void register(String key, IServiceLookup lookup) {
        LogUtils.i(TAG, "register ", key);
        mLookups.put(key, lookup);
    }

    public synchronized void unregister(String key) {
        mLookups.remove(key);
    }

    /**
     * Returns the object serving the key, or null when no lookup serves it.
     */
    public Object getService(String key) {
        List<IServiceLookup> lookups;
        synchronized (this) {
            lookups = new ArrayList<>(mLookups.values());
        }
        for (IServiceLookup lookup : lookups) {
            IInterfaceWrapper wrapper = lookup.getService(key);
            if (wrapper != null) {
                return wrapper.getInterface();
            }
        }
        return null;
    }
}
