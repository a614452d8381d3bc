/*
 * Returns base URLs for the app's backend services as fixed strings. Most methods read the
 * FETCH_DATA_SERVER property from SecretManager and return a staging host when it equals
 * "staging". baseUrl, apkUpgradeUrl, tv40Url and the two reward methods read it only when
 * AppRuntimeEnv reports a test build, and otherwise return their release host. The literal is
 * always the receiver of equals, so a null property value falls through to the default. Every
 * return path ends the AppMethodBeat trace started with the same id.
 */
package com.norlelor.video.lib.share.helper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.share.project.Project;

public class BaseUrlHelper {
    /**
     * The reward constants feed getRewardAuthBaseUrl and getRewardAdvanceBaseUrl; the advance pair
     * differs only in scheme, http for staging and https for release.
     */
    public static final String BASE_REWARD_AUTH_URL_STAGING = "http://api.vip.media.example/";
    public static final String BASE_REWARD_AUTH_URL_RELEASE = "http://api.vip.media.example/";
    public static final String BASE_REWARD_ADVANCE_URL_STAGING = "http://serv.vip.media.example/services/";
    public static final String BASE_REWARD_ADVANCE_URL_RELEASE = "https://serv.vip.media.example/services/";

    /**
     * In a test build, "staging" and "test" each pick an internal host; any other value, and every
     * non-test build, gets the public host.
     */
    public static String baseUrl() {
        AppMethodBeat.i(52498);
        if (AppRuntimeEnv.get().isApkTest()) {
            // The property is read only inside the test-build branch, so release builds never
            // consult SecretManager here.
            String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
            if ("staging".equals(url)) {
                AppMethodBeat.o(52498);
                return "http://tv60-staging.tv.internal.example/";
            }

            if ("test".equals(url)) {
                AppMethodBeat.o(52498);
                return "http://tv60-test.tv.internal.example/";
            }
        }
        AppMethodBeat.o(52498);
        return "http://tv.media.example/";
    }

    /**
     * Unlike baseUrl, only "staging" switches hosts here; a test build set to "test" still gets
     * the public upgrade host.
     */
    public static String apkUpgradeUrl() {
        AppMethodBeat.i(52504);
        if (AppRuntimeEnv.get().isApkTest()) {
            String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
            if ("staging".equals(url)) {
                AppMethodBeat.o(52504);
                return "http://upgrade-api-staging-isolate.test.cloud.example/";
            }
        }
        AppMethodBeat.o(52504);
        return "https://ota.media.example/";
    }

