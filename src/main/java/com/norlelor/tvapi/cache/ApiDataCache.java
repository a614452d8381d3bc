package com.norlelor.tvapi.cache;

/** In-memory data the API keeps between requests: the device registration answer. */
public class ApiDataCache {
    private static final RegisterDataCache sRegisterDataCache = new RegisterDataCache();

    public static RegisterDataCache getRegisterDataCache() {
        return sRegisterDataCache;
    }

    public static class RegisterDataCache {
        private volatile String authorization = "";
        private volatile int drmEnableFlag;

        public String getAuthorization() {
            return authorization;
        }

        public void putAuthorization(String authorization) {
            this.authorization = authorization == null ? "" : authorization;
        }

        public int getDrmEnableFlag() {
            return drmEnableFlag;
        }

        public void putDrmEnableFlag(int flag) {
            this.drmEnableFlag = flag;
        }
    }
}
