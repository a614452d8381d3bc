/*
 * Builds the home menu layer as one focusable, centred line of light text and, when given an
 * Activity, shows it at the bottom of that activity's decor view from inside the constructor, so
 * making one puts it on screen at once. The public constructor creates the TextView and passes it
 * through the private one, so the same view is both the pop-up's content and the title field.
 * refreshOnLogin sets the title text again from the string resource.
 */
package com.norlelor.video.app.epg.home.widget.menufloatlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.app.epg.home.controller.HomeController;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.MenuFloatLayerWindow;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * The home screen's menu layer: it shows over the bottom of the home screen as soon as it is made,
 * and is drawn again after a login while it is open.
 */
public class MenuFloatLayerPopup extends MenuFloatLayerWindow implements MenuFloatLayerContract.LoginRefreshView {
    private static final String TAG = "MenuFloatLayerPopup";
    private final TextView title;
    private HomeController homeController;

    public MenuFloatLayerPopup(Context context) {
        this(context, new TextView(context));
    }

    /**
     * Private so the TextView can go to super, which must run first, and still be kept in a field.
     */
    private MenuFloatLayerPopup(Context context, TextView title) {
        super(context, title);
        this.title = title;
        title.setTextColor(0xFFF8F8F8);
        title.setGravity(Gravity.CENTER);
        title.setFocusable(true);
        bindTitle();
        // With any other Context the pop-up is built but never shown; the caller must call showAt
        // itself.
        if (context instanceof Activity) {
            View root = ((Activity) context).getWindow().getDecorView();
            showAt(root);
        }
    }

    /**
     * Reads the string resource on every call, so a refresh picks up whatever it returns now.
     */
    private void bindTitle() {
        title.setText(ResourceUtil.getStr(R.string.epg_menu_float_layer_title));
    }

    public void bindHomeController(HomeController homeController) {
        this.homeController = homeController;
    }

    @Override
    public void refreshOnLogin() {
        LogUtils.i(TAG, "refreshOnLogin");
        bindTitle();
    }
}
