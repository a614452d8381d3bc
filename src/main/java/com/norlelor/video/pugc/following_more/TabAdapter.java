/*
 * Supplies tab titles to a BlocksView strip, creating one TabItemView per holder and wrapping it
 * in a TabViewHolder so focus code can cast holders and reach tabItemView. setItems copies the
 * given strings into its own list but does not notify; the caller must notify, as
 * FollowingMoreView.setTabs does.
 */
package com.norlelor.video.pugc.following_more;

import android.view.ViewGroup;

import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.pugc.util.PugcLog;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends BlocksView.Adapter<BlocksView.ViewHolder> {

    private final String logTag = PugcLog.tagWithHash("RankTabAdapter", this);
    private final List<String> items = new ArrayList<>();


    public void setItems(List<String> strings) {
        this.items.clear();
        this.items.addAll(strings);
    }


    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, final int position) {
        PugcLog.debug(logTag, "onBindViewHolder, pos", position);
        // A position beyond the title list is logged and the holder keeps whatever title it showed
        // before.
        if (position >= items.size()) {
            PugcLog.error(logTag, "mDataList.size is not enough, size", items.size(), ", pos", position);
        } else {
            String title = items.get(position);
            ((TabItemView) holder.itemView).setTitle(title);
        }
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(new TabItemView(parent.getContext()));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public static class TabViewHolder extends BlocksView.ViewHolder {
        public TabItemView tabItemView;

        TabViewHolder(TabItemView itemView) {
            super(itemView);
            tabItemView = itemView;
        }
    }
}
