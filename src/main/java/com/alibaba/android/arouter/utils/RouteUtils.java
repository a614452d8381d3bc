/*
 * Reads routing data out of Bundle extras. It detects a URI-started navigation by a marker key and
 * turns an extra into an object: fastjson parses String values, and Parcelable or Serializable
 * values are cast directly. The Postcard and Intent overloads pass their extras to the Bundle
 * versions. The JSON helpers log parse or serialisation errors and return null.
 */
package com.alibaba.android.arouter.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RouteUtils {
    public static final String TAG = "RouteUtils";

    /**
     * True only when extras exist and contain the "_ARouter_raw_uri___" key; the value stored
     * under it is never read.
     */
    public static boolean isNavigationByUri(Bundle extras) {
        AppMethodBeat.i(35564);
        if (extras == null) {
            AppMethodBeat.o(35564);
            return false;
        }
        if (extras.containsKey("_ARouter_raw_uri___")) {
            AppMethodBeat.o(35564);
            return true;
        } else {
            AppMethodBeat.o(35564);
            return false;
        }
    }
    public static boolean isNavigationByUri(Postcard card) {
        AppMethodBeat.i(35571);
        boolean result = isNavigationByUri(card.getExtras());
        AppMethodBeat.o(35571);
        return result;
    }
    public static boolean isNavigationByUri(Intent intent) {
        AppMethodBeat.i(35575);
        boolean result = isNavigationByUri(intent.getExtras());
        AppMethodBeat.o(35575);
        return result;
    }

    /**
     * Input that TextUtils.isEmpty accepts returns null without parsing. Malformed JSON or a type
     * mismatch is logged with the input and type and also returns null, so a null result does not
     * tell empty input from bad input.
     */
    public static <T> T parseObject(String input, Type type) {
        AppMethodBeat.i(35583);
        if (TextUtils.isEmpty(input)) {
            AppMethodBeat.o(35583);
            return null;
        }
        try {
            T result = JSON.parseObject(input, type);
            AppMethodBeat.o(35583);
            return result;
        } catch (Exception e) {
            Log.e(TAG, "parseObject: exception input=" + input + " type=" + type, e);
            AppMethodBeat.o(35583);
            return null;
        }
    }
    /**
     * Same as the Type overload, but a Class token fixes T, for targets without generic arguments.
     */
    public static <T> T parseObject(String input, Class<T> type) {
        AppMethodBeat.i(35588);
        if (TextUtils.isEmpty(input)) {
            AppMethodBeat.o(35588);
            return null;
        }
        try {
            T result = JSON.parseObject(input, type);
            AppMethodBeat.o(35588);
            return result;
        } catch (Exception e) {
            Log.e(TAG, "parseObject: exception input=" + input + " type=" + type, e);
            AppMethodBeat.o(35588);
            return null;
        }
    }

    /**
     * Returns null if serialisation throws; the log message embeds the object's toString.
     */
    public static String toJSONString(Object object) {
        AppMethodBeat.i(35595);
        try {
            String s = JSON.toJSONString(object);
            AppMethodBeat.o(35595);
            return s;
        } catch (Exception e) {
            Log.e(TAG, "toJSONString: exception instance=" + object, e);
            AppMethodBeat.o(35595);
            return null;
        }
    }

    /**
     * String is checked before Serializable because String is itself Serializable. Without that
     * order, a JSON string would be cast to T instead of parsed. The casts are unchecked under
     * erasure, so a stored value of another class fails only where the caller uses it as T. The
     * type argument matters only for String values.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(Bundle extras, String key, Class<T> type) {
        AppMethodBeat.i(35600);
        if (extras == null) {
            AppMethodBeat.o(35600);
            return null;
        }
        try {
            // A missing key gives null, which falls into the null branch.
            Object instanceObject = extras.get(key);
            if (instanceObject == null) {
                AppMethodBeat.o(35600);
                return null;
            } else {
                if (instanceObject instanceof Parcelable) {
                    AppMethodBeat.o(35600);
                    return (T) instanceObject;
                } else if (instanceObject instanceof String) {
                    T result = parseObject((String) instanceObject, type);
                    AppMethodBeat.o(35600);
                    return result;
                } else if (instanceObject instanceof Serializable) {
                    AppMethodBeat.o(35600);
                    return (T) instanceObject;
                } else {
                    // Values that are neither Parcelable, String nor Serializable are dropped, not
                    // converted.
                    AppMethodBeat.o(35600);
                    return null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getObject: extras=" + extras + ", key=" + key, e);
            AppMethodBeat.o(35600);
            return null;
        }
    }
    /**
     * A null intent returns null; its extras, even if null, go to the Bundle overload, which
     * handles null itself.
     */
    public static <T> T getObject(Intent intent, String key, Class<T> type) {
        AppMethodBeat.i(35609);
        if (intent == null) {
            AppMethodBeat.o(35609);
            return null;
        }
        T object = getObject(intent.getExtras(), key, type);
        AppMethodBeat.o(35609);
        return object;
    }
}
