/*
 * Checks that DomainPrefixImpl rewrites the host of BaseUrlHelper's URLs from a JSON map of host
 * to host:port kept in the "secret_debug" preferences under "DOMAIN_RULES". The scheme and path
 * stay as they were; only mapped hosts change. The runtime environment is initialised before each
 * test.
 */
package com.norlelor.video.lib.share.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.domain.DomainPrefixImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The service base URLs, pointed at this machine by the domain setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseUrlHelperTest {
    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void domainSettingPointsTheBaseUrlsAtTheStandIn() {
        // without a setting the product host stays
        assertEquals("http://tv.media.example/", DomainPrefixImpl.getInstance().getReplacedDomain(BaseUrlHelper.baseUrl()));

        // commit() writes synchronously, so the rules are in place before the next lookup reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("secret_debug", Context.MODE_PRIVATE).edit()
                .putString("DOMAIN_RULES", "{\"tv.media.example\":\"127.0.0.1:18080\",\"passport.media.example\":\"127.0.0.1:18080\"}")
                .commit();
        assertEquals("http://127.0.0.1:18080/", DomainPrefixImpl.getInstance().getReplacedDomain(BaseUrlHelper.baseUrl()));
        // The login URL keeps its https scheme while its host is swapped by the second rule.
        assertEquals("https://127.0.0.1:18080/", DomainPrefixImpl.getInstance().getReplacedDomain(BaseUrlHelper.loginUrl()));
        // a host without a rule is left alone
        assertEquals("https://subscription.media.example/", DomainPrefixImpl.getInstance().getReplacedDomain(BaseUrlHelper.collectUrl()));
    }
}
