/*
 * Identifies a video for danmaku by its tv id, plus the channel id, album id and duration.
 * Equality depends only on mTvId, so two instances with tvId "a" but different durations or albums
 * are equal.
 */
package com.norlelor.video.app.danmaku.data;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class VideoInfo {
    public String mAlbumId;
    public String mChannelId;
    public long mDuration;
    public String mTvId;

    @Override
    public boolean equals(Object obj) {
        // Each return path calls o with the same id given to i.
        AppMethodBeat.i(36);
        if (this == obj) {
            AppMethodBeat.o(36);
            return true;
        } else if (obj == null) {
            AppMethodBeat.o(36);
            return false;
        } else {
            // TextUtils.equals treats two null ids as equal, so two instances with no tv id
            // compare equal.
            boolean equals = TextUtils.equals(this.mTvId, ((VideoInfo) obj).mTvId);
            AppMethodBeat.o(36);
            return equals;
        }
    }

    @Override
    public String toString() {
        AppMethodBeat.i(51);
        String description = "VideoInfo{mTvId='" + this.mTvId + '\'' + ", mChannelId=" + this.mChannelId + ", mAlbumId='" + this.mAlbumId + ", mDuration='" + this.mDuration + "'}";
        AppMethodBeat.o(51);
        return description;
    }
}
