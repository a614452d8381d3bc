package com.norlelor.video.app.epg.ui.solotab;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.video.app.epg.home.data.BackgroundConfig;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The single-category page's own reactions to its cards: once the first page is laid out the page
 * is complete (the top panel shows), can take focus and its tab content hears of it (refresh
 * callback); the tab content hears when the page stops scrolling; the page's background follows
 * its data.
 */
public class SoloTabPolicy extends UserActionPolicy {
    private static final String TAG = "SoloTabPolicy";
    private final Context context;
    private final UIKitEngine engine;
    private boolean myPage;
    private boolean memberCenter;
    private boolean laidOut;
    private BackgroundConfig background;
    private Function0<Unit> completeCallback;
    private Function1<String, Unit> notifyCallback;
    private Function0<Unit> refreshCallback;

    public SoloTabPolicy(Context context, UIKitEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    public void setMyPage(boolean myPage) {
        this.myPage = myPage;
    }

    public void setMemberCenter(boolean memberCenter) {
        this.memberCenter = memberCenter;
    }

    public SoloTabPolicy setCompleteCallback(Function0<Unit> callback) {
        this.completeCallback = callback;
        return this;
    }

    public SoloTabPolicy setNotifyCallback(Function1<String, Unit> callback) {
        this.notifyCallback = callback;
        return this;
    }

    public SoloTabPolicy setRefreshCallback(Function0<Unit> callback) {
        this.refreshCallback = callback;
        return this;
    }

    /** The page takes focus once its first page of cards is laid out and holds items. */
    public boolean canHandleFocus() {
        return laidOut && engine.getPage() != null && engine.getPage().getItemCount() > 0;
    }

    /**
     * The page's background: a colour, or the image of the page's top (with the flip-down image
     * as the fallback).
     */
    public void setBackground(BackgroundConfig config) {
        this.background = config;
        applyBackground();
    }

    private void applyBackground() {
        if (background == null || !(context instanceof Activity)) {
            return;
        }
        LogUtils.d(TAG, "applyBackground: ", background);
        if (background.colorDrawable != null) {
            GetInterfaceTools.getIBackgroundManager().setBackground((Activity) context, background.colorDrawable);
        } else {
            String url = TextUtils.isEmpty(background.url) ? background.backupUrl : background.url;
            if (!TextUtils.isEmpty(url)) {
                GetInterfaceTools.getIBackgroundManager().setBackground((Activity) context, url);
            }
        }
    }

    /**
     * The page is shown again: its background is put back (another page may have changed the
     * window's).
     */
    public void onResume(BlocksView blocksView, boolean visible) {
        if (visible) {
            applyBackground();
        }
    }

    @Override
    public void onFirstLayout(ViewGroup parent) {
        laidOut = true;
        LogUtils.i(TAG, "onFirstLayout: myPage=", myPage, ", memberCenter=", memberCenter);
        if (completeCallback != null) {
            completeCallback.invoke();
        }
        if (refreshCallback != null) {
            refreshCallback.invoke();
        }
    }

    @Override
    public void onScrollStop(ViewGroup parent) {
        notifyTabContent("onScrollStop");
    }

    private void notifyTabContent(String from) {
        if (notifyCallback != null) {
            notifyCallback.invoke(from);
        }
    }
}
