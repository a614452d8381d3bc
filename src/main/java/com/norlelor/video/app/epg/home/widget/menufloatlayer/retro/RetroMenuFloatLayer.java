package com.norlelor.video.app.epg.home.widget.menufloatlayer.retro;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.norlelor.video.app.epg.home.widget.menufloatlayer.MenuFloatLayerWindow;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * The menu layer of the devices with the older (retro) menu style: a single line over the bottom
 * of the screen; the home screen shows it at its root view.
 */
public class RetroMenuFloatLayer extends MenuFloatLayerWindow {
    public RetroMenuFloatLayer(Context context) {
        super(context, createContent(context));
    }

    private static TextView createContent(Context context) {
        TextView title = new TextView(context);
        title.setText(ResourceUtil.getStr(R.string.epg_menu_float_layer_title));
        title.setTextColor(0xFFF8F8F8);
        title.setGravity(Gravity.CENTER);
        title.setFocusable(true);
        return title;
    }
}
