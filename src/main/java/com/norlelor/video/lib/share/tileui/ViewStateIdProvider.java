package com.norlelor.video.lib.share.tileui;

import com.gitvvideo.letv.R;
import com.norlelor.tileui.utils.TileUi;

/** The view tag the app's tile views keep their focus state under. */
public class ViewStateIdProvider implements TileUi.ViewStateIdProvider {
    private static final ViewStateIdProvider sInstance = new ViewStateIdProvider();

    public static ViewStateIdProvider getInstance() {
        return sInstance;
    }

    @Override
    public int getViewStateId() {
        return R.id.tileui_view_state;
    }
}
