package com.norlelor.video.lib.share.detail.interfaces;

import android.content.Context;

import com.norlelor.video.lib.share.detail.data.DetailShareData;

/**
 * Gives the detail data a page (its context) shares with other modules.
 */
public interface DetailDataProvider {
    DetailShareData getDetailShareData(Context context);
}
