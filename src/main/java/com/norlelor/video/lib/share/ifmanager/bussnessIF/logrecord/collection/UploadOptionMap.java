package com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection;

import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;

import java.util.HashMap;

/**
 * The upload switches a caller picks, handed to the log core as a map
 * (ILogRecordProvider.getUploadOptionInfoAndParse); the keys are those UploadOptionImpl reads.
 */
public class UploadOptionMap {
    private final HashMap<String, Boolean> uploadOptionMap = new HashMap<>();

    public void setIsUploadlogcat(boolean upload) {
        uploadOptionMap.put(UploadOptionImpl.KEY_UPLOAD_LOGCAT, upload);
    }

    public void setIsUploadtrace(boolean upload) {
        uploadOptionMap.put(UploadOptionImpl.KEY_UPLOAD_TRACE, upload);
    }

    public void setIsUploadAdsLog(boolean upload) {
        uploadOptionMap.put(UploadOptionImpl.KEY_UPLOAD_ADS_LOG, upload);
    }

    public HashMap<String, Boolean> getUploadOptionMap() {
        return uploadOptionMap;
    }
}
