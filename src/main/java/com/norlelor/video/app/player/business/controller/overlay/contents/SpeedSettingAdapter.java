/*
 * Adapts a list of CardTag entries to the BlocksView as fixed-width focusable text rows showing
 * each tag's label. setDataList copies the tags and asks for a rebind; setSelectedPosition only
 * records which position is highlighted. onBindViewHolder draws that row selected and green and
 * draws the others white.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component.LayoutProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the speed card: one label per play rate (CardTag: rate in cardType, text in
 * label), the selected rate drawn highlighted.
 */
public class SpeedSettingAdapter extends BlocksView.Adapter<BlocksView.ViewHolder> {
    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_SELECTED = 0xFF2EBD59;
    private static final int ITEM_WIDTH = 200;
    private static final int TEXT_SIZE = 28;

    private final Context context;
    private final LayoutProvider layoutProvider;
    /**
     * Copied from the caller's list, so outside changes do not reach it until the next
     * setDataList.
     */
    private final List<CardTag> dataList = new ArrayList<>();
    /**
     * -1 highlights no row; any position outside the list has the same result.
     */
    private int selectedPosition = -1;

    public SpeedSettingAdapter(Context context, LayoutProvider layoutProvider) {
        this.context = context;
        this.layoutProvider = layoutProvider;
    }

    public void setDataList(List<CardTag> list) {
        dataList.clear();
        // A null list leaves the adapter empty, with a count of 0.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Only stores the value; rows show it when they are next bound.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        textView.setFocusable(true);
        // Rows are 200 px wide and half the card height, so a card of 160 gives rows of 80.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ITEM_WIDTH, layoutProvider.getCardHeight() / 2));
        return new BlocksView.ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(dataList.get(position).label);
        // Selected state and colour follow the same test, so a recycled row drops an old
        // highlight.
        textView.setSelected(position == selectedPosition);
        textView.setTextColor(position == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
