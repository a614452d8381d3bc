package com.norlelor.video.lib.share.common.base;

import android.content.Intent;
import android.os.Bundle;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * An intent whose extras are read safely: an intent from another app may carry extras that can't
 * be unparcelled here, and reading them then gives the default value instead of throwing.
 */
public class IntentWrapper extends Intent {
    private static final String TAG = "IntentWrapper";

    private IntentWrapper(Intent intent) {
        super(intent);
    }

    /**
     * Returns a safe copy of the intent; a null intent gives an empty one.
     */
    public static Intent wrap(Intent intent) {
        if (intent instanceof IntentWrapper) {
            return intent;
        }
        return new IntentWrapper(intent != null ? intent : new Intent());
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "getStringExtra ", name, " error: ", e.getMessage());
            return null;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "getBooleanExtra ", name, " error: ", e.getMessage());
            return defaultValue;
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "getIntExtra ", name, " error: ", e.getMessage());
            return defaultValue;
        }
    }

    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "getExtras error: ", e.getMessage());
            return null;
        }
    }
}
