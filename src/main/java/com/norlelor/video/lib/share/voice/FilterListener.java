/*
 * Callback interface that receives a voice service Filter through onFilter.
 */
package com.norlelor.video.lib.share.voice;

import com.norlelor.tv.voice.service.Filter;

public interface FilterListener {
    void onFilter(Filter filter);
}
