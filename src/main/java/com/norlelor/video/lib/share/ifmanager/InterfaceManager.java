package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory.IEpgInterfaceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the interface factories of the modules (the epg module registers
 * "epgInterfaceFactory" at start, the customer build "customerInterfaceFactoryDefault"). An
 * interface is asked for by the class name of its implementation: the factories registered with
 * registerFactory (customer overrides) are asked first, then those registered with register, and
 * last the shared library's own implementations (ShareInterfaceFactory). The first wrapper given is
 * kept, so each name is created once per process.
 */
public class InterfaceManager {
    private static final String TAG = "InterfaceManager";
    private static final InterfaceManager sInstance = new InterfaceManager();

    private final Map<String, IEpgInterfaceFactory> mFactories = new LinkedHashMap<>();
    private final Map<String, IEpgInterfaceFactory> mOverrideFactories = new LinkedHashMap<>();
    private final Map<String, IInterfaceWrapper> mWrappers = new HashMap<>();
    private final IEpgInterfaceFactory mShareFactory = new ShareInterfaceFactory();
    private int mGeneration;

    private InterfaceManager() {
    }

    public static InterfaceManager getInstance() {
        return sInstance;
    }

    public synchronized void register(String key, IEpgInterfaceFactory factory) {
        LogUtils.i(TAG, "register ", key);
        mFactories.put(key, factory);
    }

    public synchronized void registerFactory(String key, IEpgInterfaceFactory factory) {
        LogUtils.i(TAG, "registerFactory ", key);
        mOverrideFactories.put(key, factory);
        // An override registered later replaces what was created before it.
        mWrappers.clear();
        mGeneration++;
    }

    public synchronized void unregister(String key) {
        if (mFactories.remove(key) != null | mOverrideFactories.remove(key) != null) {
            // What the removed factory created is not handed out any more.
            mWrappers.clear();
            mGeneration++;
        }
    }

    /**
     * Returns the wrapper of the implementation named, or null when no factory serves it.
     */
    public IInterfaceWrapper getInterfaceWrapper(String interfaceName) {
        List<IEpgInterfaceFactory> factories;
        int generation;
        synchronized (this) {
            IInterfaceWrapper cached = mWrappers.get(interfaceName);
            if (cached != null) {
                return cached;
            }
            generation = mGeneration;
            factories = new ArrayList<>(mOverrideFactories.values());
            factories.addAll(mFactories.values());
            factories.add(mShareFactory);
        }
        IInterfaceWrapper wrapper = null;
        for (IEpgInterfaceFactory factory : factories) {
            wrapper = factory.createInterface(interfaceName);
            if (wrapper != null) {
                break;
            }
        }
        synchronized (this) {
            if (wrapper == null) {
                LogUtils.w(TAG, "no factory serves ", interfaceName);
                return null;
            }
            IInterfaceWrapper cached = mWrappers.get(interfaceName);
            if (cached != null) {
                return cached;
            }
            if (generation != mGeneration) {
                return wrapper;
            }
            mWrappers.put(interfaceName, wrapper);
            return wrapper;
        }
    }

    /**
     * A new implementation of the name from the first factory that serves it, not kept; null when
     * none does.
     */
    public Object createInterface(String interfaceName) {
        List<IEpgInterfaceFactory> factories;
        synchronized (this) {
            factories = new ArrayList<>(mOverrideFactories.values());
            factories.addAll(mFactories.values());
            factories.add(mShareFactory);
        }
        for (IEpgInterfaceFactory factory : factories) {
            IInterfaceWrapper wrapper = factory.createInterface(interfaceName);
            if (wrapper != null) {
                return wrapper.getInterface();
            }
        }
        LogUtils.w(TAG, "no factory creates ", interfaceName);
        return null;
    }

    /**
     * Returns the object implementing the interface, or null.
     */
    public Object getInterface(String interfaceName) {
        IInterfaceWrapper wrapper = getInterfaceWrapper(interfaceName);
        return wrapper == null ? null : wrapper.getInterface();
    }
}
