package com.norlelor.sdk.player;

import java.util.List;

/**
 * The stretches of a video that quick-watch mode plays.
 */
public interface IQuickWatchPoint {
    List<QuickWatchLine> getQuickWatchLineList();

    class QuickWatchLine {
        public long mStartPosition;
        public long mEndPosition;

        @Override
        public String toString() {
            return "QuickWatchLine{" + mStartPosition + "-" + mEndPosition + "}";
        }
    }
}
