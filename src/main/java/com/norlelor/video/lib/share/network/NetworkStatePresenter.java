package com.norlelor.video.lib.share.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.topbar.view.BaseTopBarItemView;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * Checks the device's network before an action that needs it (a top bar click, a page jump), for
 * whatever screen asks. A top bar item also hands it the view that shows the network state (init):
 * while started, that view shows no network, a connection, or a phone connected for casting.
 */
public class NetworkStatePresenter {
    private static final String TAG = "NetworkStatePresenter";
    private static final NetworkStatePresenter INSTANCE = new NetworkStatePresenter();
    private Context context;
    /** The state view given by init and the application context its receiver is registered on. */
    private Context stateContext;
    private View stateTextView;
    private View stateIconView;
    private boolean receiverRegistered;
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePhoneState();
        }
    };

    public static NetworkStatePresenter getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * True when the device's network is connected, so the action may go on; false when it is not.
     * A screen with no context set asks through the application's.
     */
    public boolean checkStateIllegal() {
        Context ctx = context != null ? context : AppRuntimeEnv.get().getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * The view that shows the network state: an ImageView or a top bar button whose icon shows
     * it; the text view, when given, shows the state's words.
     */
    public void init(Context context, View stateTextView, View stateIconView) {
        this.stateContext = context.getApplicationContext();
        this.stateTextView = stateTextView;
        this.stateIconView = stateIconView;
    }

    /** Starts following the connection and shows the present state. */
    public void onStart() {
        if (stateContext == null) {
            return;
        }
        if (!receiverRegistered) {
            stateContext.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
        updatePhoneState();
    }

    /** Shows the present state: no network, a phone connected for casting, or a connection. */
    public void updatePhoneState() {
        if (stateContext == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) stateContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        int iconRes;
        int textRes;
        if (!connected) {
            iconRes = R.drawable.share_launcher_network_none;
            textRes = R.string.launcher_network_none;
        } else if (MultiScreenManager.getInstance().isOnline()) {
            iconRes = R.drawable.share_launcher_network_phone;
            textRes = R.string.launcher_network_phone;
        } else {
            iconRes = R.drawable.share_launcher_network_connected;
            textRes = R.string.launcher_network_connected;
        }
        LogUtils.d(TAG, "updatePhoneState, connected = ", connected);
        if (stateIconView instanceof BaseTopBarItemView) {
            ((BaseTopBarItemView) stateIconView).setIconResource(iconRes);
            ((BaseTopBarItemView) stateIconView).setText(ResourceUtil.getStr(textRes));
        } else if (stateIconView instanceof ImageView) {
            ((ImageView) stateIconView).setImageResource(iconRes);
        }
        if (stateTextView instanceof android.widget.TextView) {
            ((android.widget.TextView) stateTextView).setText(ResourceUtil.getStr(textRes));
        }
    }

    /** Stops following the connection and lets go of the state views. */
    public void onDestroy() {
        if (receiverRegistered && stateContext != null) {
            stateContext.unregisterReceiver(connectivityReceiver);
        }
        receiverRegistered = false;
        stateTextView = null;
        stateIconView = null;
    }
}
