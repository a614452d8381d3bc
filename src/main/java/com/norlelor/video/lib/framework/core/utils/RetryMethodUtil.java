package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;

import com.qidun.tvapi.NativeTmcPlayer;

/**
 * Calls into the security library again when a call fails (the library may not be ready at the
 * first call).
 */
public class RetryMethodUtil {
    private static final String TAG = "RetryMethodUtil";
    private static final int MAX_TRIES = 3;

    /** The signature of the content, tried up to three times; "" when every try fails. */
    public static String tryGetQdscResult(Context context, NativeTmcPlayer player, String content) {
        for (int i = 0; i < MAX_TRIES; i++) {
            try {
                String result = player.getQdsc(content);
                if (!StringUtils.isEmpty(result)) {
                    return result;
                }
            } catch (Throwable e) {
                LogUtils.w(TAG, "getQdsc try ", i + 1, " failed: ", e);
            }
        }
        return "";
    }
}
