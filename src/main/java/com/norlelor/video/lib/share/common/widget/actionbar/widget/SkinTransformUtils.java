package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.graphics.drawable.Drawable;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** The themed drawables of the app's skin: the "playing" mark of an item that is playing. */
public class SkinTransformUtils {
    private static final SkinTransformUtils INSTANCE = new SkinTransformUtils();

    public static SkinTransformUtils getInstance() {
        return INSTANCE;
    }

    /** The playing mark; one for every theme in this build. */
    public Drawable getPlayingDrawable(String theme, boolean start) {
        return ResourceUtil.getDrawable(R.drawable.share_uikit_playing_icon);
    }

    public Drawable getPlayingBackground(String theme) {
        return ResourceUtil.getDrawable(R.drawable.share_uikit_playing_bg);
    }
}
