/*
 * Default danmaku style values. Text size, track height, track offset and the font size bounds are
 * dp values worked out once when the class loads, by converting pixel dimensions from resources
 * through screen density. The other values are fixed literals.
 */
package com.norlelor.video.app.danmaku.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class DanmakuConstants {
    public static final int DEFAULT_AREA = 100;
    public static final boolean DEFAULT_BLOCK_COLOURS = false;
    public static final boolean DEFAULT_BLOCK_IMAGE_EMOJI = true;
    public static final int DEFAULT_COLOR_STYLE = -1118482;
    public static final int DEFAULT_SPEED = 12;
    public static final float DEFAULT_STROKE_WIDTH = 0.5f;
    public static final int DEFAULT_TEXT_SIZE_IN_DP;
    public static final int DEFAULT_TRACK_HEIGHT_DP;
    public static final int DEFAULT_TRANSPARENCY = 100;
    public static final int FONT_SIZE_MAX;
    public static final int FONT_SIZE_MIN;
    public static final int TRACK_OFFSET;

    static {
        AppMethodBeat.i(386);
        // Pixel size divided by density gives dp, and the int cast truncates. At density 1.5, 42
        // px gives 28, and 43 px gives 28.67, which is stored as 28. These values are set only
        // once, so later density or resource changes do not update them.
        DEFAULT_TEXT_SIZE_IN_DP = (int) (ResourceUtil.getDimensionPixelSize(R.dimen.dimen_28dp) / DisplayUtils.getScreenDensity());
        DEFAULT_TRACK_HEIGHT_DP = (int) (ResourceUtil.getDimensionPixelSize(R.dimen.dimen_48dp) / DisplayUtils.getScreenDensity());
        TRACK_OFFSET = (int) (ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp) / DisplayUtils.getScreenDensity());
        FONT_SIZE_MIN = (int) (ResourceUtil.getDimensionPixelSize(R.dimen.dimen_24dp) / DisplayUtils.getScreenDensity());
        FONT_SIZE_MAX = (int) (ResourceUtil.getDimensionPixelSize(R.dimen.dimen_32dp) / DisplayUtils.getScreenDensity());
        AppMethodBeat.o(386);
    }
}
