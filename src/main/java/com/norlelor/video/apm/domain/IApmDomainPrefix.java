package com.norlelor.video.apm.domain;

/**
 * Maps a report host of the APM module to the host to use.
 */
public interface IApmDomainPrefix {
    String getReplacedDomain(String url);
}
