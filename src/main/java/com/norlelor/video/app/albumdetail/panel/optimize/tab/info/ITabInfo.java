/*
 * Adapter-style contract over a set of tab views: count, type per position, holder creation and
 * binding, and lookup of views by id or position.
 */
package com.norlelor.video.app.albumdetail.panel.optimize.tab.info;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.component.widget.BlocksView;

public interface ITabInfo<V extends View> {

    BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(BlocksView.ViewHolder holder, int position);

    int getCount();

    int getItemViewType(int position);

    V findViewById(int id);

    V getChildAt(int position);
}
