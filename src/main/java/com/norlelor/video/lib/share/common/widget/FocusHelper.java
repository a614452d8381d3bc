package com.norlelor.video.lib.share.common.widget;

import com.gitvvideo.letv.R;

/**
 * View tags an item view sets for the focus frame drawn around it: the frame on/off and the zoom
 * (shared with CardFocusHelper), the padding of the frame's drawable, and how far the frame's
 * bottom is moved from the view's (the item's content may end above or below its bounds).
 */
public class FocusHelper {
    public static final int TAG_FOCUS_RECT = CardFocusHelper.TAG_FOCUS_RECT;
    public static final int TAG_FOCUS_START_SCALE = CardFocusHelper.TAG_FOCUS_START_SCALE;
    public static final int TAG_FOCUS_END_SCALE = CardFocusHelper.TAG_FOCUS_END_SCALE;
    public static final int TAG_RESOURCE_PADDING = R.id.focus_resource_padding;
    public static final int TAG_ITEM_DELTA_HIGH = R.id.focus_item_delta_high;
}
