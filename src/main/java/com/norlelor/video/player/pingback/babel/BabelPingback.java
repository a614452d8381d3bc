/*
 * Holds one report event: a type, several string maps and tag lists, a scene, a delay, an apply
 * module and a cancel flag, filled through chainable setters that each return the same instance.
 * Instances come from obtain(), which pops a reused object off a static linked stack of at most 16
 * entries or builds a new one, and every obtained object gets a fresh id from a shared counter.
 * recycle() resets its fields, sets the id to -1 and pushes the object back if the stack has room,
 * so callers must drop their reference after recycling. Collection getters hand out the live
 * collections, not copies.
 */
package com.norlelor.video.player.pingback.babel;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition.ApplyModule;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition.PingbackParams;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition.PingbackType;
import com.norlelor.video.player.pingback.babel.model.BabelPingbackItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * @Title BabelPingback
 * @desc BabelPingback 对象
 */
public class BabelPingback implements Cloneable {

    /**
     * Assigned from the pool's counter on each obtain, starting at 0, and set to -1 while the
     * object sits in the pool.
     */
    private long pingbackId; // 对象 ID
    private PingbackType type = PingbackType.DEFAULT;

    /**
     * A ConcurrentHashMap, so putParam with a null key or value throws NullPointerException,
     * unlike the HashMap fields below, which accept nulls.
     */
    private Map<String, String> params = new ConcurrentHashMap<>();
    private Map<String, String> playerFillParams = new HashMap<>();
    private Map<PingbackParams, String> customFillingParams = new HashMap<>();
    private List<String> tags = new ArrayList<>();
    /**
     * This class never adds to secondaryTags or items itself; it only exposes them through getters
     * and clears them on release.
     */
    private List<String> secondaryTags = new ArrayList<>();
    private List<BabelPingbackItem> items = new ArrayList<>();

    private String tag; // tag
    private String scene; // 上报 scene
    private StringBuilder builder;
    private ApplyModule applyModule = ApplyModule.BASELINE_PLAYER; // 适用范围，默认 BASELINE_PLAYER
    /**
     * Replaced by a new instance on release rather than reset, so a shallow copy made earlier
     * keeps the old flag.
     */
    private AtomicBoolean canceled = new AtomicBoolean(false); // 是否取消上报项

    private BabelPingbackDispatcher.StateListener listener; // 状态监听器
    private int delayMs; // 延时多长时间上报
    /**
     * Cleared when the object is popped, so an object in use holds no link into the pool.
     */
    private BabelPingback nextInPool; // 对象池中的下一个对象

    /**
     * Same result as copy(); the declared CloneNotSupportedException comes from Object.clone,
     * which succeeds here because the class implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Every method brackets its body with AppMethodBeat.i and .o carrying the same number, and
        // each early return calls .o before returning.
        AppMethodBeat.i(377);
        BabelPingback pingback = copy();
        AppMethodBeat.o(377);
        return pingback;
    }

    /**
     * Private, so instances come only from the pool, which passes in the next counter value.
     */
    private BabelPingback(long pingbackId) {
        AppMethodBeat.i(96);
        this.pingbackId = pingbackId;
        AppMethodBeat.o(96);
    }

    public BabelPingback setType(PingbackType mType) {
        this.type = mType;
        return this;
    }

    /**
     * A later put with the same key overwrites the earlier value.
     */
    public BabelPingback putParam(String key, String value) {
        AppMethodBeat.i(114);
        params.put(key, value);
        AppMethodBeat.o(114);
        return this;
    }

    public BabelPingback putPlayerFillParam(String key, String value) {
        AppMethodBeat.i(133);
        playerFillParams.put(key, value);
        AppMethodBeat.o(133);
        return this;
    }

    public BabelPingback putCustomFillingParam(PingbackParams key, String value) {
        AppMethodBeat.i(150);
        customFillingParams.put(key, value);
        AppMethodBeat.o(150);
        return this;
    }

    /**
     * Appends in argument order and keeps duplicates; passing a null array throws
     * NullPointerException.
     */
    public BabelPingback addTags(String... mTags) {
        AppMethodBeat.i(167);
        Collections.addAll(tags, mTags);
        AppMethodBeat.o(167);
        return this;
    }

    public BabelPingback setTag(String mTag) {
        this.tag = mTag;
        return this;
    }

    public BabelPingback setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public BabelPingback setApplyModule(ApplyModule applyModule) {
        this.applyModule = applyModule;
        return this;
    }

    public BabelPingback setDelayMs(int delayMs) {
        this.delayMs = delayMs;
        return this;
    }

    public long getPingbackId() {
        return pingbackId;
    }

    /**
     * Like the other collection getters, this returns the internal object itself, so caller edits
     * change this pingback and are wiped when it is recycled.
     */
    public List<BabelPingbackItem> getItems() {
        return items;
    }

    public PingbackType getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<PingbackParams, String> getCustomFillingParams() {
        return customFillingParams;
    }

