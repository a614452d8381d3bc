package com.norlelor.report.sdk.domain;

import com.norlelor.tvapi.config.TvApiConfig;

/**
 * Gives the report URLs their current domain through the prefix the host set
 * (XLogCore.setDomainProvider); without one a URL keeps its domain. When the app's server setting
 * names a server (TvApiConfig), the URL then goes to that server with the same path and query.
 */
public class DomainProvider {
    private static final DomainProvider INSTANCE = new DomainProvider();

    private volatile ILogRecordDomainPrefix domainPrefix;

    public static DomainProvider getInstance() {
        return INSTANCE;
    }

    public void setDomainPrefix(ILogRecordDomainPrefix domainPrefix) {
        this.domainPrefix = domainPrefix;
    }

    public String getReplacedDomain(String url) {
        ILogRecordDomainPrefix prefix = domainPrefix;
        String replaced = prefix == null ? null : prefix.getReplacedDomain(url);
        return TvApiConfig.get().resolveUrl(replaced == null ? url : replaced);
    }
}
