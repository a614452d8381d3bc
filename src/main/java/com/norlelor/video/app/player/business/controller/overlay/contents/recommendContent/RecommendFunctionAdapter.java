/*
 * Feeds RecommendItem entries to a BlocksView, where each item supplies its own view instead of
 * the adapter inflating one. For a requested view type, the adapter finds the first item whose
 * item type equals it and wraps that item's view in a holder. Binding lets the item fill its view
 * at the given position and records the position and item on the holder. replaceItems swaps the
 * whole list and signals a full data-set change.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecommendFunctionAdapter extends BlocksView.Adapter<RecommendFunctionAdapter.ItemViewHolder> {
    private Context context;
    /**
     * A copy-on-write list gives iterators a snapshot, so the lookup loop is not disturbed if the
     * list is replaced during iteration.
     */
    private CopyOnWriteArrayList<RecommendItem> items = new CopyOnWriteArrayList<>();
    private final String logTag;

    public RecommendFunctionAdapter(Context context) {
        AppMethodBeat.i(44904);
        this.logTag = "Player/Ui/RecommendFunctionAdapter@" + Integer.toHexString(hashCode());
        this.context = context;
        AppMethodBeat.o(44904);
    }

    public void replaceItems(List<RecommendItem> datas) {
        AppMethodBeat.i(44919);
        // datas must be non-null because its size is read first; old entries are dropped here
        // without any release call.
        LogUtils.d(this.logTag, ">> changeDataSet, datas.size=", Integer.valueOf(datas.size()));
        this.items.clear();
        this.items.addAll(datas);
        notifyDataSetChanged();
        AppMethodBeat.o(44919);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        AppMethodBeat.i(45003);
        bindViewHolder(holder, position);
        AppMethodBeat.o(45003);
    }

    public static class ItemViewHolder extends BlocksView.ViewHolder {
        public RecommendItem item;
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        AppMethodBeat.i(44930);
        LogUtils.d(this.logTag, "onBindViewHolder position=", Integer.valueOf(position));
        // A position past the end throws; a null entry is skipped, leaving the holder's fields and
        // visibility as they were.
        RecommendItem item = this.items.get(position);
        if (item == null) {
            LogUtils.d(this.logTag, "onBindViewHolder.item is null");
            AppMethodBeat.o(44930);
            return;
        }
        item.bindItemView(holder.itemView, position);
        holder.position = position;
        holder.item = item;
        // The view is made visible only after the item has bound it.
        holder.itemView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(44930);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(44993);
        ItemViewHolder holder = createViewHolder(parent, viewType);
        AppMethodBeat.o(44993);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(44958);
        LogUtils.d(this.logTag, "getItemViewType position=", Integer.valueOf(position));
        // The view type is the item's own type, so items that share a type, such as two seekbar
        // contents both returning 106, share one view type.
        int itemType = this.items.get(position).getItemType();
        AppMethodBeat.o(44958);
        return itemType;
    }

    public ItemViewHolder createViewHolder(ViewGroup parent, int itemViewType) {
        AppMethodBeat.i(44944);
        LogUtils.d(this.logTag, "onCreateViewHolder itemViewType=", Integer.valueOf(itemViewType));
        // The first matching item wins: with two items of type 106 the holder wraps the first
        // one's view. If none matches, the holder is constructed with a null view.
        RecommendItem item = findItemByViewType(itemViewType);
        ItemViewHolder holder = new ItemViewHolder(item != null ? item.getItemView() : null);
        AppMethodBeat.o(44944);
        return holder;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(44968);
        int size = this.items.size();
        AppMethodBeat.o(44968);
        return size;
    }

    private RecommendItem findItemByViewType(int viewType) {
        AppMethodBeat.i(44980);
        // This is a linear scan over the current snapshot, in list order.
        Iterator<RecommendItem> it = this.items.iterator();
        while (it.hasNext()) {
            RecommendItem item = it.next();
            if (item.getItemType() == viewType) {
                AppMethodBeat.o(44980);
                return item;
            }
        }
        AppMethodBeat.o(44980);
        return null;
    }
}
