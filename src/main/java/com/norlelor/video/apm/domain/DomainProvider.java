package com.norlelor.video.apm.domain;

/**
 * The hosts the APM module reports to, through the app's domain mapping (Apm.setDomainPrefix).
 */
public class DomainProvider {
    private static final DomainProvider sInstance = new DomainProvider();
    private volatile IApmDomainPrefix mDomainPrefix;

    public static DomainProvider getInstance() {
        return sInstance;
    }

    public void init(IApmDomainPrefix domainPrefix) {
        mDomainPrefix = domainPrefix;
    }

    /** The mapped host, or the host itself while no mapping is set. */
    public String getReplacedDomain(String domain) {
        IApmDomainPrefix prefix = mDomainPrefix;
        if (prefix == null) {
            return domain;
        }
        String replaced = prefix.getReplacedDomain(domain);
        return replaced == null || replaced.isEmpty() ? domain : replaced;
    }
}
