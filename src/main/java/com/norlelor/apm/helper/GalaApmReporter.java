package com.norlelor.apm.helper;

import com.norlelor.apm.GalaApmInfoAdapter;
import com.norlelor.video.apm.base.Apm;
import com.norlelor.video.apm.domain.IApmDomainPrefix;

/**
 * Reports of the APM that the app asks for, and the domain mapping of the report hosts.
 */
public class GalaApmReporter {

    public static void setDomainPrefix(final GalaApmInfoAdapter adapter) {
        if (adapter == null) {
            return;
        }
        Apm.setDomainPrefix(new IApmDomainPrefix() {
            @Override
            public String getReplacedDomain(String url) {
                return adapter.getReplacedDomain(url);
            }
        });
    }

    public static void reportFrameInfo() {
        Apm.reportFrameInfo();
    }
}
