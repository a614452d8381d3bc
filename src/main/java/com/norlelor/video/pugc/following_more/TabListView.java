package com.norlelor.video.pugc.following_more;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.ListView;

/**
 * The following-more page's row of category tabs.
 */
public class TabListView extends ListView {

    public TabListView(Context context) {
        super(context);
    }

    public TabListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The list layout set on the row, null while none is set. */
    public ListLayout getListLayout() {
        for (BlockLayout layout : getLayoutManager().getLayouts()) {
            if (layout instanceof ListLayout) {
                return (ListLayout) layout;
            }
        }
        return null;
    }
}
