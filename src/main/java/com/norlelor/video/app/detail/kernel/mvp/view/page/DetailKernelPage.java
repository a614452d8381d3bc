/*
 * Adapts an activity's callbacks to a detail page. The constructor stores the host, content view
 * and pingback parameters; onCreate asks the subclass for a presenter and a view and attaches the
 * view to the presenter, and onDestroy detaches it again. The page tracks whether it is resumed,
 * so notifyResume re-runs onResume only between onResume and onPause or onDestroy. Every other
 * hook is an empty default (key dispatch reports false), so subclasses override only what they
 * handle. getPresenter returns null until onCreate has run.
 */
package com.norlelor.video.app.detail.kernel.mvp.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.albumdetail.event.model.EventData;
import com.norlelor.video.app.detail.kernel.mvp.presenter.base.BasePresenter;
import com.norlelor.video.app.detail.kernel.mvp.view.BaseView;
import com.norlelor.video.lib.share.params.pingback.detail.PingBackShareParams;

import java.util.List;

/**
 * A detail page inside its activity: the activity forwards its life cycle, keys, results and
 * events here. onCreate binds the page's presenter to its view.
 */
public abstract class DetailKernelPage {
    /**
     * Log tag that subclasses may replace; the base class itself never reads it.
     */
    protected String mLogTag = "DetailKernelPage";
    private final Activity mHost;
    private final View mContentView;
    private final PingBackShareParams mPingBackShareParams;
    /**
     * Raw type, so any presenter subclass fits; set only in onCreate and null before that.
     */
    private BasePresenter mPresenter;
    /**
     * True from onResume until onPause or onDestroy; it decides whether notifyResume does
     * anything.
     */
    private boolean mResumed;

    public DetailKernelPage(Activity host, View contentView, PingBackShareParams pingBackShareParams) {
        this.mHost = host;
        this.mContentView = contentView;
        this.mPingBackShareParams = pingBackShareParams;
    }

    protected abstract BasePresenter obtainPresenter();

    protected abstract BaseView obtainView();

    public Activity getHost() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public View getContentView() {
        return mContentView;
    }

    public PingBackShareParams getPingBackShareParams() {
        return mPingBackShareParams;
    }

    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The raw presenter's attachView accepts any view, hence the unchecked warning;
     * obtainPresenter must not return null, or attachView throws a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public void onCreate() {
        mPresenter = obtainPresenter();
        mPresenter.attachView(obtainView());
    }

    public void onStart() {
    }

    public void onResume(int type) {
        mResumed = true;
    }

    /** Resumes the page again (its panels came after the activity's resume) while it is resumed. */
    public void notifyResume(int type) {
        // Outside the resumed window a late resume request is dropped rather than resuming a
        // paused page: after onPause clears the flag, notifyResume(1) does nothing.
        if (mResumed) {
            onResume(type);
        }
    }

    public void onPause() {
        mResumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        mResumed = false;
        // Guards a destroy that arrives without onCreate, when no presenter was ever obtained.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onEvent(int code, EventData<?> data) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // False reports the key as not consumed by the page.
        return false;
    }

    public void startInstallApplication() {
    }

    public void onInstallSuccess() {
    }

    public void onInstallFail() {
    }

    public void onPositionChanged(int left, int right) {
    }

    public void addVoiceActions(List<AbsVoiceAction> list) {
    }
}