    /**
     * No test-build check here, so a "staging" property switches the live host in any build.
     */
    public static String liveUrl() {
        AppMethodBeat.i(52508);
        // The property is read on every call rather than kept in a field, so a changed value is
        // picked up on the next call.
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52508);
            return "http://10.41.141.68/";
        }
        AppMethodBeat.o(52508);
        return "https://live.media.example/";
    }

    /**
     * From here to dataVideoUrl, tv40Url aside, the property is read with no test-build check, and
     * the staging branch returns the same host as the default, so each result does not depend on
     * the property.
     */
    public static String historyUrl() {
        AppMethodBeat.i(52515);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52515);
            return "https://l-rcd.media.example/";
        }
        AppMethodBeat.o(52515);
        return "https://l-rcd.media.example/";
    }

    public static String historyUnLoginUrl() {
        AppMethodBeat.i(52519);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52519);
            return "https://nl-rcd.media.example/";
        }
        AppMethodBeat.o(52519);
        return "https://nl-rcd.media.example/";
    }

    public static String collectUrl() {
        AppMethodBeat.i(52524);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52524);
            return "https://subscription.media.example/";
        }
        AppMethodBeat.o(52524);
        return "https://subscription.media.example/";
    }

    public static String loginUrl() {
        AppMethodBeat.i(52530);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52530);
            return "https://passport.media.example/";
        }
        AppMethodBeat.o(52530);
        return "https://passport.media.example/";
    }

    public static String wechatUrl() {
        AppMethodBeat.i(52539);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52539);
            return "http://wechat.media.example/";
        }
        AppMethodBeat.o(52539);
        return "http://wechat.media.example/";
    }

    public static String vipUrl() {
        AppMethodBeat.i(52546);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52546);
            return "http://api.vip.media.example/";
        }
        AppMethodBeat.o(52546);
        return "http://api.vip.media.example/";
    }

    public static String iVipUrl() {
        AppMethodBeat.i(52552);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52552);
            return "http://i.vip.media.example/";
        }
        AppMethodBeat.o(52552);
        return "http://i.vip.media.example/";
    }

    public static String actUrl() {
        AppMethodBeat.i(52560);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52560);
            return "http://act.vip.media.example/";
        }
        AppMethodBeat.o(52560);
        return "http://act.vip.media.example/";
    }

    /**
     * In a test build, "test" selects the test host, while "staging" returns the same host as the
     * default.
     */
    public static String tv40Url() {
        AppMethodBeat.i(52567);
        if (AppRuntimeEnv.get().isApkTest()) {
            String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
            if ("staging".equals(url)) {
                AppMethodBeat.o(52567);
                return "http://data2.tv.media.example/";
            }

            if ("test".equals(url)) {
                AppMethodBeat.o(52567);
                return "http://tv40-face.test.cloud.example/";
            }

        }
        AppMethodBeat.o(52567);
        // Release builds and any other property value get the public host.
        return "http://data2.tv.media.example/";
    }

    public static String servVipUrl() {
        AppMethodBeat.i(52575);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52575);
            return "https://serv.vip.media.example/";
        }
        AppMethodBeat.o(52575);
        return "https://serv.vip.media.example/";
    }

    public static String cmonitorVipUrl() {
        AppMethodBeat.i(52581);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52581);
            return "https://cmonitor.media.example/";
        }
        AppMethodBeat.o(52581);
        return "https://cmonitor.media.example/";
    }

    public static String dataVideoUrl() {
        AppMethodBeat.i(52589);
        String url = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        if ("staging".equals(url)) {
            AppMethodBeat.o(52589);
            return "https://data.video.media.example/";
        }
        AppMethodBeat.o(52589);
        return "https://data.video.media.example/";
    }

    /**
     * The longer "ivendor.example" is replaced before "vendor.example"; in the other order the
     * shorter pattern would rewrite the inside of the longer one, so a host ending in
     * "ivendor.example" would end in "i" followed by the new domain name. String.replace rewrites
     * every occurrence, and the domain name comes from Project's build for each replacement.
     */
    protected static String getUrl(String url) {
        AppMethodBeat.i(52595);
        String result = url.replace("ivendor.example", Project.getInstance().getBuild().getDomainName())
                .replace("vendor.example", Project.getInstance().getBuild().getDomainName());
        AppMethodBeat.o(52595);
        return result;
    }

    /**
     * A non-test build gets the release constant without reading the property; a test build gets
     * the staging constant only when the property equals "staging".
     */
    public static String getRewardAuthBaseUrl() {
        AppMethodBeat.i(52602);
        if (AppRuntimeEnv.get().isApkTest()) {
            String fetchDataServer = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
            boolean isStaging = "staging".equals(fetchDataServer);
            String host = isStaging ? BASE_REWARD_AUTH_URL_STAGING : BASE_REWARD_AUTH_URL_RELEASE;
            AppMethodBeat.o(52602);
            return host;
        }
        AppMethodBeat.o(52602);
        return BASE_REWARD_AUTH_URL_RELEASE;
    }

    /**
     * Same selection as getRewardAuthBaseUrl, so only a test build set to "staging" gets the http
     * staging host.
     */
    public static String getRewardAdvanceBaseUrl() {
        AppMethodBeat.i(52609);
        if (AppRuntimeEnv.get().isApkTest()) {
            String fetchDataServer = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
            boolean isStaging = "staging".equals(fetchDataServer);
            String host = isStaging ? BASE_REWARD_ADVANCE_URL_STAGING : BASE_REWARD_ADVANCE_URL_RELEASE;
            AppMethodBeat.o(52609);
            return host;
        }
        AppMethodBeat.o(52609);
        return BASE_REWARD_ADVANCE_URL_RELEASE;
    }

}
