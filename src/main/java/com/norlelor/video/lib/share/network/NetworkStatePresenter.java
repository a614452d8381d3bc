package com.norlelor.video.lib.share.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * Checks the network before an action that needs it (a top bar click, a page jump), for the
 * context that asks.
 */
public class NetworkStatePresenter {
    private static final String TAG = "NetworkStatePresenter";
    private static final NetworkStatePresenter INSTANCE = new NetworkStatePresenter();
    private Context context;

    public static NetworkStatePresenter getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * True when the network is connected, so the action may go on; false when it is not (or no
     * context was set).
     */
    public boolean checkStateIllegal() {
        if (context == null) {
            LogUtils.w(TAG, "checkStateIllegal, context is null");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        LogUtils.d(TAG, "checkStateIllegal, connected = ", connected);
        return connected;
    }

    /**
     * The screen that set the context stopped: no context is kept for it.
     */
    public void onStop() {
        this.context = null;
    }

    /**
     * Tells the user why the start's device check failed: no network, or the server's error. A
     * success (or no event) shows nothing.
     */
    public void dealCode(ErrorEvent errorEvent, Context context) {
        LogUtils.i(TAG, "dealCode, errorEvent = ", errorEvent);
        if (errorEvent == null || errorEvent == ErrorEvent.C_SUCCESS) {
            return;
        }
        if (context != null) {
            this.context = context;
        }
        boolean noNetwork = errorEvent == ErrorEvent.C_ERROR_NONET || errorEvent == ErrorEvent.C_ERROR_INTERNET || !checkStateIllegal();
        IQToast.showText(ResourceUtil.getStr(noNetwork ? R.string.share_start_error_no_network : R.string.share_start_error_server), 3000);
    }
}
