/*
 * Builds IMedia objects as dynamic proxies. The handler switches on the method name to return the
 * four given values and some fixed answers, and every other method gets a value chosen by its
 * return type.
 */
package com.norlelor.sdk.player;

import java.lang.reflect.Proxy;

/**
 * The media the SDK tests hand the player: an episode of the server stand-in's data. Built as a proxy so
 * that members IMedia gains answer their type's default.
 */
final class TestMedia {
    static IMedia of(String tvId, String albumId, int channelId, boolean vip) {
        // The one-element array is the proxy's only mutable state, shared by setStartPosition and
        // getStartPosition of one media.
        long[] start = {0};
        return (IMedia) Proxy.newProxyInstance(IMedia.class.getClassLoader(), new Class<?>[]{IMedia.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getTvId": return tvId;
                case "getAlbumId": return albumId;
                case "getChannelId": return channelId;
                case "isVip": return vip;
                // Fixed answers: interact type -1 and an empty feature array.
                case "getInteractType": return -1;
                case "getStartPosition": return start[0];
                case "setStartPosition": start[0] = (Long) args[0]; return null;
                case "getInteractFeatures": return new String[0];
                case "toString": return "TestMedia(" + tvId + ")";
                // Identity hash and reference equality keep equals and hashCode consistent for
                // each proxy.
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                default: break;
            }
            // Fallback: an empty string for String, false, 0 or 0L for those primitives, and null
            // for any other type.
            Class<?> type = method.getReturnType();
            if (type == String.class) {
                return "";
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == long.class) {
                return 0L;
            }
            return null;
        });
    }
}
