package com.norlelor.video.app.albumdetail.panel.grass.recommend;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * State of a detail page's related-recommend panel, one per activity: whether the recommend list
 * was left for another page (exit) and must be refreshed when the page comes back.
 */
public class RelatedRecommendPanelManager {
    private static final WeakHashMap<Activity, RelatedRecommendPanelManager> sManagers = new WeakHashMap<>();
    private boolean mRecommendExit;
    private boolean mNeedRefresh;

    public static synchronized RelatedRecommendPanelManager getInstance(Activity activity) {
        if (activity == null) {
            return null;
        }
        RelatedRecommendPanelManager manager = sManagers.get(activity);
        if (manager == null) {
            manager = new RelatedRecommendPanelManager();
            sManagers.put(activity, manager);
        }
        return manager;
    }

    public void setRecommendExit(boolean recommendExit) {
        this.mRecommendExit = recommendExit;
    }

    public boolean isRecommendExit() {
        return mRecommendExit;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.mNeedRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return mNeedRefresh;
    }
}
