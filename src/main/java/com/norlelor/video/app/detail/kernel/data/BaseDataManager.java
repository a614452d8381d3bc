package com.norlelor.video.app.detail.kernel.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Data held for one page: obtain gives the one instance of a manager class under a tag for a
 * context (an activity), created at the first call and dropped with the context. The level orders
 * the managers of a context (managers of level 100 are the page's own data).
 */
public class BaseDataManager {
    private static final WeakHashMap<Context, Map<String, BaseDataManager>> sManagers = new WeakHashMap<>();
    private int mLevel;

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BaseDataManager> T obtain(String tag, int level, Context context, Class<T> cls) {
        Map<String, BaseDataManager> managers = sManagers.get(context);
        if (managers == null) {
            managers = new HashMap<>();
            sManagers.put(context, managers);
        }
        BaseDataManager manager = managers.get(tag);
        if (!cls.isInstance(manager)) {
            try {
                manager = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            manager.mLevel = level;
            managers.put(tag, manager);
        }
        return (T) manager;
    }

    /** Drops the managers held for a context (its page is gone). */
    public static synchronized void release(Context context) {
        sManagers.remove(context);
    }

    public int getLevel() {
        return mLevel;
    }
}
