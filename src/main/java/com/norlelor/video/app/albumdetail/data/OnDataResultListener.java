package com.norlelor.video.app.albumdetail.data;

/**
 * Receives the detail page's data results by type (4: the video item, 5: resume the view).
 */
public interface OnDataResultListener {
    void onResule(int type, Object data);
}
