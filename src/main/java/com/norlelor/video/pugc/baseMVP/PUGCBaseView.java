/*
 * Declares what a PUGC view must support: attaching to a ViewGroup, binding a PUGCBaseModel,
 * handling key events, reporting liveness, reaching its Activity through a provider, exposing a
 * toolbar and being destroyed.
 */
package com.norlelor.video.pugc.baseMVP;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.common.activity.PageToolbar;

public interface PUGCBaseView {

    public interface ActivityProvider {
        Activity getActivity();
    }

    void attachTo(ViewGroup viewGroup);

    void bindModel(PUGCBaseModel model);

    void destroy();

    boolean handleKeyEvent(KeyEvent keyEvent);

    boolean isAlive();

    void setActivityProvider(ActivityProvider activityProvider);

    PageToolbar getToolbar();
}
