package com.norlelor.video.app.albumdetail.uikit.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The card item of the detail page that holds the episode content; its height follows what the
 * content shows (the children's space strip above the episodes, or the episodes alone).
 */
public class EpisodeItemView extends FrameLayout {
    public EpisodeItemView(Context context) {
        super(context);
    }

    public void changeHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }
}
