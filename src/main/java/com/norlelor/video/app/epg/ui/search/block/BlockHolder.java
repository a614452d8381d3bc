package com.norlelor.video.app.epg.ui.search.block;

import com.norlelor.video.component.layout.BlockLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of the result list: its block (view) type, its items and the layout that places
 * them in the list.
 */
public class BlockHolder<T, L extends BlockLayout> {
    private final int type;
    private final L layout;
    private final List<T> items = new ArrayList<>();

    public BlockHolder(int type, L layout) {
        this.type = type;
        this.layout = layout;
    }

    public int getType() {
        return type;
    }

    public L getLayout() {
        return layout;
    }

    public List<T> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The block's items become the given ones (none for null). */
    public void setItems(List<T> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        layout.setItemCount(items.size());
    }
}
