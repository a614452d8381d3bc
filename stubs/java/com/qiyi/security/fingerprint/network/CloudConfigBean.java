/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint.network;

import java.util.List;
import java.util.Map;

/** The cloud switch answer, read by Gson: {"content":{"dfp_config":{...},"i18_dfp_config":{...}}}. */
public class CloudConfigBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content == null ? new ContentBean() : content;
    }

    public static class ContentBean {
        private DfpConfigBean dfp_config;
        private DfpConfigBean i18_dfp_config;

        public DfpConfigBean getDfp_config() {
            return dfp_config;
        }

        public DfpConfigBean getI18_dfp_config() {
            return i18_dfp_config;
        }

        public static class DfpConfigBean {
            private String sign_ips;
            private String version_gray_string;
            private String cloud_config_android;
            private int dynamic_switch;
            private transient List<String> ipsList;
            private transient Map<String, String> versionGrayMap;

            public String getSign_ips() {
                return sign_ips;
            }

            public String getVersion_gray_string() {
                return version_gray_string;
            }

            /** The encrypted (base64) Android key config. */
            public String getRealCloudConfigAndroid() {
                return cloud_config_android;
            }

            public int getDynamic_switch() {
                return dynamic_switch;
            }

            public List<String> getIpsList() {
                return ipsList;
            }

            public void setIpsList(List<String> ipsList) {
                this.ipsList = ipsList;
            }

            public Map<String, String> getVersionGrayMap() {
                return versionGrayMap;
            }

            public void setVersionGrayMap(Map<String, String> versionGrayMap) {
                this.versionGrayMap = versionGrayMap;
            }
        }
    }
}
