/*
 * Supplies the collect-log and upload addresses as static getters. Each passes a fixed address
 * through DomainProvider's replacement on every call, so a changed replacement applies from the
 * next call; both config sources extend this class to inherit the getters.
 */
package app.tracker.config;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.upload.config.UrlConfig;
import com.norlelor.report.sdk.domain.DomainProvider;

public class LogUrlConfig implements UrlConfig {
    /**
     * Public mutable flag that defaults to true; nothing in this class reads it.
     */
    public static boolean enabled = true;

    public static String getCollectLogUrl() {
        AppMethodBeat.i(26480);
        String replacedDomain = DomainProvider.getInstance().getReplacedDomain("http://tracker.sns.example/naja/log/collect_log");
        AppMethodBeat.o(26480);
        return replacedDomain;
    }

    public static String getUploadUrl() {
        AppMethodBeat.i(26488);
        String replacedDomain = DomainProvider.getInstance().getReplacedDomain("http://tracker.sns.example/log/upload.do");
        AppMethodBeat.o(26488);
        return replacedDomain;
    }
}
