/*
 * Binds a list of ItemModel entries to plain focusable Buttons created in code, and forwards
 * clicks and focus changes to an optional Listener. setItems, setSelected, clearSelectedColor and
 * setOrderRange each change state and then call notifyDataSetChanged, so the whole list rebinds.
 * The last three also raise the refresh flag, and binding the final position lowers it.
 * isNeedRefresh therefore tells outside code whether such a rebind is still pending.
 */
package com.norlelor.video.lib.share.ifimpl.multisubject;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a card in a multi-subject grid: one focusable button an item, the selected one
 * marked. A refresh flag makes the next notify rebind every item's look (selection, text colour).
 */
public class MultiSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onItemClick(ItemModel item, int position);

        void onItemFocusChanged(RecyclerView.ViewHolder holder, boolean hasFocus);
    }

    private final Context mContext;
    private List<ItemModel> mItems = new ArrayList<>();
    /**
     * -1 matches no position, so no button is selected until a real index is set.
     */
    private int mSelected = -1;
    private boolean mNeedRefresh;
    private boolean mShowSelectedColor = true;
    private Listener mListener;
    /**
     * The default range spans every int, so every item stays visible until setOrderRange narrows
     * it.
     */
    private int mRangeStart = Integer.MIN_VALUE;
    private int mRangeEnd = Integer.MAX_VALUE;

    public MultiSubjectAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public void setItems(List<ItemModel> items, int selected) {
        // The list is copied, so adding to or removing from the caller's list later does not
        // change the count this adapter reports.
        this.mItems = items == null ? new ArrayList<ItemModel>() : new ArrayList<>(items);
        this.mSelected = selected;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.mSelected = selected;
        setNeedRefresh(true);
        notifyDataSetChanged();
    }

    /** The selected item keeps its mark but not its own text colour (the list lost its default selection). */
    public void clearSelectedColor() {
        this.mShowSelectedColor = false;
        setNeedRefresh(true);
        notifyDataSetChanged();
    }

    /** Only the items whose order is in [start, end] are shown (the others keep their positions). */
    public void setOrderRange(int start, int end) {
        this.mRangeStart = start;
        this.mRangeEnd = end;
        setNeedRefresh(true);
        notifyDataSetChanged();
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.mNeedRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return mNeedRefresh;
    }

    public ItemModel getItem(int position) {
        // Out-of-range positions give null here, whereas onBindViewHolder indexes the list
        // directly.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Button button = new Button(mContext);
        button.setFocusable(true);
        return new RecyclerView.ViewHolder(button);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemModel item = mItems.get(position);
        Button button = (Button) holder.itemView;
        // An item with order 5 shows "5"; an item with order 0 or below shows its title instead.
        button.setText(item.order > 0 ? String.valueOf(item.order) : item.title);
        button.setSelected(position == mSelected);
        // && binds tighter than ||, so an item without a positive order is always visible. With a
        // range of [1, 20], order 25 is GONE, order 12 is VISIBLE and order 0 is VISIBLE.
        button.setVisibility(item.order <= 0 || item.order >= mRangeStart && item.order <= mRangeEnd ? View.VISIBLE : View.GONE);
        // After clearSelectedColor, the selected button keeps its selected state but takes the
        // ordinary text colour.
        button.setTextColor(mContext.getResources().getColor(position == mSelected && mShowSelectedColor
                ? com.gitvvideo.letv.R.color.detail_episode_selected_text : com.gitvvideo.letv.R.color.detail_cloud_text));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position captured here is the one from this bind; a rebind replaces both
                    // listeners, which refreshes the position.
                    mListener.onItemClick(item, position);
                }
            }
        });
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListener != null) {
                    mListener.onItemFocusChanged(holder, hasFocus);
                }
            }
        });
        // The flag drops only when the last position is bound, so it stays raised if the final
        // item is never bound.
        if (position == getCount() - 1) {
            mNeedRefresh = false;
        }
    }
}
