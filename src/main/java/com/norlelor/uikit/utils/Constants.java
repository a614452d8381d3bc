package com.norlelor.uikit.utils;

import com.gitvvideo.letv.R;

/** View tag keys the UI kit's focus animations read. */
public class Constants {
    public static final int TAG_FOCUS_SHAKE = R.id.uikit_tag_focus_shake;
    public static final int FOCUS_START_SCALE = R.id.uikit_tag_focus_start_scale;
    public static final int FOCUS_END_SCALE = R.id.uikit_tag_focus_end_scale;
    public static final int FOCUS_START_DURATION = R.id.uikit_tag_focus_start_duration;
}
