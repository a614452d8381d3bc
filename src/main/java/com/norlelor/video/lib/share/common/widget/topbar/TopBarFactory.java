package com.norlelor.video.lib.share.common.widget.topbar;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar.item.TopBarBrandLogoItem;

/**
 * Top bars for pages that build their own.
 */
public class TopBarFactory {
    /**
     * The brand logo alone on top of a page, put into container at index (the page's background
     * container), following the owner's lifecycle.
     */
    public static ITopBar showBrandLogTopBar(Context context, ViewGroup container, int index, ILifecycleOwner owner) {
        return new BrandLogoTopBar()
                .context(context)
                .rootView(container)
                .addViewIndex(index)
                .lifecycleOwner(owner)
                .leftItem(TopBarBrandLogoItem.class)
                .show();
    }
}
