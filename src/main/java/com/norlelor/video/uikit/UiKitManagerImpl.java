package com.norlelor.video.uikit;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.UikitManager;
import com.norlelor.video.lib.share.uikit2.action.listener.ActionListener;
import com.norlelor.video.lib.share.uikit2.loader.HomePageDataLoader;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The UI kit manager of the "UikitInterfaceFactory" module: creates the page loaders, opens the
 * routes of card actions and tells the action listeners of them.
 */
public class UiKitManagerImpl implements UikitManager {
    private static final String TAG = "UiKitManagerImpl";
    private static final CopyOnWriteArrayList<ActionListener> LISTENERS = new CopyOnWriteArrayList<>();

    @Override
    public LoaderEnvironment createLoader(JobSetting setting) {
        return new HomePageDataLoader(setting);
    }

    /**
     * With isCheckWindowFocus, a route from an activity whose window has lost focus (a dialog or
     * another page is over it) is dropped.
     */
    @Override
    public void routeTo(Context context, Postcard postcard, Object extras, boolean isCheckWindowFocus) {
        if (postcard == null) {
            return;
        }
        if (isCheckWindowFocus && context instanceof Activity && !((Activity) context).hasWindowFocus()) {
            LogUtils.w(TAG, "routeTo dropped, window has no focus: ", postcard);
            return;
        }
        for (ActionListener listener : LISTENERS) {
            listener.onAction(context, postcard, extras);
        }
        postcard.navigation(context);
    }

    @Override
    public void installBuilder(UIKitBuilder builder) {
        LogUtils.d(TAG, "installBuilder ", builder);
    }

    @Override
    public void addActionListener(ActionListener listener) {
        LISTENERS.addIfAbsent(listener);
    }
}