    public Map<String, String> getPlayerFillParams() {
        return playerFillParams;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getSecondaryTags() {
        return secondaryTags;
    }

    public String getTag() {
        return tag;
    }

    public String getScene() {
        return scene;
    }

    public ApplyModule getApplyModule() {
        return applyModule;
    }

    public int getDelayMs() {
        return delayMs;
    }

    /**
     * The returned object may be a recycled one with its fields reset, but its id is always new.
     */
    public static BabelPingback obtain() {
        AppMethodBeat.i(311);
        BabelPingback obtainFromPool = PingbackPool.obtainFromPool();
        AppMethodBeat.o(311);
        return obtainFromPool;
    }

    /**
     * Package-private; resets the object and offers it to the pool, and if the pool already holds
     * 16 the object is simply not kept.
     */
    void recycle() {
        AppMethodBeat.i(318);
        PingbackPool.releaseToPool(this);
        AppMethodBeat.o(318);
    }

    synchronized void setCanceled(boolean canceled) {
        AppMethodBeat.i(328);
        this.canceled.set(canceled);
        AppMethodBeat.o(328);
    }

    public synchronized boolean isCanceled() {
        AppMethodBeat.i(335);
        boolean booleanValue = this.canceled.get();
        AppMethodBeat.o(335);
        return booleanValue;
    }

    /**
     * Object.clone makes a shallow copy: the result shares the maps, lists, cancel flag and
     * listener with this object and has the same pingbackId.
     */
    public BabelPingback copy() throws CloneNotSupportedException {
        AppMethodBeat.i(345);
        BabelPingback pingback = (BabelPingback) super.clone();
        AppMethodBeat.o(345);
        return pingback;
    }

    public BabelPingbackDispatcher.StateListener getListener() {
        return this.listener;
    }

    void setListener(BabelPingbackDispatcher.StateListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(370);
        // Leaves out tags, secondaryTags and items; hashCode is not overridden here, so the hex
        // part is Object's identity hash.
        String result = "Babelpingback@" + Integer.toHexString(hashCode()) + " = { type = " + this.type + ", Pingback_id = " + this.pingbackId + ", tag = " + this.tag + ", ApplyModule = " + this.applyModule + ", scene = " + this.scene + ", canceled = " + this.canceled.get() + ", delayMs = " + this.delayMs + ", params = " + this.params + ", mPlayerParamsFillList = " + this.playerFillParams + ", mCustomAutoFillingParams = " + this.customFillingParams + "}";
        AppMethodBeat.o(370);
        return result;
    }

    /**
     * A LIFO stack of recycled instances threaded through nextInPool; sPool is the top and
     * sPoolSize its length, both changed only under sPoolLock.
     */
    private static class PingbackPool {
        private static final int MAX_POOL_SIZE = 16;
        /**
         * Shared by both obtain paths, so ids rise by one per obtain, whether the object is pooled
         * or new.
         */
        private static final AtomicLong sIdGenerator = new AtomicLong(0L);
        private static final Object sPoolLock = new Object();
        private static int sPoolSize = 0;
        private static BabelPingback sPool;

        static BabelPingback obtainFromPool() {
            AppMethodBeat.i(27);
            // sPoolSize is read here outside the lock, so the logged value can be stale.
            LogUtils.d("BabelPingback#Builder", "obtain sPoolSize = ", Integer.valueOf(sPoolSize));
            synchronized (sPoolLock) {
                // Pop the top: advance sPool, unlink the popped node, shrink the count, then give
                // it a new id.
                if (sPool != null) {
                    BabelPingback pingback = sPool;
                    sPool = pingback.nextInPool;
                    pingback.nextInPool = null;
                    sPoolSize--;
                    pingback.pingbackId = sIdGenerator.getAndIncrement();
                    AppMethodBeat.o(27);
                    return pingback;
                }
            }
            // With the pool empty, a new object is built outside the lock; for example, after ids
            // 0 to 4 have been handed out, the next object gets 5 whichever path it comes from.
            BabelPingback newPingback = new BabelPingback(sIdGenerator.getAndIncrement());
            AppMethodBeat.o(27);
            return newPingback;
        }

        private static void releaseToPool(BabelPingback babelPingback) {
            AppMethodBeat.i(42);
            // The reset runs before taking the lock, so no one else may still be using the object;
            // tag and scene become empty strings, whereas a newly built object starts with them
            // null.
            babelPingback.type = PingbackType.DEFAULT;
            babelPingback.params.clear();
            babelPingback.playerFillParams.clear();
            babelPingback.customFillingParams.clear();
            babelPingback.tags.clear();
            babelPingback.secondaryTags.clear();
            babelPingback.items.clear();
            babelPingback.builder = null;
            babelPingback.tag = "";
            babelPingback.scene = "";
            babelPingback.applyModule = ApplyModule.BASELINE_PLAYER;
            babelPingback.delayMs = 0;
            babelPingback.listener = null;
            babelPingback.canceled = new AtomicBoolean(false);
            babelPingback.pingbackId = -1;
            synchronized (sPoolLock) {
                // Once 16 are pooled, a released object is not linked in and is left to garbage
                // collection, though its fields were already cleared.
                if (sPoolSize < MAX_POOL_SIZE) {
                    babelPingback.nextInPool = sPool;
                    sPool = babelPingback;
                    sPoolSize++;
                }
            }
            AppMethodBeat.o(42);
        }
    }
}
