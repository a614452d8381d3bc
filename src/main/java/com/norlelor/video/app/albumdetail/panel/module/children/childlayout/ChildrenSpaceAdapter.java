/*
 * Feeds ChildrenSpaceData items into a ChildrenSpaceLayout. setItems copies the list, matches the
 * layout's ListLayout item count to it, may move focus, and then notifies. Binding tags each item
 * view with its holder, so setItemFocused, called from the layout's focusSearch, can go from a
 * plain View back to the holder and recolor its text. If either constructor argument was null,
 * both context and gridView stay null, and holders cannot be created.
 */
package com.norlelor.video.app.albumdetail.panel.module.children.childlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.panel.module.children.childlayout.data.ChildrenSpaceData;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 早教空间适配器
 */
public class ChildrenSpaceAdapter extends BlocksView.Adapter {
    private final String tag;

    private Context context;
    private ChildrenSpaceLayout gridView;
    private List<ChildrenSpaceData> items;

    /**
     * The tag is built before the null check so the failure can still be logged.
     */
    public ChildrenSpaceAdapter(Context context, ChildrenSpaceLayout gridView) {
        AppMethodBeat.i(7486);
        tag = LogUtils2.buildTag("ChildrenSpaceAdapter", this);
        if (gridView == null || context == null) {
            LogUtils2.logError(tag, "ChildrenSpaceAdapter gridView is null");
            AppMethodBeat.o(7486);
            return;
        }
        this.context = context;
        this.gridView = gridView;
        AppMethodBeat.o(7486);
    }


    /**
     * A null or empty list is ignored and the old items stay on screen, so this method cannot
     * clear the row. A focus of -1 keeps the current focus position.
     */
    public void setItems(List<ChildrenSpaceData> list, int focus) {
        AppMethodBeat.i(7513);
        if (list == null || list.size() <= 0) {
            AppMethodBeat.o(7513);
            return;
        }
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        items.addAll(list);
        if (gridView == null) {
            LogUtils2.logWarning(tag, "adjustLayout mGridView is null");
            AppMethodBeat.o(7513);
            return;
        }
        // The ListLayout built in ChildrenSpaceLayout.setAdapter took its count from the adapter
        // at that time. It is reset here so it matches getCount before notifyDataSetChanged runs,
        // for example when the row grows from 3 to 5 items.
        ListLayout listLayout = gridView.getListLayout();
        if (listLayout != null) {
            listLayout.setItemCount(getCount());
        }

        if (focus != -1) {
            gridView.setFocusPosition(focus);
        }
        notifyDataSetChanged();
        AppMethodBeat.o(7513);
    }

    public List<ChildrenSpaceData> getItems() {
        return items;
    }

    public ChildrenSpaceData getItem(int position) {
        AppMethodBeat.i(7538);
        if (items == null || position >= items.size() || position < 0) {
            AppMethodBeat.o(7538);
            return null;
        }
        ChildrenSpaceData childrenSpaceData = items.get(position);
        AppMethodBeat.o(7538);
        return childrenSpaceData;
    }


    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
        AppMethodBeat.i(7604);
        bindItemView((ChildrenSpaceViewHolder) holder, position);

        AppMethodBeat.o(7604);
    }

    /**
     * An invalid position is logged and skipped rather than throwing. Storing the holder on the
     * item view lets setItemFocused recover it later. getCount is passed so the holder can tell
     * whether this is the last item.
     */
    public void bindItemView(ChildrenSpaceViewHolder holder, int position) {
        AppMethodBeat.i(7549);
        if (!ListUtils.isLegal(items, position)) {
            LogUtils2.logWarning(tag, "onBindViewHolder, illegal pos: ", Integer.valueOf(position), " tabListSize: ", Integer.valueOf(getCount()));
            AppMethodBeat.o(7549);
            return;
        }
        if (holder.itemView != null) {
            holder.itemView.setTag(R.id.share_detail_children_space_holder, holder);
        }

        holder.bindData(items.get(position), position, getCount());
        AppMethodBeat.o(7549);

    }


    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7591);
        ChildrenSpaceViewHolder viewHolder = createItemViewHolder(parent, viewType);
        AppMethodBeat.o(7591);
        return viewHolder;
    }

    /**
     * Returns null when context was null at construction.
     */
    public ChildrenSpaceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7559);
        if (context == null) {
            LogUtils2.logError(tag, "onCreateViewHolder context is null");
            AppMethodBeat.o(7559);
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.detail_children_space_item, parent, false);
        ChildrenSpaceViewHolder viewHolder = new ChildrenSpaceViewHolder(contentView, context, gridView);
        AppMethodBeat.o(7559);
        return viewHolder;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(7569);
        int count = items == null ? 0 : items.size();
        AppMethodBeat.o(7569);
        return count;
    }


    /**
     * Receives the view that focus is moving away from. It only recolors text, passing
     * isChildrenScrollToLeft through as the color flag. Views with no holder tag, such as views
     * not bound here, are ignored.
     */
    public void setItemFocused(View nextItemView, boolean isChildrenScrollToLeft) {
        AppMethodBeat.i(7579);
        if (nextItemView == null) {
            AppMethodBeat.o(7579);
            return;
        }
        Object holder = nextItemView.getTag(R.id.share_detail_children_space_holder);
        if (holder instanceof ChildrenSpaceViewHolder) {
            ChildrenSpaceViewHolder viewHolder = (ChildrenSpaceViewHolder) holder;
            //这里不是获取焦点 而是判断要不要改变 item的颜色
            viewHolder.setListFocusColor(isChildrenScrollToLeft);
        }

        AppMethodBeat.o(7579);
    }
}
