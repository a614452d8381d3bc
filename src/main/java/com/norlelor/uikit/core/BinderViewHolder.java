package com.norlelor.uikit.core;

import android.view.View;

import com.norlelor.video.component.widget.BlocksView;

/** A BlocksView holder of one item view and the data (item) bound to it. */
public class BinderViewHolder<T, V extends View> extends BlocksView.ViewHolder {
    private T data;

    public BinderViewHolder(V itemView) {
        super(itemView);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) itemView;
    }
}
