package com.norlelor.sdk.player;

import java.util.HashMap;
import java.util.Map;

/**
 * A bag of typed values handed to the SDK and its engine. Keys carry their type in their prefix
 * (s_ string, i_ int, b_ boolean, l_ long, o_ object, m_ group) by convention only; each type has
 * its own map, so the same key may hold one value of each type. A getter without a default returns
 * the type's empty value (0, false, null) for a missing key.
 */
public class Parameter {
    private int mInvokeType;
    private final Map<String, Integer> mInt32Map = new HashMap<>();
    private final Map<String, Long> mInt64Map = new HashMap<>();
    private final Map<String, Float> mFloatMap = new HashMap<>();
    private final Map<String, String> mStringMap = new HashMap<>();
    private final Map<String, Boolean> mBooleanMap = new HashMap<>();
    private final Map<String, Object> mObjectMap = new HashMap<>();
    private final Map<String, Map<String, String>> mGroupMap = new HashMap<>();

    private Parameter() {
    }

    public static Parameter createInstance() {
        return new Parameter();
    }

    public static Parameter createInstance(int invokeType) {
        Parameter parameter = new Parameter();
        parameter.mInvokeType = invokeType;
        return parameter;
    }

    /**
     * The operation this bag is for, when it is sent through invokeParams or invokeOperation.
     */
    public int getInvokeType() {
        return mInvokeType;
    }

    public void setInvokeType(int invokeType) {
        this.mInvokeType = invokeType;
    }

    public synchronized void setInt32(String key, int value) {
        mInt32Map.put(key, value);
    }

    public synchronized int getInt32(String key) {
        return getInt32(key, 0);
    }

    public synchronized int getInt32(String key, int defaultValue) {
        Integer value = mInt32Map.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void setInt64(String key, long value) {
        mInt64Map.put(key, value);
    }

    public synchronized long getInt64(String key) {
        return getInt64(key, 0L);
    }

    public synchronized long getInt64(String key, long defaultValue) {
        Long value = mInt64Map.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void setFloat(String key, float value) {
        mFloatMap.put(key, value);
    }

    public synchronized float getFloat(String key, float defaultValue) {
        Float value = mFloatMap.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void setString(String key, String value) {
        mStringMap.put(key, value);
    }

    public synchronized String getString(String key) {
        return mStringMap.get(key);
    }

    public synchronized String getString(String key, String defaultValue) {
        String value = mStringMap.get(key);
        return value == null ? defaultValue : value;
    }

    /** Returns this parameter, so a new one can be filled in one expression. */
    public synchronized Parameter setBoolean(String key, boolean value) {
        mBooleanMap.put(key, value);
        return this;
    }

    public synchronized boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = mBooleanMap.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void setObject(String key, Object value) {
        mObjectMap.put(key, value);
    }

    public synchronized Object getObject(String key) {
        return mObjectMap.get(key);
    }

    /**
     * Stores a copy of the group, so later changes to the caller's map do not reach this bag.
     */
    public synchronized void setGroupParams(String key, Map<String, String> group) {
        mGroupMap.put(key, group == null ? null : new HashMap<>(group));
    }

    public synchronized Map<String, String> getGroupParams(String key) {
        Map<String, String> group = mGroupMap.get(key);
        return group == null ? null : new HashMap<>(group);
    }

    public synchronized boolean containsKey(String key) {
        return mInt32Map.containsKey(key) || mInt64Map.containsKey(key) || mFloatMap.containsKey(key)
                || mStringMap.containsKey(key) || mBooleanMap.containsKey(key) || mObjectMap.containsKey(key)
                || mGroupMap.containsKey(key);
    }

    @Override
    public synchronized String toString() {
        return "Parameter{type=" + mInvokeType + ", int32=" + mInt32Map + ", int64=" + mInt64Map + ", float=" + mFloatMap
                + ", string=" + mStringMap + ", boolean=" + mBooleanMap + ", object=" + mObjectMap.keySet()
                + ", group=" + mGroupMap + "}";
    }
}
