/*
 * Callback contract for observing a UIKit load: its builder, the items it creates or updates, and
 * the JobRequest2 whose data has loaded; NoOpUikitLoadListener is its empty implementation.
 */
package com.norlelor.video.app.epg.listener;

import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

public interface UikitLoadListener {
    void onBuilderReady(UIKitBuilder aBuilder);

    void onItemCreated(Item aItem);

    void onDataLoaded(JobRequest2 aRequest);

    void onItemUpdated(Item item);
}
