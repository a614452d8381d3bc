package com.norlelor.report.sdk.core.upload.config;

/**
 * Marks a holder of report URLs. Each URL goes through DomainProvider when read.
 */
public interface UrlConfig {
}
