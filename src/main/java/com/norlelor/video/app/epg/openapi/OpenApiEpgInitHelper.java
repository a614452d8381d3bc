package com.norlelor.video.app.epg.openapi;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Open API of the build (other apps calling into this one): keeps the build's open API feature
 * list and support flag for the features to check.
 */
public class OpenApiEpgInitHelper {
    private static final String TAG = "OpenApiEpgInitHelper";
    private static volatile List<String> sFeatures = Collections.emptyList();
    private static volatile boolean sSupportOpenApi;

    public void init(Context context, List<String> features, boolean isSupportOpenApi) {
        sFeatures = Collections.unmodifiableList(new ArrayList<>(features));
        sSupportOpenApi = isSupportOpenApi;
        LogUtils.i(TAG, "init, features = ", sFeatures, ", isSupportOpenApi = ", isSupportOpenApi);
    }

    public static boolean isFeatureEnabled(String feature) {
        return sSupportOpenApi || sFeatures.contains(feature);
    }
}
