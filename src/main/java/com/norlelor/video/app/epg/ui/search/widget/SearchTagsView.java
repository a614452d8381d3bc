/*
 * A horizontal block list of focusable tag labels, backed by its own list of tag records. setData
 * copies the given tags into that list, tells the inner adapter to rebind, and moves focus to the
 * chosen index. The adapter reads the same list for its count and for each label, and getData
 * looks up a record by position.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter tags of an intent or star card in one row; the focused tag is the chosen filter.
 */
public class SearchTagsView extends BlocksView {
    /**
     * setData fills this list with addAll, so later changes to the caller's list do not reach the
     * row until setData is called again.
     */
    private final List<ThreeLevelTag> tags = new ArrayList<>();

    public SearchTagsView(Context context) {
        super(context);
        setOrientation(LayoutManager.Orientation.HORIZONTAL);
        setFocusMemorable(true);
        // The same 8dp dimension that getHorizontalExtra reports.
        setHorizontalMargin(ResourceUtil.getDimen(R.dimen.dimen_8dp));
        setAdapter(new TagAdapter());
    }

    /** Height of the row. */
    public static int getLayoutHeight() {
        // Each tag label also uses this as its height, so the labels fill the row.
        return ResourceUtil.getDimen(R.dimen.dimen_56dp);
    }

    /** Room the row takes beside its tags (for the focused tag's zoom). */
    public static int getHorizontalExtra() {
        return ResourceUtil.getDimen(R.dimen.dimen_8dp);
    }

    /** Shows the tags; the one at focusIndex is the chosen one. */
    public void setData(List<ThreeLevelTag> list, int focusIndex) {
        // A null list empties the row instead of keeping the old tags.
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        // The adapter is refreshed before the focus is set, so focusIndex refers to a position in
        // the new tags.
        getAdapter().notifyDataSetChanged();
        setFocusPosition(focusIndex);
    }

    public ThreeLevelTag getData(int position) {
        // An out-of-range position gives null instead of an exception. For example, with 3 tags,
        // both -1 and 3 give null.
        return position >= 0 && position < tags.size() ? tags.get(position) : null;
    }

    private class TagAdapter extends BlocksView.Adapter<BlocksView.ViewHolder> {
        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setBackgroundResource(R.drawable.search_button_bg);
            view.setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_20sp));
            // Each label is as wide as its text and as tall as the row.
            view.setLayoutParams(new BlocksView.LayoutParams(LayoutParams.WRAP_CONTENT, getLayoutHeight()));
            return new BlocksView.ViewHolder(view);
        }

        /**
         * Each holder's view is the TextView made in onCreateViewHolder, so the cast below holds.
         */
        @Override
        public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(tags.get(position).n);
        }
    }
}
