package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a FocusedPreviewItem: a standard tile view (poster, title, corner marks).
 */
public class FocusedPreviewItemView extends StandardItemView {
    public FocusedPreviewItemView(Context context) {
        super(context);
    }
}
