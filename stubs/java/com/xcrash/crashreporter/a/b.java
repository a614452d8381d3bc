/*
 * Stand-in for the outside crash SDK xcrash (com.xcrash.crashreporter), which no registry serves:
 * the parameter builder. The stand-in keeps the app key, device id, callback and previous client
 * version; the dump and sampling settings it has no use for are accepted and dropped.
 */
package com.xcrash.crashreporter.a;

public class b {
    private final a_2 params = new a_2();

    public b f(boolean value) { return this; }

    public b f(int value) { return this; }

    public b a(String[] threadRegex) { return this; }

    public b d(int value) { return this; }

    public b b(String[] threadRegex) { return this; }

    public b e(int value) { return this; }

    public b b(boolean value) { return this; }

    public b g(boolean value) { return this; }

    public b b(int value) { return this; }

    public b a(int value) { return this; }

    public b c(int value) { return this; }

    public b a(String value) { return this; }

    public b b(String value) { return this; }

    public b c(String value) { return this; }

    public b f(String appKey) {
        params.appKey = appKey;
        return this;
    }

    public b h(String deviceId) {
        params.deviceId = deviceId;
        return this;
    }

    public b e(String value) { return this; }

    public b g(String value) { return this; }

    public b d(boolean value) { return this; }

    public b e(boolean value) { return this; }

    public b a(boolean value) { return this; }

    public b c(boolean value) { return this; }

    public b a(d callback) {
        params.callback = callback;
        return this;
    }

    public b d(String clientPreVersion) {
        params.clientPreVersion = clientPreVersion;
        return this;
    }

    public a_2 V() {
        return params;
    }
}
