/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core.env;

import com.qiyi.security.fingerprint.constants.DfpServerUrlEnum;

import security.fingerprint.lib.core.manager.config.SdkConfig;

/**
 * Where the SDK's services are. The stand-in sends them to the one server stand-in, named by the
 * same setting as the app's content API (system property "tvapi.server.url").
 */
public class EnvConfig {
    public static final String SERVER_URL_PROPERTY = "tvapi.server.url";
    private static final String CONFIG_PATH = "security/dfp/config";

    /** The cloud switch (key config) URL; set by {@link #refresh}. */
    public static String configUrl = "";
    public static final ServerInfo serverInfo = new ServerInfo();

    /** Re-reads the server setting. */
    public static void refresh() {
        String base = serverBase();
        configUrl = base.isEmpty() ? "" : base + CONFIG_PATH;
    }

    public static boolean isOversea() {
        return false;
    }

    public static boolean isSmidEnabled() {
        return false;
    }

    /** The sign service on a backup address ("host:port") from the cloud config. */
    public static String buildSignUrl(String ip) {
        return "http://" + ip + "/" + signPath();
    }

    static String serverBase() {
        String base = System.getProperty(SERVER_URL_PROPERTY, "");
        if (!base.isEmpty() && !base.endsWith("/")) {
            base = base + "/";
        }
        return base;
    }

    static String signPath() {
        DfpServerUrlEnum server = SdkConfig.params != null ? SdkConfig.params.getServerUrl() : null;
        return (server != null ? server : DfpServerUrlEnum.TV).getPath();
    }

    public static class ServerInfo {
        /** The sign service URL, empty when no server is set. */
        public String getServerUrl() {
            String base = serverBase();
            return base.isEmpty() ? "" : base + signPath();
        }
    }
}
