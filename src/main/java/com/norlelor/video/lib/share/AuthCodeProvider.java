package com.norlelor.video.lib.share;

import android.content.Context;

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The authorization code of the TV maker's account (partner login on maker builds). A request is
 * remembered until the maker's account page hands the code back through onAuthCodeResult, which
 * stores it and posts the request's follow-up event ("gen_token_after_get_authorization_code" for
 * the bind token) on the data bus. Without the maker's account app no code arrives.
 */
public class AuthCodeProvider {
    private static final String TAG = "AuthCodeProvider";
    public static final String REQUEST_GEN_OTTBIND_TOKEN = "REQUEST_CODE_FOR_GEN_OTTBIND_TOKEN";
    public static final String EVENT_GEN_TOKEN = "gen_token_after_get_authorization_code";
    private static final AuthCodeProvider INSTANCE = new AuthCodeProvider();

    private volatile String authCode;
    private volatile String pendingRequest;
    private volatile int pendingRequestCode;

    public static AuthCodeProvider getInstance() {
        return INSTANCE;
    }

    public void requestAuthCode(Context context, String request, int requestCode) {
        LogUtils.i(TAG, "requestAuthCode ", request, " code ", requestCode);
        pendingRequest = request;
        pendingRequestCode = requestCode;
    }

    /** The maker's account page answered the request with this request code. */
    public void onAuthCodeResult(int requestCode, String code) {
        if (requestCode != pendingRequestCode || pendingRequest == null) {
            return;
        }
        authCode = code;
        String request = pendingRequest;
        pendingRequest = null;
        if (REQUEST_GEN_OTTBIND_TOKEN.equals(request)) {
            ExtendDataBus.getInstance().postName(EVENT_GEN_TOKEN);
        }
    }

    public String getAuthCode() {
        return authCode;
    }
}
