package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.view.View;
import android.view.ViewGroup;

/**
 * How one recommend item looks: a style makes the item's view for the list that hosts it, sized by
 * the layout spec, and binds the item's model (ComSettingDataModel) to it.
 */
public abstract class AbsRecommendStyle {
    /** The item's size in the list: its height and the smallest width it takes. */
    public static class LayoutSpec {
        private final int minWidth;
        private final int height;

        public LayoutSpec(int minWidth, int height) {
            this.minWidth = minWidth;
            this.height = height;
        }

        public int getMinWidth() {
            return minWidth;
        }

        public int getHeight() {
            return height;
        }
    }

    protected ViewGroup host;
    protected LayoutSpec layoutSpec;
    private ComSettingDataModel itemData;

    /** Makes the item's view for the given list. */
    public View onCreateView(ViewGroup host, LayoutSpec layoutSpec) {
        this.host = host;
        this.layoutSpec = layoutSpec;
        return createView();
    }

    /** Shows the item's model in its view at the given position. */
    public void onBindView(View view, ComSettingDataModel itemData, int position) {
        this.itemData = itemData;
        bindView(view, position);
    }

    protected ComSettingDataModel getItemData() {
        return itemData;
    }

    protected abstract View createView();

    protected abstract void bindView(View view, int position);
}
