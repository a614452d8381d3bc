/*
 * Feeds a BlocksView from a flat list of items. setData copies the caller's list and notifies the
 * view, which then asks getCount and getItemViewType. onCreateViewHolder has the resolver build a
 * view for that type number, and onBindViewHolder ties one item to a holder's view. The adapter
 * owns the list, and getData hands back that live list.
 */
package com.norlelor.uikit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.uikit.core.BinderViewHolder;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.resolver.ItemBinderResolver;
import com.norlelor.video.component.widget.BlocksView;

import java.util.ArrayList;
import java.util.List;

/** BlocksView adapter over a list of items: each position's view comes from the item's type. */
public class GroupBaseAdapter extends BlocksView.Adapter<BinderViewHolder<Item, ? extends View>> {
    private final Context context;
    private final ItemBinderResolver resolver;
    private final List<Item> items = new ArrayList<>();

    public GroupBaseAdapter(Context context, ItemBinderResolver resolver) {
        this.context = context;
        this.resolver = resolver;
    }

    /**
     * A null list just empties the adapter, which still notifies the view so it clears its items.
     */
    public void setData(List<? extends Item> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<Item> getData() {
        return items;
    }

    public Item getItem(int position) {
        // Out-of-range positions give null here, but getItemViewType, onBindViewHolder and
        // isFocusable index the list directly and throw instead.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public BinderViewHolder<Item, ? extends View> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BinderViewHolder<>(resolver.createView(context, viewType));
    }

    @Override
    public void onBindViewHolder(BinderViewHolder<Item, ? extends View> holder, int position) {
        Item item = items.get(position);
        Item old = holder.getData();
        // Only a recycled holder that last showed a different item is unbound; rebinding the same
        // item skips the unbind.
        if (old != null && old != item) {
            resolver.unbind(old, holder.itemView);
        }
        holder.setData(item);
        // A 0x0 item keeps whatever layout params the view has. Otherwise both sides are written,
        // so an item of width 300 and height 0 sets the view to 300x0.
        if (item.getWidth() != 0 || item.getHeight() != 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp == null) {
                lp = new BlocksView.LayoutParams(item.getWidth(), item.getHeight());
            } else {
                lp.width = item.getWidth();
                lp.height = item.getHeight();
            }
            holder.itemView.setLayoutParams(lp);
        }
        // Data is bound before the view is shown.
        resolver.bind(item, holder.itemView);
        resolver.show(item, holder.itemView);
    }

    @Override
    public boolean isFocusable(int position) {
        return items.get(position).isFocusable();
    }
}
