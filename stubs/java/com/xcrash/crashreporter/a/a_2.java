/*
 * Stand-in for the outside crash SDK xcrash (com.xcrash.crashreporter), which no registry serves:
 * the reporter's parameters, built by b and adjusted through getReportParams.
 */
package com.xcrash.crashreporter.a;

public class a_2 {
    public boolean debug;
    public String deviceId = "";
    public String uuid = "";
    public String mac = "";
    public String appKey = "";
    public String clientPreVersion = "";
    public d callback;

    public a_2 a(boolean debug) {
        this.debug = debug;
        return this;
    }

    public a_2 b(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public a_2 c(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public a_2 d(String mac) {
        this.mac = mac;
        return this;
    }
}
