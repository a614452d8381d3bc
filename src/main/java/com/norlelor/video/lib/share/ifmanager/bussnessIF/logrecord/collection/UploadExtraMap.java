package com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection;

import java.util.LinkedHashMap;

/**
 * The extra texts an upload carries beside the log, by name, handed to the log core as a map
 * (ILogRecordProvider.getUploadExtraInfoAndParse).
 */
public class UploadExtraMap {
    public static final String KEY_OTHER_INFO = "otherInfo";
    public static final String KEY_CLOG = "clog";
    public static final String KEY_ADS_LOG_C = "adsLogC";
    public static final String KEY_ADS_LOG_J = "adsLogJ";
    public static final String KEY_EXTRA_INFO = "extraInfo";

    private final LinkedHashMap<String, String> uploadExtraMap = new LinkedHashMap<>();

    public void setOtherInfo(String otherInfo) {
        uploadExtraMap.put(KEY_OTHER_INFO, otherInfo);
    }

    public void setClog(String clog) {
        uploadExtraMap.put(KEY_CLOG, clog);
    }

    /** The ads SDK's native (C) and Java logs. */
    public void setAdsLog(String adsLogC, String adsLogJ) {
        uploadExtraMap.put(KEY_ADS_LOG_C, adsLogC);
        uploadExtraMap.put(KEY_ADS_LOG_J, adsLogJ);
    }

    public String getExtraInfo() {
        return uploadExtraMap.get(KEY_EXTRA_INFO);
    }

    public void setExtraInfo(String extraInfo) {
        uploadExtraMap.put(KEY_EXTRA_INFO, extraInfo);
    }

    /** A named text, e.g. UploadExtraInfoType's keys. */
    public void setUploadInfo(String key, String value) {
        uploadExtraMap.put(key, value);
    }

    public LinkedHashMap<String, String> getUploadExtraMap() {
        return uploadExtraMap;
    }
}
