/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint.network;

/** The sign service's answer, read by Gson: {"code":0,"errorCode":"","result":{"dfp":..,"expireAt":..,"ttl":..,"extend":{"smid":..}}}. */
public class DfpBean {
    private int code;
    private String errorCode;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String dfp;
        private long expireAt;
        private long ttl;
        private ExtendBean extend;

        public String getDfp() {
            return dfp;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public long getTtl() {
            return ttl;
        }

        public ExtendBean getExtend() {
            return extend == null ? new ExtendBean() : extend;
        }
    }

    public static class ExtendBean {
        private String smid;

        public String getSmid() {
            return smid;
        }
    }
}
