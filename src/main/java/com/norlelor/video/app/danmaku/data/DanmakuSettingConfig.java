/*
 * Mutable holder of danmaku display settings whose public fields callers read and write directly.
 * The defaults for area, alpha, speed and the two blocking flags equal the matching
 * DanmakuConstants values, and text size and track height come from the dp values DanmakuConstants
 * computes from resources when it loads. toString lists every field.
 */
package com.norlelor.video.app.danmaku.data;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.danmaku.utils.DanmakuConstants;

public class DanmakuSettingConfig {
    public int alpha = 100;
    public int area = 100;
    /**
     * Reading this constant runs the DanmakuConstants static block, so the first
     * DanmakuSettingConfig built needs app resources and screen density to be available.
     */
    public int frontSize = DanmakuConstants.DEFAULT_TEXT_SIZE_IN_DP;
    public boolean isBlockColours = false;
    public boolean isBlockImageEmoji = true;
    public boolean reset;
    public int rowCounts = -1;
    public int speed = 12;
    public int trackHeight = DanmakuConstants.DEFAULT_TRACK_HEIGHT_DP;

    @Override
    public String toString() {
        // The i and o calls share one id and bracket the string building.
        AppMethodBeat.i(352);
        String description = "DanmakuSettingConfig{reset=" + this.reset + ", area=" + this.area + ", alpha=" + this.alpha + ", frontSize=" + this.frontSize + ", trackHeight=" + this.trackHeight + ", speed=" + this.speed + ", isBlockColours=" + this.isBlockColours + ", isBlockImageEmoji=" + this.isBlockImageEmoji + ", rowCounts=" + this.rowCounts + '}';
        AppMethodBeat.o(352);
        return description;
    }
}
