package com.norlelor.apm;

/**
 * What the app tells the APM: the current (server-corrected) time and its domain mapping for the
 * report hosts.
 */
public interface GalaApmInfoAdapter {
    long getCurrentTime();

    String getReplacedDomain(String url);
}
