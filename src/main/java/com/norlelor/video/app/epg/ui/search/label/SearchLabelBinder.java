package com.norlelor.video.app.epg.ui.search.label;

import android.content.Context;
import android.graphics.Paint;

import com.norlelor.video.albumlist4.widget.HorizontalGridView;
import com.norlelor.video.app.epg.ui.search.adapter.LabelAdapter;
import com.norlelor.video.app.epg.ui.search.data.LabelItemData2;

import java.util.ArrayList;
import java.util.List;

/**
 * Fits an advanced card's labels into their row: while they are wider than the row, the last
 * label (they come score, year, content: the lowest priority last), with a divider next to it, is
 * dropped.
 */
public class SearchLabelBinder {
    public static void bindLabels(Context context, HorizontalGridView grid, LabelAdapter adapter, int spacing, List<LabelItemData2> labels) {
        if (grid == null || adapter == null || labels == null) {
            return;
        }
        int available = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        List<LabelItemData2> shown = new ArrayList<>(labels);
        if (available > 0) {
            while (shown.size() > 1 && width(shown, spacing) > available) {
                int drop = lowest(shown);
                shown.remove(drop);
                if (drop > 0 && shown.get(drop - 1).getUiStyle() == LabelUIStyle.STYLE_DIVIDER) {
                    shown.remove(drop - 1);
                } else if (drop < shown.size() && shown.get(drop).getUiStyle() == LabelUIStyle.STYLE_DIVIDER) {
                    shown.remove(drop);
                }
            }
        }
        adapter.setData(shown);
        adapter.notifyDataSetChanged();
    }

    private static int width(List<LabelItemData2> labels, int spacing) {
        Paint paint = new Paint();
        int width = 0;
        for (LabelItemData2 label : labels) {
            paint.setTextSize(label.getUiStyle().getFontSizePx());
            width += Math.max((int) paint.measureText(label.getContent()), label.getUiStyle().getMinWidth()) + spacing;
        }
        return width;
    }

    /** Index of the last label that is not a divider: the labels come in priority order. */
    private static int lowest(List<LabelItemData2> labels) {
        for (int i = labels.size() - 1; i >= 0; i--) {
            if (labels.get(i).getUiStyle() != LabelUIStyle.STYLE_DIVIDER) {
                return i;
            }
        }
        return labels.size() - 1;
    }
}
