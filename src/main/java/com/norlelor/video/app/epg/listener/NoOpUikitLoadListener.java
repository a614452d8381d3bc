/*
 * Implements UikitLoadListener with every callback empty, so callers that need no load
 * notifications can pass it, or extend it and override only the callbacks they use.
 */
package com.norlelor.video.app.epg.listener;

import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

public class NoOpUikitLoadListener implements UikitLoadListener {

    @Override
    public void onBuilderReady(UIKitBuilder aBuilder) {

    }

    @Override
    public void onItemCreated(Item aItem) {

    }

    @Override
    public void onDataLoaded(JobRequest2 aRequest) {

    }

    @Override
    public void onItemUpdated(Item item) {

    }
}
