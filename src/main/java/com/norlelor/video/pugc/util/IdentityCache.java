/*
 * Caches values per key object in a SparseArray indexed by System.identityHashCode, so lookups
 * follow object identity rather than equals. get reads and, on request, fills a miss through the
 * overridable create hook; put stores a value or, given null, removes it. Both lock on the array,
 * so a lookup plus creation acts as one step for concurrent callers.
 */
package com.norlelor.video.pugc.util;

import android.util.SparseArray;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * desc: 使用SparseArray作为存储cache，以key的identityHashCode作为索引。
 */
public class IdentityCache<Key, Value> {
    private final SparseArray<Value> cache;

    public IdentityCache() {
        AppMethodBeat.i(30921);
        cache = new SparseArray<>();
        AppMethodBeat.o(30921);
    }

    public final Value get(Key key, boolean allowCreate) {
        AppMethodBeat.i(30931);
        if (key == null) {
            AppMethodBeat.o(30931);
            return null;
        }
        int identityHash = System.identityHashCode(key);
        synchronized (this.cache) {
            Value value = this.cache.get(identityHash);
            // A null from create is not stored, so the next get with allowCreate calls create
            // again.
            if (value == null && allowCreate) {
                value = create(key);
                if (value != null) {
                    this.cache.put(identityHash, value);
                }
            }
            AppMethodBeat.o(30931);
            return value;
        }
    }

    public final void put(Key key, Value value) {
        AppMethodBeat.i(30933);
        if (key == null) {
            AppMethodBeat.o(30933);
        } else {
            synchronized (this.cache) {
                if (value != null) {
                    this.cache.put(System.identityHashCode(key), value);
                } else {
                    this.cache.remove(System.identityHashCode(key));
                }
            }
            AppMethodBeat.o(30933);
        }
    }

    /**
     * This base version creates nothing, so get with allowCreate returns null on a miss unless a
     * subclass overrides this.
     */
    protected Value create(Key key) {
        return null;
    }
}
