package com.norlelor.video.share.player.ui.seekimage;

import android.graphics.Bitmap;

/**
 * Answers a seek-preview request of ImageUtils: the sprite holding the thumbnail of position for
 * the view that asked (the bitmap may be null when it was not loaded).
 */
public interface ISeekImageCallBack {
    void callBack(long position, SeekPreView view, int loadStatus, long startTime, Bitmap bitmap);
}
