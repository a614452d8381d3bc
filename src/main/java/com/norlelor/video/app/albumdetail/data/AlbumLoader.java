package com.norlelor.video.app.albumdetail.data;

import android.app.Activity;

import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the album's further data for the detail page's panels. Loads asked for before the page's
 * video exists wait until notifyVideoCreated, then run in the order they were asked for.
 */
public class AlbumLoader {
    private final String TAG = LogUtils2.buildTag("AlbumLoader", this);
    private final Activity mActivity;
    private final List<Runnable> mPending = new ArrayList<>();
    private boolean mVideoCreated;

    public AlbumLoader(Activity activity) {
        this.mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isVideoCreated() {
        return mVideoCreated;
    }

    /** Runs the load now if the video exists, else once it does. */
    public void load(Runnable load) {
        if (mVideoCreated) {
            load.run();
        } else {
            mPending.add(load);
        }
    }

    public void notifyVideoCreated() {
        LogUtils2.info(TAG, "notifyVideoCreated pending=", Integer.valueOf(mPending.size()));
        mVideoCreated = true;
        List<Runnable> loads = new ArrayList<>(mPending);
        mPending.clear();
        for (Runnable load : loads) {
            load.run();
        }
    }
}
