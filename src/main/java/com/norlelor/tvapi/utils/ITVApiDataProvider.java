package com.norlelor.tvapi.utils;

import com.norlelor.tvapi.cache.ApiDataCache;
import com.norlelor.tvapi.config.TvApiConfig;

import java.io.File;
import java.util.UUID;

/** Values the requests carry that come from the device registration and the API settings. */
public class ITVApiDataProvider {
    private static final ITVApiDataProvider sInstance = new ITVApiDataProvider();

    public static ITVApiDataProvider getInstance() {
        return sInstance;
    }

    public String getAuthorization() {
        return ApiDataCache.getRegisterDataCache().getAuthorization();
    }

    public int getDrmEnableFlag() {
        return ApiDataCache.getRegisterDataCache().getDrmEnableFlag();
    }

    public String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The CA certificate file CertUtils copies into the app's files directory. */
    public String getCertFilePath() {
        if (TvApiConfig.get().getContext() == null) {
            return "";
        }
        return new File(TvApiConfig.get().getContext().getFilesDir(), com.norlelor.tvapi.tool.CertUtils.CERT_FILE_NAME).getAbsolutePath();
    }

    public int getManId() {
        return 0;
    }

    public int getSubManId() {
        return 0;
    }
}
