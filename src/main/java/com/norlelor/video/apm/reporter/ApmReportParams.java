package com.norlelor.video.apm.reporter;

/**
 * Immutable set of identity and version strings that DeliverUtils copies into report query
 * parameters, built through the nested Builder. Builder fields start as empty strings and each
 * setter returns the builder for chaining; build copies the current values into final fields, so
 * later setter calls leave an object that was already built unchanged.
 */
public class ApmReportParams {
    private final String pf;
    private final String p;
    private final String p1;
    private final String appId;
    private final String version;
    private final String uid;
    private final String patchVersion;
    private final String mkey;

    /**
     * Setters accept null, so despite the empty-string defaults any getter can return null;
     * DeliverUtils substitutes fallbacks for most fields.
     */
    private ApmReportParams(Builder builder) {
        pf = builder.pf;
        p = builder.p;
        p1 = builder.p1;
        appId = builder.appId;
        version = builder.version;
        uid = builder.uid;
        mkey = builder.mkey;
        patchVersion = builder.patchVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getMkey() {
        return mkey;
    }

    public String getP() {
        return p;
    }

    public String getP1() {
        return p1;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public String getPf() {
        return pf;
    }

    /**
     * getU and getV return the uid and version fields, matching the u and v query keys.
     */
    public String getU() {
        return uid;
    }

    public String getV() {
        return version;
    }

    public static class Builder {
        private String pf = "";
        private String p = "";
        private String p1 = "";
        private String appId = "";
        private String version = "";
        private String uid = "";
        private String mkey = "";
        private String patchVersion = "";

        public ApmReportParams build() {
            return new ApmReportParams(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setMkey(String mkey) {
            this.mkey = mkey;
            return this;
        }

        public Builder setP(String p) {
            this.p = p;
            return this;
        }

        public Builder setP1(String p1) {
            this.p1 = p1;
            return this;
        }

        public Builder setPatchVersion(String patchVersion) {
            this.patchVersion = patchVersion;
            return this;
        }

        public Builder setPf(String pf) {
            this.pf = pf;
            return this;
        }

        public Builder setU(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setV(String version) {
            this.version = version;
            return this;
        }
    }
}
