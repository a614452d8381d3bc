package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

/**
 * The full-screen login guide shown at start in front of the home screen: a card to log in again
 * with the last account (when one is kept) and a card with the WeChat login code. It closes
 * itself after its stay time (DismissRunnable), or on Back, and then tells its listener.
 */
public class FullScreenLoginGuideView extends FrameLayout {
    private static final String TAG = "FullScreenLoginGuideView";
    /** How long the guide stays before it closes itself. */
    static final long STAY_TIME_MS = 15000L;
    private final Runnable dismissRunnable = DismissRunnable.create(this);
    private Runnable onDismissListener;
    private long showTime;
    private boolean dismissed;

    public FullScreenLoginGuideView(Context context) {
        super(context);
        setBackgroundColor(0xF0101418);
        LinearLayout modes = new LinearLayout(context);
        modes.setOrientation(LinearLayout.HORIZONTAL);
        modes.setGravity(Gravity.CENTER);
        IGalaAccountManager accountManager = GetInterfaceTools.getIGalaAccountManager();
        if (accountManager.isLastLoginInfoExist()) {
            QuickLoginModeView quickLoginModeView = new QuickLoginModeView(context);
            quickLoginModeView.setFocusable(true);
            quickLoginModeView.setTitleText(accountManager.getLastLoginUserName());
            quickLoginModeView.setSubTitleText(accountManager.getLastLoginPhone());
            String icon = accountManager.getLastLoginIcon();
            if (!TextUtils.isEmpty(icon)) {
                quickLoginModeView.setIconImg(icon);
            }
            modes.addView(quickLoginModeView);
        }
        WXLoginModeView wxLoginModeView = new WXLoginModeView(context);
        wxLoginModeView.setFocusable(true);
        modes.addView(wxLoginModeView);
        addView(modes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnDismissListener(Runnable onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Shows the guide over the root view as its startup view (the home layout is put below it),
     * counts the show and starts its stay time.
     */
    public void show(ViewGroup rootView) {
        LogUtils.i(TAG, "show");
        setTag("startup_view");
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showTime = SystemClock.elapsedRealtime();
        FullScreenLoginGuideSaver.getInstance().recordShow();
        FullScreenLoginGuidePingback.sendShowFullScreenLogin();
        requestFocus();
        postDelayed(dismissRunnable, STAY_TIME_MS);
    }

    public boolean isShowing() {
        return getParent() != null && !dismissed;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        removeCallbacks(dismissRunnable);
        LogUtils.i(TAG, "dismiss");
        FullScreenLoginGuidePingback.sendPageStay(SystemClock.elapsedRealtime() - showTime, false);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FullScreenLoginGuideManager.get().setEnabled(false);
        if (onDismissListener != null) {
            onDismissListener.run();
        }
    }
}
