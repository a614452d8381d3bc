package com.norlelor.report.sdk.domain;

/**
 * The host's domain replacement for the report URLs.
 */
public interface ILogRecordDomainPrefix {
    String getReplacedDomain(String url);
}
