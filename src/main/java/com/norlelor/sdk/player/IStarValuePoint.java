package com.norlelor.sdk.player;

import java.util.List;

/**
 * A star of the video with the stretches of the timeline in which the star appears.
 */
public interface IStarValuePoint {
    String getID();

    List<SvpStarLine> getSvpStarLineList();

    List<SvpStarInfo> getSvpStarInfoList();

    class SvpStarLine {
        public long mStartPosition;
        public long mEndPosition;

        @Override
        public String toString() {
            return "SvpStarLine{" + mStartPosition + "-" + mEndPosition + "}";
        }
    }

    class SvpStarInfo {
        public String mId;
        public String mName;
        public String mPicUrl;

        @Override
        public String toString() {
            return "SvpStarInfo{id=" + mId + ", name=" + mName + "}";
        }
    }
}
