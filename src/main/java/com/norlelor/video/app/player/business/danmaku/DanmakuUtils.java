/*
 * Computes how many danmaku rows to show and how tall the danmaku view is. getDanmakuRows combines
 * three limits: the rows that fit the user's area rate in the view height, a dynamic row count
 * clamped to 1..8, and a per-device limit read from the player SDK config. It then caps the result
 * at 8 on high or middle performance devices and at 1 otherwise. The view height is sized for one
 * row more than getMaxRows at the largest font, so the area rate can only shrink the used area
 * within it.
 */
package com.norlelor.video.app.player.business.danmaku;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.app.danmaku.utils.DanmakuConstants;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;

public class DanmakuUtils {
    private static final String TAG = "DanmakuUtils";

    public static int getDanmakuRows(int danmukuAreaRate, int fontSize, int trackHeightDp) {
        AppMethodBeat.i(77897);
        LogUtils.i(TAG, "getDanmakuRows() area:", danmukuAreaRate, "; frontSize:", fontSize, "; trackHeightDP:", trackHeightDp);

        int rowConfigCounts = getDanmakuConfigRowCounts();
        int blackListRows = getBlackListRows();
        // A device limit of 0 returns 0 rows before any other limit is checked; a negative value
        // means no device limit.
        if (blackListRows == 0) {
            AppMethodBeat.o(77897);
            return 0;
        }

        int settingRows;
        int viewHeight = getDanmakuViewHeight();
        // Example: a 540 px view, rate 50 and a 30 dp track at density 1.5 give floor(540*0.5/45)
        // = 6 rows; a rate above 100 counts as 100, and a zero or negative result is raised to 1.
        if (viewHeight > 0 && trackHeightDp > 0) {
            float ratio = danmukuAreaRate > 100 ? 100 : danmukuAreaRate;
            settingRows = (int) Math.floor(viewHeight * (ratio / 100f) / (trackHeightDp * DisplayUtils.getScreenDensity()));
            if (settingRows < 1) {
                settingRows = 1;
            }
        } else {
            settingRows = -1;
        }
        // -1 marks a missing view height or track height, and the dynamic row count is used
        // instead.
        if (settingRows == -1) {
            settingRows = rowConfigCounts;
        }

        int realRows;
        // Continuing the example with 8 config rows and no device limit, a high or middle device
        // gets min(6, 8, 8) = 6 and any other device gets min(6, 8, 1) = 1.
        if (isHighOrMiddlePerformance()) {
            if (blackListRows < 0) {
                realRows = Math.min(Math.min(settingRows, rowConfigCounts), 8);
            } else {
                realRows = Math.min(Math.min(settingRows, rowConfigCounts), Math.min(blackListRows, 8));
            }
        } else {
            realRows = Math.min(Math.min(settingRows, rowConfigCounts), 1);
        }

        LogUtils.i(TAG, "getDanmakuRows() blackListRows=", blackListRows, "; configRows=", rowConfigCounts, "; settingRows=", settingRows, "; realRows=", realRows);

        AppMethodBeat.o(77897);
        return realRows;
    }


    private static boolean isHighOrMiddlePerformance() {
        AppMethodBeat.i(77899);
        String performanceFlag = HighPerformanceManager.getPerformanceModeFlag(false);
        LogUtils.i(TAG, "isHighOrMiddlePerformance() performanceFlag=", performanceFlag);

        // Only the flags 1 and 2 count as high or middle performance; any other flag takes the
        // single-row path in getDanmakuRows.
        boolean isHighOrMiddle = StringUtils.equals(performanceFlag, "1")
                || StringUtils.equals(performanceFlag, "2");

        AppMethodBeat.o(77899);
        return isHighOrMiddle;
    }

    public static int getBlackListRows() {
        AppMethodBeat.i(77901);
        IConfigProvider configProvider = PlayerSdk.getInstance().getConfigProvider();
        // -1, meaning no device limit, is returned when the SDK has no config provider.
        int blackListRows = -1;
        if (configProvider != null) {
            blackListRows = configProvider.getInt("danmaku_rows_support");
        }
        LogUtils.i(TAG, "getBlackListRows() blackListRows=", blackListRows);
        AppMethodBeat.o(77901);
        return blackListRows;
    }

    private static int getDanmakuConfigRowCounts() {
        AppMethodBeat.i(77904);
        int rowCounts = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getDanmakuBulletRow();
        LogUtils.i(TAG, "getDanmakuConfigRowCounts() rowCounts=", rowCounts);
        // Clamped to 1..8, the same range that getMaxRows and getDanmakuRows cap against.
        if (rowCounts < 1) {
            rowCounts = 1;
        }

        if (rowCounts > 8) {
            rowCounts = 8;
        }
        AppMethodBeat.o(77904);
        return rowCounts;
    }

    public static int getMaxRows() {
        AppMethodBeat.i(77906);
        // Always 8, the same top row count that getDanmakuRows also uses as a literal cap.
        int maxRows = Math.min(8, 8);
        AppMethodBeat.o(77906);
        return maxRows;
    }


    /**
     * 指定view高度
     */
    public static int getDanmakuViewHeight() {
        // One row more than getMaxRows, each FONT_SIZE_MAX plus TRACK_OFFSET tall, scaled by
        // screen density to pixels and never taller than the screen.
        AppMethodBeat.i(77908);
        int maxRows = DanmakuUtils.getMaxRows();
        int height = (int) (((maxRows + 1) * (DanmakuConstants.FONT_SIZE_MAX +
                DanmakuConstants.TRACK_OFFSET)) * DisplayUtils.getScreenDensity());
        if (height > DisplayUtils.getScreenHeight()) {
            height = DisplayUtils.getScreenHeight();
        }
        LogUtils.i(TAG, "getDanmakuViewHeight() maxRows = ", maxRows, " height = ", height, " density = ", DisplayUtils.getScreenDensity());
        AppMethodBeat.o(77908);
        return height;
    }

}
