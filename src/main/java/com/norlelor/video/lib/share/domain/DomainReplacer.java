/*
 * Single-method contract that maps a URL to one with its domain replaced.
 */
package com.norlelor.video.lib.share.domain;

public interface DomainReplacer {
    String getReplacedDomain(String url);

}
