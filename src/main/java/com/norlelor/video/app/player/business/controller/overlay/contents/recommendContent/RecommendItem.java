/*
 * Defines the contract for items in the recommend function card, generic over the payload T
 * carried in ComSettingDataModel. Items supply their model, type, layout and view binding, handle
 * clicks, and report content changes through the ContentUpdateListener given in setItemCallback.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.player.business.controller.overlay.contents.ContentListener;
import com.norlelor.video.component.widget.BlocksView;

public interface RecommendItem<T> {
    void bindItemView(View view, int position);

    void bindViewHolder(ViewGroup viewGroup, BlocksView.ViewHolder viewHolder, boolean hasFocus);

    ComSettingDataModel<T> getDataModel();

    int getItemType();

    View getItemView();

    int getItemWidth();

    int getLayoutId();

    String getSubTitle();

    String getTag();

    String getTitle();

    boolean isVisible();

    void onHide();

    /**
     * Returns the item's handled flag; each implementation decides whether to pass on the base
     * class result.
     */
    boolean onItemClick(ComSettingDataModel<T> comSettingDataModel, int position);

    void onShow();

    void refreshDataModel(ComSettingDataModel comSettingDataModel);

    void release();

    void setContentListener(ContentListener contentListener);

    void setItemCallback(ContentUpdateListener contentUpdateListener);
}
