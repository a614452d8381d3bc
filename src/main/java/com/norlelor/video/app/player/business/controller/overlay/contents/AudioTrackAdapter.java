/*
 * Adapts a list of audio streams to the BlocksView: each row is a fixed-width focusable TextView
 * holding the stream's language name. setData copies the streams and the checked index, and
 * setCheckedIndex moves the highlight; both ask for a full rebind. onBindViewHolder marks the
 * checked row selected and green and draws every other row white.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component.LayoutProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the audio track card: one label per track (its language name), the checked
 * (playing) track drawn highlighted.
 */
public class AudioTrackAdapter extends BlocksView.Adapter<BlocksView.ViewHolder> {
    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_CHECKED = 0xFF2EBD59;
    private static final int ITEM_WIDTH = 240;
    private static final int TEXT_SIZE = 28;

    private final Context context;
    private final LayoutProvider layoutProvider;
    /**
     * The adapter's own copy, so later changes to the caller's list do not reach it until setData
     * runs again.
     */
    private final List<IAudioStream> audioStreams = new ArrayList<>();
    /**
     * -1 highlights no row; an index outside the list also matches no position, with the same
     * result.
     */
    private int checkedIndex = -1;

    public AudioTrackAdapter(Context context, LayoutProvider layoutProvider) {
        this.context = context;
        this.layoutProvider = layoutProvider;
    }

    public void setData(List<IAudioStream> list, int checkedIndex) {
        audioStreams.clear();
        // A null list leaves the adapter empty, so getCount is 0.
        if (list != null) {
            audioStreams.addAll(list);
        }
        this.checkedIndex = checkedIndex;
        notifyDataSetChanged();
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
        // Rebinds every row, because the old and the new checked rows both change colour and
        // selected state.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audioStreams.size();
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        textView.setFocusable(true);
        // Rows are ITEM_WIDTH px wide and half the card height: a card height of 160 gives rows 80
        // high.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ITEM_WIDTH, layoutProvider.getCardHeight() / 2));
        return new BlocksView.ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(audioStreams.get(position).getLanguageName());
        // Selected state and colour are both set from the same test, so a recycled row loses an
        // earlier highlight.
        textView.setSelected(position == checkedIndex);
        textView.setTextColor(position == checkedIndex ? COLOR_CHECKED : COLOR_NORMAL);
    }
}
