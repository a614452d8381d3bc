/*
 * Gathers the log-record and APM domain-prefix contracts and DomainReplacer under one interface
 * type.
 */
package com.norlelor.video.lib.share.domain;

import com.norlelor.report.sdk.domain.ILogRecordDomainPrefix;
import com.norlelor.video.apm.domain.IApmDomainPrefix;

public interface DomainPrefix extends ILogRecordDomainPrefix, IApmDomainPrefix, DomainReplacer{

}
